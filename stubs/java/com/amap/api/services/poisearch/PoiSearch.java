// Stand-in for AMap search SDK (POI search and geocoding over the stand-in place list): PoiSearch, only the members this app calls.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import places.Place;
import places.Places;

/**
 * Stand-in for AMap's POI search (AMap's web service): searches the stand-in place list. Only the
 * members this app calls.
 * <p>
 * A place matches the keyword when its name, its address or its full address (city, district,
 * street, number) contains the keyword; an empty keyword matches every place. With a bound, only
 * places within the radius match, nearest first. Without a bound, places of the query's city come
 * first. The result page is posted on the main looper with code 1000 (success), also when it is
 * empty.
 */
public class PoiSearch {

    static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** @param category ignored: the stand-in's places have no categories */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** The first page may be given as 0 or 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /** The context is not needed by the stand-in. */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String keyword = query.keyword.trim();
        final List<Place> matches = new ArrayList<>();
        for (Place place : Places.load()) {
            if (matchesKeyword(place, keyword)
                    && (bound == null || meters(place) <= bound.radiusInMeters)) {
                matches.add(place);
            }
        }
        if (bound != null) {
            Collections.sort(matches, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Long.compare(Math.round(meters(a)), Math.round(meters(b)));
                }
            });
        } else if (query.city != null && !query.city.trim().isEmpty()) {
            final String city = query.city.trim();
            Collections.sort(matches, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Boolean.compare(!inCity(a, city), !inCity(b, city));
                }
            });
        }
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < matches.size() && i < from + query.pageSize; i++) {
            Place place = matches.get(i);
            PoiItem item = new PoiItem(place.name, place.address);
            item.setCityName(place.city);
            item.setAdName(place.district);
            page.add(item);
        }
        return page;
    }

    private double meters(Place place) {
        return Places.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                place.lat, place.lng);
    }

    private static boolean matchesKeyword(Place place, String keyword) {
        return keyword.isEmpty()
                || Places.text(place.name).contains(keyword)
                || Places.text(place.address).contains(keyword)
                || Places.fullAddress(place).contains(keyword);
    }

    /** "杭州" and "杭州市" both name the city "杭州市". */
    private static boolean inCity(Place place, String city) {
        String name = Places.text(place.city);
        return !name.isEmpty() && (name.startsWith(city) || city.startsWith(name));
    }
}
