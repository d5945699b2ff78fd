// Stand-in for AMap location SDK (a device): AMapLocation, only the members this app calls.
package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location fix: a {@link Location} with the address parts of a place from
 * the stand-in place list. Only the members this app calls. Error code 0 means success.
 */
public class AMapLocation extends Location {

    /** The fix carries a place. */
    static final int ERROR_CODE_NONE = 0;
    /** No place could be given (unknown place name). */
    static final int ERROR_CODE_FAILURE_LOCATION = 6;
    static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = ERROR_CODE_NONE;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;
    private String address = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String poiName = "";

    AMapLocation(String provider) {
        super(provider);
    }

    static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = code;
        location.errorInfo = info;
        location.locationType = 0;
        return location;
    }

    static AMapLocation of(places.Place place) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(place.lat);
        location.setLongitude(place.lng);
        location.setAccuracy(30f);
        location.city = places.Places.text(place.city);
        location.district = places.Places.text(place.district);
        location.street = places.Places.text(place.street);
        location.streetNum = places.Places.text(place.streetNum);
        location.address = location.city + location.district + places.Places.text(place.address);
        location.poiName = places.Places.text(place.name);
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getPoiName() {
        return poiName;
    }

    /** The stand-in's places name no area of interest, so this is always "". */
    public String getAoiName() {
        return "";
    }
}
