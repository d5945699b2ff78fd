// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): PoiResult, only the members this app calls.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for AMap's POI search result: only the members this app calls.
 */
public class PoiResult {

    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    /** The query that this result answers. */
    public PoiSearch.Query getQuery() {
        return query;
    }

    /** The items of the page that was asked for. */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
