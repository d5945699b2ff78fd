/*
 * Drives MainActivity's location flow under Robolectric and checks what the app writes to
 * SharedPreferences: the fix in "saveAddress" and the chosen store in "userStore_id". Each test
 * grants permissions, starts the activity and then polls for store 466 or lets pending work
 * settle. The helpers read those preference files, switch the shadow LocationManager's providers,
 * and search the latest dialog's view tree for a given text. With location off, a fix is saved
 * only after the settings dialog and the activity result.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeFragment's location: permission, one fix saved to "saveAddress", the home page for it, location off. */
public class HomeLocationTest extends AppTest {

    private static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Polls through waitUntil until "userStore_id" holds storeId; a missing key reads as "" and
     * never matches a real id.
     */
    private static void waitForStore(final String storeId) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storeId.equals(prefs("userStore_id").getString("store_id", ""));
            }
        });
    }

    /**
     * GPS and network are switched together, so whichever provider the app checks sees the same on
     * or off state.
     */
    private static void locationOn(boolean on) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** The view in the latest dialog showing this text. */
    private static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog was already dismissed, instead of matching text in a
        // stale window.
        assertTrue(dialog.isShowing());
        // Searching from the decor view reaches the title, the message and the buttons alike.
        View found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        return found;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * text; buttons match because they extend TextView. Returns null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void oneFixIsSavedAndTheHomePageLoadsForIt() {
        // Both permissions are granted here, while withoutPermissionNothingIsLocated grants only
        // the coarse one and gets no fix, so storage access is also needed before locating starts.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, new Intent());
        waitForStore("466");
        SharedPreferences saved = prefs("saveAddress");
        // The fix is kept as strings under the keys as the app spells them, ditrct included.
        assertEquals("杭州市", saved.getString("city", ""));
        assertEquals("西湖区", saved.getString("ditrct", ""));
        assertEquals("30.2812", saved.getString("weidu", ""));
        assertEquals("120.1353", saved.getString("jingdu", ""));
        assertEquals("杭州市西湖区文二路鲜果里生活广场附近", saved.getString("totalAddress", ""));
        // The address bar shows only the place name, not the totalAddress string.
        assertEquals("鲜果里生活广场", ((TextView) main.findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void withoutPermissionNothingIsLocated() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        start(MainActivity.class, new Intent());
        // Letting pending work run first means empty preferences show that nothing was located,
        // not that locating is still under way.
        settle();
        assertTrue(prefs("saveAddress").getAll().isEmpty());
        assertEquals("", prefs("userStore_id").getString("store_id", ""));
    }

    @Test
    public void locationOffAsksToOpenTheSettingsAndLocatesOnceItIsOn() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Location is switched off before start, so the check made at launch already finds it off.
        locationOn(false);
        MainActivity main = start(MainActivity.class, new Intent());
        inDialog(main.getString(R.string.no_open_loacation));
        // Cancelling leaves the error state in place: error_ll is shown and refreshLayout is
        // hidden.
        inDialog("取消").performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.error_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.refreshLayout).getVisibility());

        // The error view asks again while location is still off.
        main.findViewById(R.id.error_ll).performClick();
        inDialog("去开启").performClick();
        // The settings screen is started for a result; the same Intent is handed back through
        // receiveResult below.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertTrue(prefs("saveAddress").getAll().isEmpty());

        // Location must be on before the result arrives, because the app checks again when
        // settings returns; result code 0 and null data are enough.
        locationOn(true);
        shadowOf(main).receiveResult(settings, 0, null);
        waitForStore("466");
        assertEquals("杭州市", prefs("saveAddress").getString("city", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.refreshLayout).getVisibility());
        // The location dialog is gone once a fix is saved.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
