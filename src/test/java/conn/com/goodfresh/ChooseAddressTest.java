/*
 * Tests each way back from the address picker that Home's address bar opens, plus the city picker
 * and adding a new address. openFromHome sets main and request, and backToHome needs both, so it
 * runs first in each test. Robolectric does not deliver activity results on its own, so the
 * picker's result code and intent are replayed into the caller with receiveResult. Each return
 * path ends by waiting for the userStore_id preference to hold the chosen place's store id, then
 * checks Home's address text.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** HomeFragment's address bar through ChooseAddressActivity: results 102, 103, 101, the city picker, adding an address. */
public class ChooseAddressTest extends AppTest {

    /**
     * Home activity; receiveResult must be given the same intent Home fired, kept in request.
     */
    private MainActivity main;
    private Intent request;

    private static String store() {
        // Home keeps the current store id here, with an empty default when none is stored.
        return app().getSharedPreferences("userStore_id", Context.MODE_PRIVATE).getString("store_id", "");
    }

    private static void waitForStore(final String storeId) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storeId.equals(store());
            }
        });
    }

    private static void waitForRows(final ListView list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For a ListView the adapter's count is checked, because rows arrive
                // asynchronously.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    private static void waitForRows(final RecyclerView list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For a RecyclerView the laid-out children are counted, so only rows on screen
                // count.
                return list.getChildCount() == count;
            }
        });
    }

    /** Home located at the default place (Hangzhou, store 466), then the address bar tapped. */
    private ChooseAddressActivity openFromHome() {
        // Location and storage permissions are granted before Home starts and tries to locate.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = start(MainActivity.class, new Intent());
        // Waits for Home to save the located store before the address bar is tapped.
        waitForStore("466");
        main.findViewById(R.id.RlAddressGray).performClick();
        request = nextStarted(main, ChooseAddressActivity.class);
        return start(ChooseAddressActivity.class, request);
    }

    /** Hands the picker's result back to Home as Android would. */
    private void backToHome(Activity picker, int expectedCode) {
        assertEquals(expectedCode, shadowOf(picker).getResultCode());
        // Checks the code first, so a wrong return path fails here, then replays the result into
        // Home.
        shadowOf(main).receiveResult(request, expectedCode, shadowOf(picker).getResultIntent());
    }

    private String homeAddress() {
        return ((TextView) main.findViewById(R.id.tvAddress)).getText().toString();
    }

    @Test
    public void savedAddressSetsTheDeliveryPlace() throws Exception {
        String uid = loginAs("13800060001");
        // A default address in another city, whose coordinates lead Home to store 65.
        post("User/user_address_set", "user_id", uid, "consignee", "王五", "consignee_sex", "1", "mobile", "13800060001",
                "address", "梧桐里公寓", "house", "3-101", "address_tag", "家", "if_default", "1",
                "city", "上海市", "district", "徐汇区", "lat", "31.1938", "lng", "121.4372");
        ChooseAddressActivity choose = openFromHome();
        RecyclerView saved = choose.findViewById(R.id.recyView);
        waitForRows(saved, 1);
        saved.getChildAt(0).findViewById(R.id.rlClick).performClick();
        backToHome(choose, 102);
        waitForStore("65");
        assertEquals("梧桐里公寓", homeAddress());
    }

    @Test
    public void currentLocationIsGeocodedAndHomeReloads() {
        ChooseAddressActivity choose = openFromHome();
        assertEquals("鲜果里生活广场", ((TextView) choose.findViewById(R.id.currentName)).getText().toString());
        // With the store cleared, the wait for 466 below passes only after Home stores it again
        // from this choice.
        app().getSharedPreferences("userStore_id", Context.MODE_PRIVATE).edit().clear().commit();
        choose.findViewById(R.id.currentName).performClick();
        backToHome(choose, 103);
        waitForStore("466");
        assertEquals("鲜果里生活广场", homeAddress());
    }

    @Test
    public void placeInAnotherCityFoundByKeywordAfterPickingTheCity() {
        ChooseAddressActivity choose = openFromHome();
        ListView places = choose.findViewById(R.id.inputtip_list);
        // Nearby places of the fix first (within 100 m), the nearest first.
        waitForRows(places, 4);
        assertEquals("鲜果里生活广场", ((PoiItem) places.getAdapter().getItem(0)).getTitle());

        TextView city = choose.findViewById(R.id.tvCity);
        assertEquals("杭州市", city.getText().toString());
        city.performClick();
        Intent pickRequest = nextStarted(choose, CityPickerActivity.class);
        CityPickerActivity picker = start(CityPickerActivity.class, pickRequest);
        ListView cities = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Scans the city list's items until it reaches 上海市 and takes that position.
        int shanghai = 0;
        while (!"上海市".equals(cities.getAdapter().getItem(shanghai))) {
            shanghai++;
        }
        cities.performItemClick(null, shanghai, shanghai);
        // Replays the city picker's result into the address picker, as backToHome does for Home.
        shadowOf(choose).receiveResult(pickRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("上海市", city.getText().toString());

        // A keyword search puts the picked city's places first.
        ((SearchView) choose.findViewById(R.id.keyWord)).setQuery("鲜", false);
        waitForRows(places, 3);
        assertEquals("张杨路鲜食广场", ((PoiItem) places.getAdapter().getItem(0)).getTitle());
        places.performItemClick(null, 0, 0);
        backToHome(choose, 101);
        waitForStore("65");
        assertEquals("张杨路鲜食广场", homeAddress());
    }

    @Test
    public void addingAnAddressShowsItInTheList() {
        final String uid = loginAs("13800060002");
        ChooseAddressActivity choose = openFromHome();
        RecyclerView saved = choose.findViewById(R.id.recyView);
        // Lets the saved-address request finish, so an empty list means no addresses rather than
        // still loading.
        settle();
        assertEquals(0, saved.getChildCount());
        choose.findViewById(R.id.tvAddAddress).performClick();
        final ReceiveAddressActivity form = start(ReceiveAddressActivity.class, nextStarted(choose, ReceiveAddressActivity.class));
        ((EditText) form.findViewById(R.id.etName)).setText("赵六");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13800060002");
        form.findViewById(R.id.lianXiAddress).performClick();
        Intent tipsRequest = nextStarted(form, SearchTipsActivity.class);
        SearchTipsActivity tips = start(SearchTipsActivity.class, tipsRequest);
        // The tips screen's current-location row fills the form's address with the located place.
        tips.findViewById(R.id.currentName).performClick();
        shadowOf(form).receiveResult(tipsRequest, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
        settle();
        form.findViewById(R.id.btnFinish).performClick();
        waitForRows(saved, 1);
        assertEquals("西湖区文二路鲜果里生活广场",
                ((TextView) saved.getChildAt(0).findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void addingAnAddressAsksToLogInFirst() {
        ChooseAddressActivity choose = openFromHome();
        choose.findViewById(R.id.tvAddAddress).performClick();
        // No user is logged in here, so the add button opens LoginActivity instead of the form.
        nextStarted(choose, LoginActivity.class);
    }
}
