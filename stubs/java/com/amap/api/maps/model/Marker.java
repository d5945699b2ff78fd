// Stand-in for AMap 3D map SDK (a renderer): Marker, only the members this app calls.
package com.amap.api.maps.model;

/**
 * Stand-in for a marker on the AMap map: made by {@code AMap.addMarker}. Only the members this
 * app calls (none besides the type itself).
 */
public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
