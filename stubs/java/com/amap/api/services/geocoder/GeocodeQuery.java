// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): GeocodeQuery, only the members this app calls.
package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's geocoding query: only the members this app calls.
 */
public class GeocodeQuery {

    private final String locationName;

    /** @param city ignored: every city of the place list is searched (the app passes null) */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    String getLocationName() {
        return locationName;
    }
}
