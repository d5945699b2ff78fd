// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): GeocodeResult, only the members this app calls.
package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for AMap's geocoding result: only the members this app calls.
 */
public class GeocodeResult {

    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    /** Best match first; empty when nothing matched. */
    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
