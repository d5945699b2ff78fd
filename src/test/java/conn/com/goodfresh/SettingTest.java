/*
 * Drives SettingActivity through the Android test host. The tests cover the cache size and its
 * clearing, the about link, the version check with and without a newer version, the
 * permission-gated update download and install, and logout. A newer version is simulated through
 * the shop.app_version_code system property, which the @After method clears. The @Before method
 * resets FileProvider roots ahead of every test.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SettingActivity: about page, cache, version check and update, logout. */
public class SettingTest extends AppTest {

    /**
     * JUnit runs this before every test in the class, so no test relies on FileProvider roots left
     * by an earlier one.
     */
    @Before
    public void freshFileProviderRoots() throws Exception {
        forgetFileProviderRoots();
    }

    /**
     * Runs after every test, so the version code set by the update test cannot make other tests
     * see a newer version.
     */
    @After
    public void currentVersion() {
        System.clearProperty("shop.app_version_code");
    }

    /**
     * Presses the button labelled 确定 in the most recent dialog; click reports whether such a
     * button was found.
     */
    private static void confirm() {
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    @Test
    public void aboutPageAndClearingTheCache() throws Exception {
        loginAs("13800040401");
        // Writing 2048 zero bytes makes the cache read 2048 / 1024 = 2.0 KB, shown with one
        // decimal place.
        File cached = new File(app().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = start(SettingActivity.class, new Intent());
        TextView size = setting.findViewById(R.id.tvCache);
        assertEquals("2.0KB", size.getText().toString());

        setting.findViewById(R.id.rlAbout).performClick();
        Intent about = nextStarted(setting, HomeBannerActivity.class);
        assertEquals("http://store.freshshop.example/Home/h5/aboutus", about.getStringExtra("url"));
        assertEquals("关于我们", about.getStringExtra("xieyi"));

        // Clearing first asks for confirmation; only after confirm() does the label drop to 0.0KB
        // and the file disappear.
        setting.findViewById(R.id.rlClear).performClick();
        confirm();
        assertEquals("0.0KB", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void versionCheckOffersANewerVersionWhichIsDownloadedAndInstalled() throws Exception {
        loginAs("13800040402");
        final SettingActivity setting = start(SettingActivity.class, new Intent());
        // Without the property the check finds no newer version: the progress dialog closes and no
        // offer dialog is ever built.
        setting.findViewById(R.id.rlVersion).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With version code 2 the server reports a newer version, which the offer dialog shows as
        // V1.0.2.
        System.setProperty("shop.app_version_code", "2");
        setting.findViewById(R.id.rlVersion).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("V1.0.2", ((TextView) offer.findViewById(R.id.tvVersion)).getText().toString());
        // Without storage permission the first tap only shows the permission toast and downloads
        // nothing.
        offer.findViewById(R.id.btn_update).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(setting.getString(R.string.perssion_no_toast)));

        // Once permission is granted, the same button downloads the package and starts an
        // ACTION_VIEW install with the Android package MIME type.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offer.findViewById(R.id.btn_update).performClick();
        waitForToast("正在安装程序");
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A non-empty file at apk/freshshop.apk under external storage shows that the download
        // really wrote bytes.
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "apk/freshshop.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void logoutClearsTheUserAndOpensLoginToExit() {
        loginAs("13800040403");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        // Logout asks for confirmation, then empties the FreshUser preferences, opens
        // LoginActivity with exit=exit, and finishes the settings screen.
        setting.findViewById(R.id.btnExitLogin).performClick();
        confirm();
        assertTrue(app().getSharedPreferences("FreshUser", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("exit", nextStarted(setting, LoginActivity.class).getStringExtra("exit"));
        assertTrue(setting.isFinishing());
    }
}
