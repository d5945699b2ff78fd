// Stand-in data for the AMap and CityPicker stand-ins: shared place list (Places).
package places;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in data for the AMap and CityPicker stand-ins: loads the place list that the location
 * client, the POI search, the geocoder and the city picker work on.
 * <p>
 * The file is named by the system property {@code amap.places} (default
 * {@code stubs/data/places.json}, relative to the working directory). It is read on every call,
 * so a test may point the property at another file. A missing or unreadable file gives an empty
 * list (and a warning on stderr).
 */
public final class Places {

    public static final String PROPERTY_FILE = "amap.places";
    public static final String DEFAULT_FILE = "stubs/data/places.json";

    private static final double EARTH_RADIUS_METERS = 6371000.0;

    private Places() {
    }

    public static List<Place> load() {
        File file = new File(System.getProperty(PROPERTY_FILE, DEFAULT_FILE));
        if (!file.isFile()) {
            System.err.println("places: no place list at " + file.getAbsolutePath());
            return new ArrayList<>();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Place[] places = new Gson().fromJson(reader, Place[].class);
            if (places == null) {
                return new ArrayList<>();
            }
            List<Place> list = new ArrayList<>(Arrays.asList(places));
            // Drops empty entries, e.g. from a trailing comma.
            list.removeAll(Collections.singleton(null));
            return list;
        } catch (IOException | JsonParseException e) {
            System.err.println("places: cannot read " + file.getAbsolutePath() + ": " + e);
            return new ArrayList<>();
        }
    }

    /** The place with this exact name, or null. */
    public static Place byName(List<Place> places, String name) {
        for (Place place : places) {
            if (place.name != null && place.name.equals(name)) {
                return place;
            }
        }
        return null;
    }

    /** City, district, street and number joined without separators, as AMap writes addresses. */
    public static String fullAddress(Place place) {
        return text(place.city) + text(place.district) + text(place.street) + text(place.streetNum);
    }

    /** Great-circle distance in meters. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    public static String text(String s) {
        return s == null ? "" : s;
    }
}
