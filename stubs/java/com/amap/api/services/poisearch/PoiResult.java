// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): PoiResult, only the members this app calls.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for AMap's POI search result: only the members this app calls.
 */
public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    /** The items of the page that was asked for. */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
