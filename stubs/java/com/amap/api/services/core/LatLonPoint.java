// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): LatLonPoint, only the members this app calls.
package com.amap.api.services.core;

/**
 * Stand-in for AMap's search coordinate: only the members this app calls.
 */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
