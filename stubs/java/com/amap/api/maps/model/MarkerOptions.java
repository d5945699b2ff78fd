// Stand-in for AMap 3D map SDK (a renderer): MarkerOptions, only the members this app calls.
package com.amap.api.maps.model;

/**
 * Stand-in for AMap's marker options: the chained setters store their values. Only the members
 * this app calls.
 */
public class MarkerOptions {

    private String title;
    private LatLng position;
    private int period = 20;
    private BitmapDescriptor icon;
    private boolean draggable;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
