/*
 * Starts and stops network-provider location updates and passes each new fix to the single
 * listener given to the constructor. startLocation must succeed before any fix arrives.
 * stopLocation detaches the same internal callback and clears the started flag.
 */
package com.velmenix.health.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Network location updates handed to one listener.
 */
public class LocationUtils {

    public interface LocationListener {
        void onLocation(Location location);
    }

    private final LocationManager manager;
    private final LocationListener listener;
    private boolean started;
    /**
     * One callback instance is kept so that stopLocation can remove exactly what startLocation
     * registered.
     */
    private final android.location.LocationListener updates = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Forwards the location unchanged. The status and provider callbacks below are
            // ignored.
            listener.onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationUtils(Context context, LocationListener listener) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        try {
            // Asks for an update at most every 60000 ms (one minute) and only after moving at
            // least 100 metres.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, updates);
            started = true;
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        // Safe to call even if startLocation failed, and it always resets started to false.
        manager.removeUpdates(updates);
        started = false;
    }
}
