// Stand-in for AMap 3D map SDK (a renderer): BitmapDescriptor, only the members this app calls.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for AMap's marker icon: holds the bitmap. Only the members this app calls.
 */
public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
