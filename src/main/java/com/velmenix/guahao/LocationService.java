/*
 * Feeds system location fixes into the application object. start seeds a position from each
 * enabled provider's last known fix and then subscribes to that provider on the main looper. Each
 * fix is wrapped as a BDLocation tagged GPS or network and stored in
 * WishCloudApplication.location, and stop unsubscribes this listener.
 */
package com.velmenix.guahao;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.velmenix.health.WishCloudApplication;

/**
 * 定位：start 后把系统定位到的位置记进 WishCloudApplication.location，stop 停止
 */
public class LocationService implements LocationListener {

	private final Context context;
	private final LocationManager manager;

	public LocationService(Context context) {
		// The application context lets onLocationChanged cast to WishCloudApplication; if the cast
		// check fails, fixes are dropped.
		this.context = context.getApplicationContext();
		manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void start() {
		if (manager == null) {
			return;
		}
		try {
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
				}
				// Asks for updates at most every 60 s or 100 m. A SecurityException ends the whole
				// loop, so later providers are neither seeded nor subscribed.
				manager.requestLocationUpdates(provider, 60000, 100, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (manager != null) {
			manager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(Location loc) {
		// Only the gps provider counts as a GPS fix; any other provider is stored as a network
		// fix.
		int type = LocationManager.GPS_PROVIDER.equals(loc.getProvider()) ? BDLocation.TypeGpsLocation
				: BDLocation.TypeNetWorkLocation;
		if (context instanceof WishCloudApplication) {
			((WishCloudApplication) context).location = new BDLocation(type, loc.getLatitude(), loc.getLongitude());
		}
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
}
