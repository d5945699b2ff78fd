/*
 * Drives the receiving-address screens end to end against the shop server: it signs a user in,
 * seeds addresses over HTTP, opens the list, form, edit and search-tip activities with
 * Robolectric, and checks both the widgets and what the server stored. Screens are chained by
 * hand. A click records the next Intent, start() builds that activity, and pickAddress() copies
 * the tip screen's result code and Intent back into the form. Each test signs in with its own
 * phone number and expects that user's address list to start empty. located() must run before a
 * form uses its current-place choice, because that choice reads the saved place preferences.
 */
package conn.com.goodfresh;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MineReceiveAddressActivity, ReceiveAddressActivity, ReceiveAddressEditActivity and SearchTipsActivity. */
public class AddressTest extends AppTest {

    /** The fix HomeFragment saves for the default place. */
    private static void located() {
        // commit() writes synchronously, so the values are there before any activity starts. The
        // edit test later expects tvAddress to join the district, street and poi name, and expects
        // the saved lat to equal the weidu value.
        app().getSharedPreferences("saveAddress", Context.MODE_PRIVATE).edit()
                .putString("city", "杭州市").putString("jingdu", "120.1353").putString("weidu", "30.2812")
                .putString("ditrct", "西湖区").putString("street", "文二路").putString("poiName", "鲜果里生活广场")
                .putString("totalAddress", "杭州市西湖区文二路鲜果里生活广场附近").commit();
    }

    private static JSONArray addresses(String uid) throws Exception {
        // Reads the stored list straight from the server, without the UI, so assertions check what
        // was saved rather than what a screen shows.
        return post("User/user_address_list", "user_id", uid).getJSONArray("data");
    }

    private static String addAddress(String uid, String name, String address) throws Exception {
        // Every seeded address has sex 2 and the company tag, which the edit test expects to come
        // back as the checked woman and company boxes.
        post("User/user_address_set", "user_id", uid, "consignee", name, "consignee_sex", "2", "mobile", "13912345678",
                "address", address, "house", "1-1", "address_tag", "公司", "if_default", "0",
                "city", "上海市", "district", "徐汇区", "lat", "31.1938", "lng", "121.4372");
        JSONArray all = addresses(uid);
        // Relies on the new address being listed last. With an empty list, the index is -1 and
        // getJSONObject throws.
        return all.getJSONObject(all.length() - 1).getString("addr_id");
    }

    private static MineReceiveAddressActivity openList(Intent intent, int rows) {
        MineReceiveAddressActivity mine = start(MineReceiveAddressActivity.class, intent);
        // Waits for exactly rows children, so a list that has not loaded yet (0 children) keeps
        // the wait going.
        waitForRows((RecyclerView) mine.findViewById(R.id.recyView), rows);
        return mine;
    }

    private static MineReceiveAddressActivity openFromMine(int rows) {
        // The checkout test opens the list with the Intent StayPayActivity started instead, and
        // there a row tap finishes the list rather than opening the editor.
        return openList(new Intent(app(), MineReceiveAddressActivity.class).putExtra("mine", "mine"), rows);
    }

    private static void waitForRows(final RecyclerView list, final int rows) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == rows;
            }
        });
    }

    private static void waitForFinish(final android.app.Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens SearchTipsActivity from the form's address row, lets pick() choose, and hands the result back. */
    private static void pickAddress(android.app.Activity form, boolean current, String keyword) {
        form.findViewById(R.id.lianXiAddress).performClick();
        // nextStarted() fails unless a SearchTipsActivity was requested. Building it from that
        // same Intent lets its extras reach the tip screen.
        Intent request = nextStarted(form, SearchTipsActivity.class);
        SearchTipsActivity tips = start(SearchTipsActivity.class, request);
        final ListView list = tips.findViewById(R.id.inputtip_list);
        if (current) {
            tips.findViewById(R.id.currentName).performClick();
            // Choosing the current place finishes the tip screen with result code 102.
            assertEquals(102, shadowOf(tips).getResultCode());
        } else {
            // Waits for the first 4 tips before typing. This also guarantees the adapter is
            // non-null for the count check further down.
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getAdapter() != null && list.getAdapter().getCount() == 4;
                }
            });
            ((SearchView) tips.findViewById(R.id.keyWord)).setQuery(keyword, false);
            // setQuery with false changes the text without submitting, and the list is expected to
            // narrow to one tip from that alone.
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getAdapter().getCount() == 1;
                }
            });
            // A null view at position 0 picks the only tip, which finishes with code 101.
            list.performItemClick(null, 0, 0);
            assertEquals(101, shadowOf(tips).getResultCode());
        }
        assertTrue(tips.isFinishing());
        // The two activities are built separately, so nothing carries the result across. The
        // recorded code and Intent are handed to the form by hand, and settle() lets any request
        // the form then sends answer.
        shadowOf(form).receiveResult(request, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
        settle();
    }

    @Test
    public void addedAddressIsGeocodedSavedAndListed() throws Exception {
        located();
        String uid = loginAs("13800060010");
        MineReceiveAddressActivity mine = openFromMine(0);
        mine.findViewById(R.id.btnAddAddress).performClick();
        ReceiveAddressActivity form = start(ReceiveAddressActivity.class, nextStarted(mine, ReceiveAddressActivity.class));
        type(form, R.id.etName, "李四");
        type(form, R.id.etPhone, "13800060010");
        // City, district and lat are never typed, so the values asserted for them further down
        // must come from the chosen tip.
        pickAddress(form, false, "银杏");
        assertEquals("银杏苑小区", text(form, R.id.tvAddress));
        type(form, R.id.etMenPai, "5-502");
        // llWoman gives consignee_sex 2, and cbCompany gives the company tag.
        form.findViewById(R.id.llWoman).performClick();
        form.findViewById(R.id.cbCompany).performClick();
        form.findViewById(R.id.btnFinish).performClick();
        // The form finishes only after the server accepts the save, so the test waits for that
        // before reading the list.
        waitForFinish(form);

        JSONObject saved = addresses(uid).getJSONObject(0);
        assertEquals("李四", saved.getString("consignee"));
        assertEquals("2", saved.getString("consignee_sex"));
        assertEquals("上海市", saved.getString("city"));
        assertEquals("浦东新区", saved.getString("district"));
        assertEquals("31.2305", saved.getString("lat"));
        assertEquals("5-502", saved.getString("house"));
        assertEquals("公司", saved.getString("address_tag"));
        RecyclerView list = mine.findViewById(R.id.recyView);
        // The list behind the form started with 0 rows and is expected to reload after the save.
        waitForRows(list, 1);
        assertEquals("银杏苑小区", text(list.getChildAt(0), R.id.tvAddress));
        // The name row joins the consignee with the honorific for sex 2.
        assertEquals("李四女士", text(list.getChildAt(0), R.id.tvUserName));
    }

    @Test
    public void formIsCheckedBeforeSavingAndTheServersRefusalKeepsItOpen() throws Exception {
        located();
        String uid = loginAs("13800060011");
        // An empty Intent opens the add form with nothing prefilled.
        ReceiveAddressActivity form = start(ReceiveAddressActivity.class, new Intent());
        // Each click shows the toast of the first rule that fails, in this order: name given,
        // phone given, phone 11 digits long, address chosen.
        form.findViewById(R.id.btnFinish).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etName, "李四");
        form.findViewById(R.id.btnFinish).performClick();
        assertEquals("请填写收货人电话", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etPhone, "1380006");
        form.findViewById(R.id.btnFinish).performClick();
        assertEquals("手机号码需要11位", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass the local length check even though the number starts with 2; only the
        // server rejects it.
        type(form, R.id.etPhone, "23800060011");
        form.findViewById(R.id.btnFinish).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // settle() gives any stray request time to land before the server is asked whether
        // anything was stored.
        settle();
        assertEquals(0, addresses(uid).length());

        pickAddress(form, true, null);
        form.findViewById(R.id.btnFinish).performClick();
        // With an address picked, every local check passes and the request goes out. The server's
        // refusal arrives as a toast, the form stays open, and nothing is stored.
        waitForToast("请输入正确的手机号");
        assertFalse(form.isFinishing());
        assertEquals(0, addresses(uid).length());
    }

    @Test
    public void editLoadsTheAddressAndSavesTheChanges() throws Exception {
        located();
        String uid = loginAs("13800060012");
        String addrId = addAddress(uid, "周七", "梧桐里公寓");
        MineReceiveAddressActivity mine = openFromMine(1);
        RecyclerView list = mine.findViewById(R.id.recyView);
        // The pencil icon and the row body both start ReceiveAddressEditActivity with the row's
        // addr_id. The first Intent is only checked; the second one is started.
        list.getChildAt(0).findViewById(R.id.ivEdit).performClick();
        assertEquals(addrId, nextStarted(mine, ReceiveAddressEditActivity.class).getStringExtra("addr_id"));
        list.getChildAt(0).findViewById(R.id.rlClick).performClick();
        final ReceiveAddressEditActivity edit = start(ReceiveAddressEditActivity.class,
                nextStarted(mine, ReceiveAddressEditActivity.class));
        // The fields fill only after the edit screen fetches the address, so the test polls for
        // the name.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "周七".equals(text(edit, R.id.etName));
            }
        });
        assertEquals("13912345678", text(edit, R.id.etPhone));
        assertEquals("梧桐里公寓", text(edit, R.id.tvAddress));
        assertEquals("1-1", text(edit, R.id.etMenPai));
        // Sex 2 and the company tag from addAddress come back as the woman and company boxes.
        assertTrue(((CheckBox) edit.findViewById(R.id.cbWoman)).isChecked());
        assertTrue(((CheckBox) edit.findViewById(R.id.cbCompany)).isChecked());
        assertTrue(((CheckBox) edit.findViewById(R.id.checkbox)).isChecked());

        type(edit, R.id.etName, "周八");
        edit.findViewById(R.id.llMan).performClick();
        edit.findViewById(R.id.cbHome).performClick();
        pickAddress(edit, true, null);
        // The current place gives district + street + poi name from located(), with no city.
        assertEquals("西湖区文二路鲜果里生活广场", text(edit, R.id.tvAddress));
        edit.findViewById(R.id.btnFinish).performClick();
        waitForFinish(edit);

        JSONArray all = addresses(uid);
        // The edit saves in place: there is still one entry, and it keeps the same addr_id.
        assertEquals(1, all.length());
        JSONObject saved = all.getJSONObject(0);
        assertEquals(addrId, saved.getString("addr_id"));
        assertEquals("周八", saved.getString("consignee"));
        // llMan gives sex 1 and cbHome the home tag. City and lat take located()'s city and weidu
        // values.
        assertEquals("1", saved.getString("consignee_sex"));
        assertEquals("家", saved.getString("address_tag"));
        assertEquals("杭州市", saved.getString("city"));
        assertEquals("30.2812", saved.getString("lat"));
        // The RecyclerView is looked up again on each poll. The reloaded row must show the new
        // name with the sex 1 honorific.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyView);
                return list.getChildCount() == 1 && "周八先生".equals(text(list.getChildAt(0), R.id.tvUserName));
            }
        });
    }

    @Test
    public void swipingARowShowsDeleteWhichRemovesTheAddress() throws Exception {
        String uid = loginAs("13800060013");
        addAddress(uid, "甲", "梧桐里公寓");
        String second = addAddress(uid, "乙", "漕溪便民超市");
        MineReceiveAddressActivity mine = openFromMine(2);
        RecyclerView list = mine.findViewById(R.id.recyView);
        View row = list.getChildAt(1);
        View delete = row.findViewById(R.id.delete);
        // Swipes the second row; the rows are in the order they were added.
        swipeLeft(list, row);
        // The menu snaps fully open, so the row is scrolled by exactly the delete button's width.
        assertEquals(delete.getWidth(), row.getScrollX());
        // Aims at the centre of the revealed button: x is the row's right edge minus half the
        // button width, and y is the row's vertical middle.
        tap(list, row.getRight() - delete.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        waitForRows(list, 1);
        JSONArray all = addresses(uid);
        assertEquals(1, all.length());
        // The survivor is not the second address, so the swiped row was the one deleted.
        assertFalse(second.equals(all.getJSONObject(0).getString("addr_id")));

        // The deleted row's menu is shut: the row left shows closed and takes the next tap.
        View left = list.getChildAt(0);
        assertEquals(0, left.getScrollX());
        // x = width / 3 lies on the row body, away from any menu, so the tap reaches the row's
        // click and starts the editor.
        tap(list, left.getWidth() / 3f, left.getTop() + left.getHeight() / 2f);
        assertEquals(all.getJSONObject(0).getString("addr_id"),
                nextStarted(mine, ReceiveAddressEditActivity.class).getStringExtra("addr_id"));
    }

    /** A finger put down and lifted at (x, y) of the list. */
    private static void tap(RecyclerView list, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // Both events share one downTime, and the up comes 50 ms later at the same point, so the
        // list sees a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static void swipeLeft(RecyclerView list, View row) {
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 20 px in from the right edge. Ten moves of 60 px at 10 ms steps carry x from
        // width − 20 down to width − 620, where the finger lifts.
        float x = row.getWidth() - 20;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x - 600, y, 0));
        settle();
    }

    @Test
    public void fromCheckoutATapHandsTheAddressBack() throws Exception {
        String uid = loginAs("13800060014");
        addAddress(uid, "丙", "梧桐里公寓");
        addAddress(uid, "丁", "漕溪便民超市");
        // A cart line in store 65 lets StayPayActivity build an order, and that order shows a
        // delivery address.
        post("Index/add_cart", "user_id", uid, "store_id", "65", "store_goods_id", "65101");
        final StayPayActivity pay = start(StayPayActivity.class, new Intent().putExtra("store_id", "65"));
        // Checkout first shows the address added first.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "梧桐里公寓".equals(text(pay, R.id.tvAddress));
            }
        });
        pay.findViewById(R.id.rlAddressDetail).performClick();
        MineReceiveAddressActivity mine = openList(nextStarted(pay, MineReceiveAddressActivity.class), 2);
        RecyclerView list = mine.findViewById(R.id.recyView);
        // Opened from checkout, a row tap finishes the list at once.
        list.getChildAt(1).findViewById(R.id.rlClick).performClick();
        assertTrue(mine.isFinishing());
        settle();
        // Once the main looper has run, checkout shows row 1's address and name with the sex 2
        // honorific.
        assertEquals("漕溪便民超市", text(pay, R.id.tvAddress));
        assertEquals("丁女士", text(pay, R.id.tvUserName));
    }
}
