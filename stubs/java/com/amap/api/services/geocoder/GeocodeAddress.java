// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): GeocodeAddress, only the members this app calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for AMap's geocoding answer: a place from the stand-in place list. Only the members
 * this app calls.
 */
public class GeocodeAddress {

    private final LatLonPoint latLonPoint;
    private final String city;
    private final String district;

    GeocodeAddress(LatLonPoint latLonPoint, String city, String district) {
        this.latLonPoint = latLonPoint;
        this.city = city;
        this.district = district;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
