/*
 * Tests the voucher screen with its three tabs (unused, used, expired) and the message screen
 * against the test server. The order helper adds the user's guess-you-like goods to the cart,
 * saves a default address and orders with the first unused voucher, which leaves one voucher used.
 * list finds a tab fragment's RecyclerView. waitForRows waits for an exact row count, settles the
 * UI and waits again. The tests cover tab counts, refresh after a referral code adds a voucher, a
 * voucher tap switching MainActivity to the category tab, the broadcasts sent on leaving, message
 * paging across a failed load, and the empty view.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import conn.com.fragment.YouHuiQuanFinishFragment;
import conn.com.fragment.YouHuiQuanPastFragment;
import conn.com.fragment.YouHuiQuanUnUseFragment;
import conn.com.widgt.MyXRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YouHuiQuanActivity with its three voucher tabs, and MessageActivity. */
public class VoucherMessageTest extends AppTest {

    /** An order for the user's whole guess-you-like list at store 466, paying with the first unused voucher. */
    private static String order(String userId) throws Exception {
        // Every item in guess_goods is added to the cart, so the order holds the whole list.
        JSONArray goods = post("User/refresh_user_info", "user_id", userId, "store_id", "466").getJSONObject("data").getJSONArray("guess_goods");
        for (int i = 0; i < goods.length(); i++) {
            post("Index/add_cart", "user_id", userId, "store_id", "466", "store_goods_id", goods.getJSONObject(i).getString("store_goods_id"));
        }
        post("User/user_address_set", "user_id", userId, "consignee", "李", "mobile", "13800040999", "address", "文三路90号",
                "lat", "30.2741", "lng", "120.1551", "if_default", "1");
        // Type 1, page 1 lists unused vouchers; ordering with the first one moves it to used,
        // giving the counts 1 and 1 that the tabs later check.
        String voucher = post("User/user_voucher_list", "user_id", userId, "type", "1", "page", "1").getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getString("voucher_id");
        return post("Order/create_order", "user_id", userId, "store_id", "466", "voucher_id", voucher, "pay_type", "2")
                .getJSONObject("data").getString("order_id");
    }

    /**
     * Returns null if that tab's fragment has not been created yet, for example before its page is
     * selected.
     */
    private static RecyclerView list(YouHuiQuanActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.recyView);
            }
        }
        return null;
    }

    /**
     * The count must match exactly, both before and after settle(), so a late duplicate answer
     * that appended rows would fail the second wait.
     */
    private static void waitForRows(final RecyclerView list, final int rows) {
        Callable<Boolean> listed = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        };
        waitUntil(listed);
        // The lists ask for their first page twice as they open; the later answer lands too.
        settle();
        waitUntil(listed);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsCountTheVouchersAndListThem() throws Exception {
        String userId = loginAs("13800040301");
        // After this order the user holds one unused voucher and one used voucher, which the tab
        // titles count.
        order(userId);
        final YouHuiQuanActivity vouchers = start(YouHuiQuanActivity.class, new Intent());
        final TabLayout tabs = vouchers.findViewById(R.id.tabLayoutQuan);
        // The three tabs appear only after the counts load, and each tab title carries its count.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 3;
            }
        });
        assertEquals("未使用(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("已使用(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("已过期(0)", tabs.getTabAt(2).getText().toString());
        RecyclerView unused = list(vouchers, YouHuiQuanUnUseFragment.class);
        waitForRows(unused, 1);
        // Measuring and laying out at 1000x2000 makes the layout manager create row views; without
        // this, findViewByPosition returns null.
        unused.measure(0, 0);
        unused.layout(0, 0, 1000, 2000);
        assertEquals("去使用", text(unused.getLayoutManager().findViewByPosition(0), R.id.tvVoucherState));

        ViewPager pager = vouchers.findViewById(R.id.viewPager);
        // Selecting page 1 creates the used-voucher fragment; before that, list would return null
        // for it.
        pager.setCurrentItem(1, false);
        settle();
        RecyclerView used = list(vouchers, YouHuiQuanFinishFragment.class);
        waitForRows(used, 1);
        used.measure(0, 0);
        used.layout(0, 0, 1000, 2000);
        assertEquals("已使用", text(used.getLayoutManager().findViewByPosition(0), R.id.tvVoucherState));
        pager.setCurrentItem(2, false);
        settle();
        waitForRows(list(vouchers, YouHuiQuanPastFragment.class), 0);
    }

    @Test
    public void unusedVoucherTabRefreshesPagesAndItsTapOpensTheCategoryTab() throws Exception {
        // The referral code belongs to a second account; the test then logs in as the user who
        // will enter it.
        String referrer = post("User/refresh_user_info", "user_id", loginAs("13800040303")).getJSONObject("data").getString("recommend_code");
        String userId = loginAs("13800040302");
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start(MainActivity.class, new Intent());
        YouHuiQuanActivity vouchers = start(YouHuiQuanActivity.class, new Intent());
        settle();
        RecyclerView unused = list(vouchers, YouHuiQuanUnUseFragment.class);
        // The new user starts with two unused vouchers; entering the referral code adds a third,
        // which appears after a refresh.
        waitForRows(unused, 2);

        post("User/add_recommend_code", "user_id", userId, "code", referrer);
        ((MyXRecyclerView) unused).refresh();
        waitForRows(unused, 3);
        // Scrolling to the end asks for another page; the count stays at 3, so nothing is appended
        // twice.
        scrollToEnd(unused);
        settle();
        assertEquals(3, unused.getAdapter().getItemCount());

        unused.measure(0, 0);
        unused.layout(0, 0, 1000, 2000);
        // Tapping a voucher finishes the voucher screen and switches the already running
        // MainActivity to tab_two.
        unused.getLayoutManager().findViewByPosition(0).performClick();
        settle();
        assertTrue(vouchers.isFinishing());
        assertEquals(R.id.tab_two, ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
    }

    @Test
    public void leavingVouchersOrMessagesTellsMineToRefresh() {
        loginAs("13800040304");
        YouHuiQuanActivity vouchers = start(YouHuiQuanActivity.class, new Intent());
        vouchers.findViewById(R.id.tvCallBack).performClick();
        assertTrue(vouchers.isFinishing());
        MessageActivity messages = start(MessageActivity.class, new Intent());
        messages.findViewById(R.id.tvCallBack).performClick();
        assertTrue(messages.isFinishing());
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        assertEquals("jasondfhfdfhffg", sent.get(sent.size() - 2).getAction());
        assertEquals("jasondfhfdfhff", sent.get(sent.size() - 1).getAction());
        assertEquals("success", sent.get(sent.size() - 1).getStringExtra("success"));
    }

    @Test
    public void messagesArePagedAndRefreshed() throws Exception {
        String userId = loginAs("13800040305");
        String orderId = order(userId);
        server.paymentNotify(orderId);
        // These status changes, the payment and the account's earlier messages give 12 messages:
        // 10 on the first page and 2 more, with the oldest at position 11.
        for (int code : new int[]{5, 6, 7, 8, 5, 6, 7, 8}) {
            server.advanceOrder(orderId, code);
        }
        MessageActivity messages = start(MessageActivity.class, new Intent());
        RecyclerView list = messages.findViewById(R.id.recyView);
        waitForRows(list, 10);
        assertEquals(View.GONE, messages.findViewById(R.id.llNoMessage).getVisibility());
        // The observer records positionStart and itemCount pairs; [10, 2] proves one insert of two
        // rows at 10, so the failed load added nothing and the retry added nothing twice.
        final List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
                inserted.add(itemCount);
            }
        });
        // A load-more that fails (the server is down) loses no page: the retry asks for it again.
        server.setAvailable(false);
        // The finally block brings the server back even if the toast never appears, so later steps
        // and tests are not left offline.
        try {
            scrollToEnd(list);
            waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(messages.getString(R.string.data_error)));
        } finally {
            server.setAvailable(true);
        }
        // The failed load must leave the first page untouched at 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        waitForRows(list, 12);
        assertEquals(Arrays.asList(10, 2), inserted);
        scrollTo(list, 11);
        assertEquals("新人专享优惠券已放入您的账户，快去选购新鲜好物吧。", text(list.getLayoutManager().findViewByPosition(11), R.id.tvText));
        ((MyXRecyclerView) list).refresh();
        waitForRows(list, 10);
    }

    @Test
    public void noMessagesShowTheEmptyView() {
        // With every message deleted for this user, the list loads 0 rows and the empty view must
        // be shown.
        server.deleteMessages(loginAs("13800040306"));
        MessageActivity messages = start(MessageActivity.class, new Intent());
        waitForRows((RecyclerView) messages.findViewById(R.id.recyView), 0);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.llNoMessage).getVisibility());
    }
}
