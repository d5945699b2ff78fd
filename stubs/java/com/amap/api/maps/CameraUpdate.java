// Stand-in for AMap 3D map SDK (a renderer): CameraUpdate, only the members this app calls.
package com.amap.api.maps;

/**
 * Stand-in for AMap's camera move; the stand-in map has no camera to move.
 */
public class CameraUpdate {

    CameraUpdate() {
    }
}
