// Stand-in for AMap 3D map SDK (a renderer): LatLng, only the members this app calls.
package com.amap.api.maps.model;

/**
 * Stand-in for AMap's map coordinate: only the members this app calls.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
