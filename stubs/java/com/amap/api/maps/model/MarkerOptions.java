// Stand-in for AMap 3D map SDK (a renderer): MarkerOptions, only the members this app calls.
package com.amap.api.maps.model;

/**
 * Stand-in for AMap's marker options: the chained setters keep the title and the position (the
 * stand-in map draws nothing, so period, icon and dragging have no use). Only the members this app
 * calls.
 */
public class MarkerOptions {

    private String title;
    private LatLng position;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
