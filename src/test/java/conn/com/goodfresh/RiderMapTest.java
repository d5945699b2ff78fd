/*
 * Checks that the order-tracking map shows the rider's position and the delivery address, and
 * gives their distance in its title. The test logs in, saves a default address at fixed
 * coordinates, orders one item from store 466, marks it paid and moves it to status 8. It then
 * reads order_info to get the expected distance and rider position. Next it opens the order detail
 * screen, taps the phone row, and starts the map screen from the Intent that tap produced. Finally
 * it inspects the map's markers, first with a location and then with one that cannot be resolved.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** NavigationLocationActivity: the rider and the user on the map stand-in, with the distance. */
public class RiderMapTest extends AppTest {

    @Test
    public void riderMapShowsRiderAndUserWithTheDistance() throws Exception {
        // loginAs returns the user id that every later request sends as user_id.
        String uid = loginAs("13800060020");
        // The second marker is later compared against these same lat and lng values, 30.2812 and
        // 120.1353, so the two places must stay in step.
        post("User/user_address_set", "user_id", uid, "consignee", "钱九", "consignee_sex", "1", "mobile", "13800060020",
                "address", "鲜果里生活广场", "house", "2-201", "address_tag", "家", "if_default", "1",
                "city", "杭州市", "district", "西湖区", "lat", "30.2812", "lng", "120.1353");
        post("Index/add_cart", "user_id", uid, "store_id", "466", "store_goods_id", "466101");
        String orderId = post("Order/create_order", "user_id", uid, "store_id", "466", "pay_type", "1")
                .getJSONObject("data").getString("order_id");
        // The order is paid and then moved to status 8, the same code the detail screen receives
        // as status_code below.
        server.paymentNotify(orderId);
        server.advanceOrder(orderId, 8);
        // The expected km and rider coordinates come from the server's own order_info answer, so
        // the test hardcodes no distance.
        final JSONObject info = post("Order/order_info", "user_id", uid, "order_id", orderId).getJSONObject("data");

        final StayReceiverActivity detail = start(StayReceiverActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("status_code", "8"));
        // The order number appearing means the detail data has loaded; clicking before that could
        // find the screen not yet filled.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return info.getString("order_sn").equals(((TextView) detail.findViewById(R.id.tvOrderSn)).getText().toString());
            }
        });
        // The phone row is expected to start NavigationLocationActivity; its Intent is started for
        // real so the map gets the same extras.
        detail.findViewById(R.id.rlCallPhone).performClick();
        Intent toMap = nextStarted(detail, NavigationLocationActivity.class);
        NavigationLocationActivity map = start(NavigationLocationActivity.class, toMap);
        settle();

        assertEquals("骑手距离收货地址" + info.getString("km") + "KM",
                ((TextView) map.findViewById(R.id.tvTitle)).getText().toString());
        // Markers are read from the private markers field of the map object through reflection.
        List<?> markers = (List<?>) field(map.aMap, "markers");
        assertEquals(2, markers.size());
        // Markers are expected in insertion order: the rider first, then the delivery address.
        assertMarker(markers.get(0), "骑手位置", info.getDouble("rider_lat"), info.getDouble("rider_lng"));
        assertMarker(markers.get(1), "收货地址", 30.2812, 120.1353);

        // Without a fix the map stays open and draws nothing.
        System.setProperty("amap.location", "无此地");
        // The finally block clears the property even when an assertion fails, so later tests see a
        // resolvable location again.
        try {
            NavigationLocationActivity lost = start(NavigationLocationActivity.class, toMap);
            settle();
            assertEquals(0, ((List<?>) field(lost.aMap, "markers")).size());
        } finally {
            System.clearProperty("amap.location");
        }
    }

    /**
     * Reads the options object held by a marker, then its title and position, and compares the
     * coordinates within 1e-6 degrees.
     */
    private static void assertMarker(Object marker, String title, double lat, double lng) throws Exception {
        Object options = field(marker, "options");
        assertEquals(title, field(options, "title"));
        LatLng position = (LatLng) field(options, "position");
        assertEquals(lat, position.latitude, 1e-6);
        assertEquals(lng, position.longitude, 1e-6);
    }

    /** The map stand-in draws nothing; what it holds is read from its fields. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass raises NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
