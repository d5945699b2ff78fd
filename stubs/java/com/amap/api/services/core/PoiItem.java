// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): PoiItem, only the members this app calls.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for AMap's POI item: a place from the stand-in place list. Only the members this app
 * calls. Parcelable, since the pickers return it in an Intent ("tip").
 */
public class PoiItem implements Parcelable {

    private final String title;
    private final String snippet;
    private String cityName;
    private String adName;

    public PoiItem(String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    protected PoiItem(Parcel in) {
        title = in.readString();
        snippet = in.readString();
        cityName = in.readString();
        adName = in.readString();
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(cityName);
        dest.writeString(adName);
    }

    public String getTitle() {
        return title;
    }

    /** The short address. */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
