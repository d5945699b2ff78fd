// Stand-in data for the AMap and CityPicker stand-ins: shared place list (Place).
package places;

/**
 * Stand-in data for the AMap and CityPicker stand-ins: one entry of the small place list
 * (stubs/data/places.json). Filled by Gson from the file; the field names are the JSON keys.
 */
public class Place {
    public String name;
    /** Short address, street and number, e.g. "文二路88号". */
    public String address;
    public String city;
    public String district;
    public String street;
    public String streetNum;
    public double lat;
    public double lng;
}
