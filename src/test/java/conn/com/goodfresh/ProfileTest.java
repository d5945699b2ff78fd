/*
 * Drives the profile screens under Robolectric against the test server: each test logs in with its
 * own phone number, works UserInformationActivity or a screen it opens, then reads the result back
 * from User/refresh_user_info and from the "FreshUser" preferences. The tests wait until the info
 * screen is finishing before they query the server, because that is the point where the save has
 * gone through. Most tests end by checking that the "userinfosafh" broadcast with a "success"
 * extra went out. Before each test forgetFileProviderRoots runs, and after each test the
 * "wechat.account" property is cleared, so neither carries over to the next test.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UserInformationActivity with NickNameActivity and AlterPhoneActivity, and TuiJianMaActivity. */
public class ProfileTest extends AppTest {

    /**
     * Runs before every test, ahead of any screen that builds a FileProvider uri, such as the
     * camera output the avatar test resolves through fileOf.
     */
    @Before
    public void freshFileProviderRoots() throws Exception {
        forgetFileProviderRoots();
    }

    /**
     * The WeChat test sets this property to a comma-separated account. Clearing it after every
     * test, pass or fail, keeps later tests from seeing it.
     */
    @After
    public void noWeChatAccount() {
        System.clearProperty("wechat.account");
    }

    /**
     * The server's copy of the profile, taken from the "data" object of the refresh call. Tests
     * treat it, not the screen, as proof that a change was saved.
     */
    private static JSONObject profile(String userId) throws Exception {
        return post("User/refresh_user_info", "user_id", userId).getJSONObject("data");
    }

    /**
     * A missing key reads as "", so a value the app never cached fails an equality check against
     * any non-empty server value.
     */
    private static String pref(String key) {
        return app().getSharedPreferences("FreshUser", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Polls until the activity reports isFinishing. Saves close the screen, so this is the wait
     * before the server is read back.
     */
    private static void waitFinishing(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** The profile-changed broadcast that MineFragment refreshes on was sent. */
    private static void assertMineToldToRefresh() {
        // OR-ing over every broadcast recorded since the test began means one matching intent is
        // enough, wherever it falls among the others.
        boolean sent = false;
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            sent |= "userinfosafh".equals(intent.getAction()) && "success".equals(intent.getStringExtra("success"));
        }
        assertTrue(sent);
    }

    @Test
    public void nicknameFromNickNameActivityIsSaved() throws Exception {
        // Each test logs in with a number of its own, so profiles edited by other tests never
        // share an account.
        String userId = loginAs("13800040201");
        UserInformationActivity info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.rlNickName).performClick();
        NickNameActivity nick = start(NickNameActivity.class, nextStarted(info, NickNameActivity.class));
        // With the field still empty, submit must only show the prompt toast and leave the
        // nickname screen open.
        nick.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写您的新的昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        ((EditText) nick.findViewById(R.id.etNewNickName)).setText(" 小鲜 ");
        // The name is typed with spaces on both sides, and the saved username must come back
        // trimmed: " 小鲜 " becomes "小鲜".
        nick.findViewById(R.id.btnSubmit).performClick();
        assertTrue(nick.isFinishing());
        // The nickname screen finishes at once on submit, so the wait is on the info screen it
        // returned to.
        waitFinishing(info);
        assertEquals("小鲜", profile(userId).getString("username"));
        assertMineToldToRefresh();
    }

    @Test
    public void sexAndBirthdayPickersAreSaved() throws Exception {
        String userId = loginAs("13800040202");
        UserInformationActivity info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.rlSex).performClick();
        // The third entry (index 2) of the sex dialog is the one expected to read "女", both on
        // screen and on the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("女", ((TextView) info.findViewById(R.id.tvSex)).getText().toString());
        // Picking a sex saves straight away and closes the screen, so a fresh instance is started
        // for the birthday step.
        waitFinishing(info);
        assertEquals("女", profile(userId).getString("sex"));

        info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.llBirthDay).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1990, 0, 31) must be shown and saved as
        // "1990-01-31".
        picker.getDatePicker().updateDate(1990, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFinishing(info);
        assertEquals("1990-01-31", ((TextView) info.findViewById(R.id.tvBirthDay)).getText().toString());
        assertEquals("1990-01-31", profile(userId).getString("birthday"));
        // Sex is read again so that saving the birthday is shown not to clear the earlier field.
        assertEquals("女", profile(userId).getString("sex"));
        assertMineToldToRefresh();
    }

    @Test
    public void avatarFromTheGalleryOrTheCameraIsUploaded() throws Exception {
        String userId = loginAs("13800040203");
        // The avatar dialog opens only when these permissions are held;
        // avatarNeedsTheCameraAndStoragePermissions covers the case without them.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One 8x8 bitmap serves as the gallery JPEG and as the camera thumbnail.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        UserInformationActivity info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.llIcon).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(app().getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A gallery result carries the picked image as a file uri in its data.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFinishing(info);
        String fromGallery = profile(userId).getString("headimg");
        // After each upload the cached "Headimg" preference must match the server's headimg url.
        assertEquals(fromGallery, pref("Headimg"));
        assertMineToldToRefresh();

        info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.llIcon).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A camera answering with only a thumbnail puts it in the "data" extra. The upload must
        // produce a url different from the gallery one.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFinishing(info);
        String fromThumbnail = profile(userId).getString("headimg");
        assertNotEquals(fromGallery, fromThumbnail);
        assertEquals(fromThumbnail, pref("Headimg"));

        // A camera that writes the full photo where it was asked to answers with no data: that photo is the avatar.
        info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.llIcon).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        capture = shadowOf(info).getNextStartedActivityForResult().intent;
        // The capture intent must name an output uri, since the next step writes the full photo
        // there.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        ByteArrayOutputStream full = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, full);
        // A 64x48 PNG, larger than the thumbnail, is written to the file the uri maps to, as a
        // camera app would.
        Files.write(fileOf(output).toPath(), full.toByteArray());
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        waitFinishing(info);
        String fromFullPhoto = profile(userId).getString("headimg");
        assertNotEquals(fromThumbnail, fromFullPhoto);
        assertEquals(fromFullPhoto, pref("Headimg"));
        // Downloading the new avatar url must give exactly the PNG bytes written, so the full
        // photo was uploaded byte for byte.
        assertArrayEquals(full.toByteArray(),
                new OkHttpClient().newCall(new Request.Builder().url(fromFullPhoto).build()).execute().body().bytes());
    }

    /** The file a FileProvider uri names, where a camera app given the uri writes (read as FileProvider.openFile does). */
    private static File fileOf(Uri uri) throws Exception {
        // getPathStrategy is looked up with getDeclaredMethod and made accessible so it can be
        // called from here; it is static, hence the null receiver.
        Method strategyOf = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
        strategyOf.setAccessible(true);
        Object strategy = strategyOf.invoke(null, app(), uri.getAuthority());
        // getFileForUri is found on the strategy's runtime class, and setAccessible lets the
        // reflective call go through from this class.
        Method fileFor = strategy.getClass().getMethod("getFileForUri", Uri.class);
        fileFor.setAccessible(true);
        return (File) fileFor.invoke(strategy, uri);
    }

    @Test
    public void avatarNeedsTheCameraAndStoragePermissions() {
        loginAs("13800040204");
        UserInformationActivity info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.llIcon).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(info.getString(R.string.perssion_no_toast)));
    }

    @Test
    public void phoneIsChangedThroughAlterPhoneActivity() throws Exception {
        // Each loginAs switches the current user. Logging in as the 06 number registers it, and
        // the final login makes the 05 account, whose id was kept, current again.
        grant(Manifest.permission.READ_PHONE_STATE);
        String userId = loginAs("13800040205");
        loginAs("13800040206");
        loginAs("13800040205");
        final UserInformationActivity info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.llPhoneNumber).performClick();
        AlterPhoneActivity alter = start(AlterPhoneActivity.class, nextStarted(info, AlterPhoneActivity.class));
        EditText phone = alter.findViewById(R.id.etPhone);
        EditText code = alter.findViewById(R.id.etVerfy);

        // A seven-digit number fails the format check before any code is requested.
        phone.setText("1380004");
        alter.findViewById(R.id.btnVerfy).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The other test account's number is refused by the server as already registered, even
        // with a code filled in.
        phone.setText("13800040206");
        code.setText("1234");
        alter.findViewById(R.id.btnSubmit).performClick();
        waitForToast("该手机号已被注册");

        final String number = "13800040207";
        phone.setText(number);
        alter.findViewById(R.id.btnVerfy).performClick();
        // The code the app asked for is read from the test server once it has recorded one; the
        // number is final so the anonymous class can use it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastSmsCode(number) != null;
            }
        });
        code.setText(server.lastSmsCode(number));
        alter.findViewById(R.id.btnSubmit).performClick();
        waitFinishing(alter);
        // The new number must reach both the server profile and the cached "mobile" preference.
        assertEquals(number, profile(userId).getString("mobile"));
        assertEquals(number, pref("mobile"));
        // This screen does not finish after the change. It updates its phone text instead, so the
        // text is polled.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return number.equals(((TextView) info.findViewById(R.id.tvPhone)).getText().toString());
            }
        });
        assertMineToldToRefresh();
    }

    @Test
    public void weChatIsBoundAndUnbound() throws Exception {
        String userId = loginAs("13800040208");
        // The fake WeChat login answers with this account. Its "u40208" field is the unionid
        // looked up below.
        System.setProperty("wechat.account", "o40208,u40208,Wx40208,1,http://127.0.0.1/c.png");
        UserInformationActivity info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.rlWeiXin).performClick();
        waitFinishing(info);
        assertEquals("已绑定", profile(userId).getString("wx_login"));
        // After binding, a WeChat login check for that unionid must resolve to this user.
        assertEquals(userId, post("User/check_wx_login", "unionid", "u40208").getJSONObject("data").getString("user_id"));

        // The second click must unbind, and the cached "wx_login" value is written as bound by
        // hand before the screen is started again.
        app().getSharedPreferences("FreshUser", Context.MODE_PRIVATE).edit().putString("wx_login", "已绑定").commit();
        info = start(UserInformationActivity.class, new Intent());
        info.findViewById(R.id.rlWeiXin).performClick();
        waitFinishing(info);
        assertEquals("未绑定", profile(userId).getString("wx_login"));
        assertMineToldToRefresh();
    }

    @Test
    public void recommendCodeOfAnotherUserGivesAVoucher() throws Exception {
        // The referrer's code is read while that account is logged in; the next login makes the
        // new user current.
        String referrer = profile(loginAs("13800040209")).getString("recommend_code");
        String userId = loginAs("13800040210");
        TuiJianMaActivity tuiJian = start(TuiJianMaActivity.class, new Intent().putExtra("store_id", "466"));
        EditText code = tuiJian.findViewById(R.id.etTuiJian);
        tuiJian.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入推荐码", ShadowToast.getTextOfLatestToast());
        // Submitting the user's own code must be refused with a toast, and the screen must stay
        // open.
        code.setText(profile(userId).getString("recommend_code"));
        tuiJian.findViewById(R.id.btnSubmit).performClick();
        waitForToast("不能填写自己的推荐码");
        assertFalse(tuiJian.isFinishing());

        code.setText(referrer);
        tuiJian.findViewById(R.id.btnSubmit).performClick();
        waitFinishing(tuiJian);
        // Accepting another user's code must leave this user with three unused vouchers.
        assertEquals("3", profile(userId).getString("unused_voucher_count"));
        // Only the most recent broadcast is checked, and its action must be "jasonghkjhhjll".
        Intent sent = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("jasonghkjhhjll", sent.getAction());
    }
}
