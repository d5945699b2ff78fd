// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): GeocodeQuery, only the members this app calls.
package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's geocoding query: only the members this app calls.
 */
public class GeocodeQuery {

    private final String locationName;
    private final String city;

    /** @param city may be null: then every city of the place list is searched */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    String getLocationName() {
        return locationName;
    }

    String getCity() {
        return city;
    }
}
