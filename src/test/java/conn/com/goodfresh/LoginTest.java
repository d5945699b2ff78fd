/*
 * Tests LoginActivity's login by texted code against the test server. Each test grants
 * READ_PHONE_STATE, starts the activity, types a phone number and taps the code button, then reads
 * the code that the server recorded for that number. A login counts as done when the activity
 * finishes, MainActivity is started and a user_id is saved in "FreshUser".
 */
package conn.com.goodfresh;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private LoginActivity login;

    @Before
    public void open() {
        grant(Manifest.permission.READ_PHONE_STATE);
        login = start(LoginActivity.class, new Intent());
    }

    /**
     * Returns "" when no user is saved, which marks a logged-out state.
     */
    private String userId() {
        return app().getSharedPreferences("FreshUser", Context.MODE_PRIVATE).getString("user_id", "");
    }

    private void requestCode(String phone) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        login.findViewById(R.id.btnVerfy).performClick();
    }

    @Test
    public void newUserLogsInWithTheTextedCode() {
        final String phone = "13900000001";
        requestCode(phone);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastSmsCode(phone) != null;
            }
        });
        ((EditText) login.findViewById(R.id.etVerfy)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        nextStarted(login, MainActivity.class);
        assertFalse(userId().isEmpty());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStaysLoggedOut() {
        final String phone = "13900000002";
        requestCode(phone);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastSmsCode(phone) != null;
            }
        });
        // Picks a code that differs from the texted one whatever the server sent: "0000", or
        // "1111" if "0000" was the real code.
        String wrong = "0000".equals(server.lastSmsCode(phone)) ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.etVerfy)).setText(wrong);
        login.findViewById(R.id.btnLogin).performClick();
        waitForToast("验证码错误");
        assertEquals("", userId());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void shortPhoneIsRefusedBeforeAnyRequest() {
        // Seven digits fail the phone check, so the toast appears at once and the server never
        // records a code for the number.
        requestCode("1390000");
        assertEquals(login.getString(R.string.input_right_phone), ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(server.lastSmsCode("1390000"));
    }
}
