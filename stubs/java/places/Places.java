// Stand-in data for the AMap and CityPicker stand-ins: shared place list (Places).
package places;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in data for the AMap and CityPicker stand-ins: loads the place list that the location
 * client, the POI search, the geocoder and the city picker work on.
 * <p>
 * The file is named by the system property {@code amap.places} (default
 * {@code stubs/data/places.json}, relative to the working directory). It is read on every call,
 * so a test may point the property at another file.
 */
public final class Places {

    private static final String PROPERTY_FILE = "amap.places";
    private static final String DEFAULT_FILE = "stubs/data/places.json";

    private static final double EARTH_RADIUS_METERS = 6371000.0;

    private Places() {
    }

    public static List<Place> load() {
        File file = new File(System.getProperty(PROPERTY_FILE, DEFAULT_FILE));
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return Arrays.asList(new Gson().fromJson(reader, Place[].class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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
