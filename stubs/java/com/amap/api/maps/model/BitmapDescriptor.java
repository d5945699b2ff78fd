// Stand-in for AMap 3D map SDK (a renderer): BitmapDescriptor, only the members this app calls.
package com.amap.api.maps.model;

/**
 * Stand-in for AMap's marker icon; the stand-in map draws no icons. Only the members this app
 * calls (none besides the type itself).
 */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
