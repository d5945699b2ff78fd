// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): GeocodeSearch, only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import places.Place;
import places.Places;

/**
 * Stand-in for AMap's geocoder (AMap's web service): looks a name or an address up in the
 * stand-in place list. Only the members this app calls.
 * <p>
 * Matches, best first: a text that contains the place's name (e.g. "杭州市西湖区鲜果里生活广场",
 * "…文二路鲜果里生活广场附近"); a text that contains its full address (city, district, street,
 * number) or its short address; then a text that contains its city, district and street, or that
 * is part of its name or full address. Within a rank the list order holds. The answer is posted
 * on the main looper with code 1000, with an empty list when nothing matched.
 */
public class GeocodeSearch {

    static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    /** The context is not needed by the stand-in. */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final GeocodeResult result = new GeocodeResult(geocode(query));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGeocodeSearched(result, CODE_SUCCESS);
            }
        });
    }

    private static List<GeocodeAddress> geocode(GeocodeQuery query) {
        String text = query.getLocationName();
        List<List<GeocodeAddress>> ranks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ranks.add(new ArrayList<GeocodeAddress>());
        }
        if (!text.isEmpty()) {
            for (Place place : Places.load()) {
                int rank = rank(place, text);
                if (rank >= 0) {
                    ranks.get(rank).add(new GeocodeAddress(new LatLonPoint(place.lat, place.lng),
                            place.city, place.district));
                }
            }
        }
        List<GeocodeAddress> all = new ArrayList<>();
        for (List<GeocodeAddress> rank : ranks) {
            all.addAll(rank);
        }
        return all;
    }

    /** 0 is the best match, -1 no match. */
    private static int rank(Place place, String text) {
        String name = Places.text(place.name);
        String full = Places.fullAddress(place);
        String address = Places.text(place.address);
        if (!name.isEmpty() && text.contains(name)) {
            return 0;
        }
        if (text.contains(full) || (!address.isEmpty() && text.contains(address))) {
            return 1;
        }
        String streetLevel = Places.text(place.city) + Places.text(place.district) + Places.text(place.street);
        if ((!Places.text(place.street).isEmpty() && text.contains(streetLevel))
                || name.contains(text) || full.contains(text)) {
            return 2;
        }
        return -1;
    }
}
