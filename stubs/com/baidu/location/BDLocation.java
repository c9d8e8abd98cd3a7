// Stand-in for the Baidu location SDK's fix: no location service here; a fix holds its kind and coordinates.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;

    /**
     * Only this stub has this constructor; the SDK fills a fix through setters.
     */
    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
