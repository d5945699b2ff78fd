/*
 * Tests the Mine tab and the feedback screen it opens, against the test server. openMine grants
 * location, starts MainActivity, selects tab_five, keeps the MineFragment's view and clears launch
 * Intents. It sets main and mine, which text, waitForName and the tests then use. Profile data is
 * changed on the server with rename and awaited in the userName text, so a new name shows that the
 * screen reloaded. The feedback test writes two image files through the media store, picks them in
 * PhotoPickerMyActivity and checks what the server recorded.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import com.allenliu.badgeview.BadgeView;
import com.foamtrace.photopicker.PhotoPreviewActivity;
import conn.com.fragment.MineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab (MineFragment) and the feedback screen it opens (IdeaActivity). */
public class MineTest extends AppTest {

    private MainActivity main;
    private View mine;

    private void openMine() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        main = start(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.tab_five);
        settle();
        // If several MineFragments are attached, the last one found is kept.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        // Clears Intents started during launch, so nextStarted sees only those caused by the
        // test's own taps.
        shadowOf(main).clearNextStartedActivities();
    }

    private TextView text(int id) {
        return (TextView) mine.findViewById(id);
    }

    /**
     * Polls until userName shows exactly this name, the tests' proof that a reload reached the
     * screen.
     */
    private void waitForName(final String name) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.equals(text(R.id.userName).getText().toString());
            }
        });
    }

    /**
     * Changes the username on the server only; the screen shows it after its next load.
     */
    private static void rename(String userId, String name) throws Exception {
        post("User/set_user_info", "user_id", userId, "set_type", "username", "username", name);
    }

    @Test
    public void showsTheProfileBadgesVouchersAndGuessYouLike() throws Exception {
        String userId = loginAs("13800040101");
        rename(userId, "Mine40101");
        openMine();
        waitForName("Mine40101");
        // The phone number is shown with a ☏ prefix.
        assertEquals("☏13800040101", text(R.id.tvPhone).getText().toString());
        assertEquals("2", text(R.id.tvYouHuiNum).getText().toString());
        BadgeView messages = (BadgeView) mine.findViewById(R.id.badgeMessageCount);
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals("3", messages.getBadgeCount());
        assertEquals(View.GONE, mine.findViewById(R.id.badgeStayCount).getVisibility());
        assertEquals("Mine40101", app().getSharedPreferences("FreshUser", Context.MODE_PRIVATE).getString("user_name", ""));

        RecyclerView guess = (RecyclerView) mine.findViewById(R.id.recyView);
        JSONObject first = post("User/refresh_user_info", "user_id", userId).getJSONObject("data")
                .getJSONArray("guess_goods").getJSONObject(0);
        assertTrue(guess.getAdapter().getItemCount() > 0);
        // Measuring with 0 (unspecified) and laying out at 1000 by 2000 gives row 0 a view for
        // findViewByPosition.
        guess.measure(0, 0);
        guess.layout(0, 0, 1000, 2000);
        View item = guess.getLayoutManager().findViewByPosition(0);
        item.performClick();
        assertEquals(first.getString("store_goods_id"),
                nextStarted(main, FreshDetailActivity.class).getStringExtra("store_goods_id"));
        item.findViewById(R.id.ivShopping).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An add from the Mine list updates the bottom-bar badge in MainActivity, so one
                // goods gives "1".
                return "1".equals(((BadgeView) main.findViewById(R.id.badgeView)).getBadgeCount());
            }
        });
        assertEquals(first.getString("store_goods_id"), post("Index/cart_list", "user_id", userId).getJSONObject("data")
                .getJSONObject("cart").getJSONArray("cart_list").getJSONObject(0).getString("store_goods_id"));
    }

    @Test
    public void refreshesOnPullAndOnTheOtherScreensBroadcasts() throws Exception {
        String userId = loginAs("13800040102");
        openMine();
        rename(userId, "Pulled");
        // a finished pull calls the layout's listener (its end animation does not run under Robolectric)
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(mine.findViewById(R.id.fresh))).onRefresh();
        waitForName("Pulled");

        // Each pair holds a broadcast action and the extra key that the receiver checks; the last
        // pair uses tagfresh instead of success. Every extra carries the value "success".
        String[][] senders = {{"userinfosafh", "success"}, {"jasonghkjhhjll", "success"}, {"jasondfhfdfhff", "success"},
                {"jasondfhfdfhffg", "success"}, {"dfhjhsfjhghfgd", "success"}, {"jasonhjkhjlgfhfggjg", "tagfresh"}};
        for (String[] sender : senders) {
            // Renaming to the action name first gives each broadcast its own expected name, so any
            // receiver that does not reload leaves waitForName polling.
            rename(userId, sender[0]);
            main.sendBroadcast(new Intent(sender[0]).putExtra(sender[1], "success"));
            waitForName(sender[0]);
        }
    }

    @Test
    public void eachEntryOpensItsScreen() {
        loginAs("13800040103");
        openMine();
        // Waits until the voucher count is filled in, showing that the logged-in profile loaded
        // before any entry is tapped.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(R.id.tvYouHuiNum).getText().length() > 0;
            }
        });
        Object[][] entries = {{R.id.userMessage, MessageActivity.class}, {R.id.userSetting, SettingActivity.class},
                {R.id.rlUserinformation, UserInformationActivity.class}, {R.id.rlYouHui, YouHuiQuanActivity.class},
                {R.id.rlIdea, IdeaActivity.class}, {R.id.rlTuiJianMa, TuiJianMaActivity.class}};
        for (Object[] entry : entries) {
            mine.findViewById((Integer) entry[0]).performClick();
            nextStarted(main, (Class<?>) entry[1]);
        }
        // The four order rows pass type "0" to "3", in the order they are listed.
        int[] orders = {R.id.rlAllOrder, R.id.rlStayPay, R.id.rlShouHuo, R.id.rlPingJia};
        for (int i = 0; i < orders.length; i++) {
            mine.findViewById(orders[i]).performClick();
            assertEquals(String.valueOf(i), nextStarted(main, AllOrderActivity.class).getStringExtra("type"));
        }
        mine.findViewById(R.id.rlTuiKuan).performClick();
        // The refund row passes the server's customer_service number as kefu_phone.
        assertEquals(customerService(), nextStarted(main, TuiKuanOrShouHouActivity.class).getStringExtra("kefu_phone"));
        mine.findViewById(R.id.rlUserAddress).performClick();
        assertEquals("mine", nextStarted(main, MineReceiveAddressActivity.class).getStringExtra("mine"));
    }

    private static String customerService() {
        try {
            // Calls refresh_user_info without a user id; any exception becomes an AssertionError
            // so the helper can be used inside assertions.
            return post("User/refresh_user_info").getJSONObject("data").getString("customer_service");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void entriesAskALoggedOutUserToLogIn() {
        openMine();
        int[] entries = {R.id.userMessage, R.id.userSetting, R.id.rlYouHui, R.id.rlAllOrder, R.id.rlStayPay,
                R.id.rlShouHuo, R.id.rlPingJia, R.id.rlTuiKuan, R.id.rlUserAddress, R.id.rlKeFu, R.id.rlIdea, R.id.rlTuiJianMa};
        for (int id : entries) {
            // Toasts are reset every round, so the assertion sees this entry's toast and not one
            // left from the previous tap.
            ShadowToast.reset();
            mine.findViewById(id).performClick();
            nextStarted(main, LoginActivity.class);
            assertEquals(main.getString(R.string.no_login_text), ShadowToast.getTextOfLatestToast());
        }
        // rlUserinformation also opens login, but no toast is checked for it.
        mine.findViewById(R.id.rlUserinformation).performClick();
        nextStarted(main, LoginActivity.class);
    }

    @Test
    public void customerServiceAsksForTheCallPermissionAndDials() {
        loginAs("13800040104");
        openMine();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(R.id.tvYouHuiNum).getText().length() > 0;
            }
        });
        // Without CALL_PHONE the tap shows no new dialog and starts nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        mine.findViewById(R.id.rlKeFu).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        grant(Manifest.permission.CALL_PHONE);
        mine.findViewById(R.id.rlKeFu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Once the permission is granted, "呼叫" in the dialog starts ACTION_CALL to the server's
        // customer service number.
        click(dialog.getWindow().getDecorView(), "呼叫");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + customerService(), call.getDataString());
    }

    @Test
    public void feedbackIsSentWithTwoPhotosAndAnEmptyOneRefused() throws Exception {
        String userId = loginAs("13800040105");
        // the camera saved two photos to the phone's image store
        for (int i = 0; i < 2; i++) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.Images.Media.DISPLAY_NAME, "idea" + i + ".jpg");
            // The insert gives each photo a DATA path, and a few bytes are then written to that
            // path so the picker finds real files.
            Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
            try (Cursor row = app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                row.moveToFirst();
                File file = new File(row.getString(0));
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i});
            }
        }
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        openMine();
        mine.findViewById(R.id.rlIdea).performClick();
        // The Intent recorded for IdeaActivity is reused to start that activity for real.
        IdeaActivity idea = start(IdeaActivity.class, nextStarted(main, IdeaActivity.class));
        // Submitting with no text is refused with a toast before anything is sent.
        idea.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        GridView grid = idea.findViewById(R.id.gridView);
        // Tapping cell 0 of the empty grid opens PhotoPickerMyActivity.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = nextStarted(idea, PhotoPickerMyActivity.class);
        PhotoPickerMyActivity picker = start(PhotoPickerMyActivity.class, pick);
        GridView photos = picker.findViewById(R.id.gvPhotos);
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 0);
        picker.findViewById(R.id.tvDone).performClick();
        // The picker's result code and Intent are handed to IdeaActivity by hand through
        // receiveResult.
        shadowOf(idea).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        // Cell 1 now holds a picked photo; its preview receives the whole picked list and current
        // item 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent preview = nextStarted(idea, PhotoPreviewActivity.class);
        assertEquals(shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerMyActivity.EXTRA_RESULT),
                preview.getStringArrayListExtra("extra_photos"));
        assertEquals(1, preview.getIntExtra("extra_current_item", -1));

        ((EditText) idea.findViewById(R.id.etContent)).setText("送货很快");
        idea.findViewById(R.id.btnSubmit).performClick();
        waitForToast("感谢您的反馈");
        assertTrue(idea.isFinishing());
        // The last recorded submission holds the user id, the text and a comma-separated list of
        // URLs.
        String[] sent = server.feedback().get(server.feedback().size() - 1);
        assertEquals(Arrays.asList(userId, "送货很快"), Arrays.asList(sent[0], sent[1]));
        String[] urls = sent[2].split(",");
        // Both uploaded photos must come back as URLs under the server's img/up/ path.
        String stored = server.baseUrl().replace("api/", "img/up/");
        assertTrue(urls.length == 2 && urls[0].startsWith(stored) && urls[1].startsWith(stored));
    }
}
