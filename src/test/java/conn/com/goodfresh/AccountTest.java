/*
 * Drives the login screens through Robolectric against the test server reached through AppTest's
 * post and server helpers. WeChat sign-in reads the account from the wechat.account system
 * property as comma-separated openid, unionid, nickname, sex and avatar URL. The BindPhoneActivity
 * extras checked in the unbound-account test confirm this order. A bound account goes straight to
 * MainActivity, an unbound one goes to BindPhoneActivity and completes sign-in after an SMS code,
 * and no property means no sign-in at all. Results are checked through started intents, toasts and
 * the FreshUser SharedPreferences.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import conn.com.goodfresh.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in on LoginActivity, BindPhoneActivity, WXEntryActivity, the agreement page and back/exit. */
public class AccountTest extends AppTest {

    /**
     * Runs before every test, so each activity starts with the phone-state permission already
     * granted.
     */
    @Before
    public void permissions() {
        grant(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Clears the fake account after each test, so a test that sets none, such as the cancelled
     * sign-in, never sees one left over from an earlier test.
     */
    @After
    public void noWeChatAccount() {
        System.clearProperty("wechat.account");
    }

    /**
     * Missing keys read as "", so pref("user_id") equal to "" means no user is stored.
     */
    private static String pref(String key) {
        return app().getSharedPreferences("FreshUser", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Blocks until the activity has called finish, which happens only after the asynchronous
     * server reply arrives.
     */
    private static void waitFinishing(final android.app.Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void boundWeChatAccountLogsStraightIn() throws Exception {
        String userId = loginAs("13800040001");
        post("User/wx_bind", "user_id", userId, "unionid", "u40001", "openid", "o40001");
        // Drops the session saved by loginAs, so the values checked afterwards can only come from
        // the WeChat sign-in.
        app().getSharedPreferences("FreshUser", Context.MODE_PRIVATE).edit().clear().commit();
        System.setProperty("wechat.account", "o40001,u40001,Wx40001,1,http://127.0.0.1/a.png");

        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.ivWeiXin).performClick();
        waitFinishing(login);
        // The intent the login screen started must target MainActivity.
        nextStarted(login, MainActivity.class);
        assertEquals(userId, pref("user_id"));
        assertEquals("13800040001", pref("mobile"));
        assertEquals("已绑定", pref("wx_login"));
    }

    @Test
    public void unboundWeChatAccountBindsAPhoneAndLogsIn() throws Exception {
        // Nobody has bound this unionid, so sign-in has to go through phone binding.
        System.setProperty("wechat.account", "o40002,u40002,Wx40002,2,http://127.0.0.1/b.png");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.ivWeiXin).performClick();
        settle();
        Intent toBind = nextStarted(login, BindPhoneActivity.class);
        // Login stays open under the bind screen, so backing out of binding returns to it.
        assertFalse(login.isFinishing());
        assertEquals("Wx40002", toBind.getStringExtra("user_name"));
        assertEquals("2", toBind.getStringExtra("sex"));
        assertEquals("http://127.0.0.1/b.png", toBind.getStringExtra("headimg"));
        assertEquals("u40002", toBind.getStringExtra("unionid"));
        assertEquals("o40002", toBind.getStringExtra("openid"));

        final String phone = "13800040002";
        final BindPhoneActivity bind = start(BindPhoneActivity.class, toBind);
        ((EditText) bind.findViewById(R.id.etPhone)).setText(phone);
        bind.findViewById(R.id.btnVerfy).performClick();
        // The code request is asynchronous, so the test waits until the server has recorded a code
        // for this number before typing it in.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastSmsCode(phone) != null;
            }
        });
        ((EditText) bind.findViewById(R.id.etVerfy)).setText(server.lastSmsCode(phone));
        bind.findViewById(R.id.btnLogin).performClick();
        waitFinishing(bind);
        nextStarted(bind, MainActivity.class);
        assertEquals(phone, pref("mobile"));
        assertEquals("Wx40002", pref("user_name"));
        // The sex code "2" from the account string is stored as 女.
        assertEquals("女", pref("sex"));
        // The server maps unionid u40002 to the same user id that was saved locally, which shows
        // the binding reached the server.
        assertEquals(pref("user_id"), post("User/check_wx_login", "unionid", "u40002").getJSONObject("data").getString("user_id"));
    }

    @Test
    public void bindingRefusesAShortPhoneAndAWeChatBoundElsewhere() throws Exception {
        String other = loginAs("13800040003");
        // Binds u40003 to a different user first, so binding it to a second phone must be refused
        // by the server.
        post("User/wx_bind", "user_id", other, "unionid", "u40003");
        app().getSharedPreferences("FreshUser", Context.MODE_PRIVATE).edit().clear().commit();
        Intent intent = new Intent().putExtra("user_name", "Wx").putExtra("unionid", "u40003");
        BindPhoneActivity bind = start(BindPhoneActivity.class, intent);
        ((EditText) bind.findViewById(R.id.etPhone)).setText("1380004");
        bind.findViewById(R.id.btnVerfy).performClick();
        assertEquals(bind.getString(R.string.input_right_phone), ShadowToast.getTextOfLatestToast());
        settle();
        // A seven-digit number is rejected on the client with a toast, and no code is ever
        // requested.
        assertNull(server.lastSmsCode("1380004"));

        ((EditText) bind.findViewById(R.id.etPhone)).setText("13800040004");
        ((EditText) bind.findViewById(R.id.etVerfy)).setText("1234");
        bind.findViewById(R.id.btnLogin).performClick();
        waitForToast("该微信已绑定其他手机号");
        assertFalse(bind.isFinishing());
        // The refused binding stores no user.
        assertEquals("", pref("user_id"));
    }

    @Test
    public void cancelledWeChatSignInStaysOnLogin() {
        // The wechat.account property is unset here, so the sign-in yields no account.
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.ivWeiXin).performClick();
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementPageAndBackOrExit() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tvXieYi).performClick();
        Intent page = nextStarted(login, HomeBannerActivity.class);
        assertEquals("http://store.shop.example/Home/h5/agree", page.getStringExtra("url"));
        assertEquals("商城服务协议", page.getStringExtra("xieyi"));
        login.findViewById(R.id.tvCallBack).performClick();
        assertTrue(login.isFinishing());

        // With the "exit" extra, both back and tvCallBack send the task to the background and
        // leave the activity running.
        LoginActivity afterLogout = start(LoginActivity.class, new Intent().putExtra("exit", "exit"));
        afterLogout.onBackPressed();
        assertTrue(shadowOf(afterLogout).isTaskMovedToBack());
        assertFalse(afterLogout.isFinishing());
        afterLogout = start(LoginActivity.class, new Intent().putExtra("exit", "exit"));
        afterLogout.findViewById(R.id.tvCallBack).performClick();
        assertTrue(shadowOf(afterLogout).isTaskMovedToBack());
        assertFalse(afterLogout.isFinishing());
    }

    @Test
    public void weChatRequestsOpenTheAppAndExtendMessagesAreShown() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Any request message from WeChat opens GuideActivity.
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        nextStarted(entry, GuideActivity.class);

        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "from WeChat";
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);
        assertEquals("from WeChat", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast, so the null check below reflects only the message without a
        // media object.
        ShadowToast.reset();
        entry.onShowMessageFromWXReq(new WXMediaMessage());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
