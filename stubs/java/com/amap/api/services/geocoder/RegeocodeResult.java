// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): RegeocodeResult, only the members this app calls.
package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's reverse-geocoding result. The app only names the type in
 * {@link GeocodeSearch.OnGeocodeSearchListener#onRegeocodeSearched}; the stand-in never
 * reverse-geocodes, so no instance is ever made.
 */
public class RegeocodeResult {

    private RegeocodeResult() {
    }
}
