/*
 * Drives AllOrderActivity's order lists against the test server; the type extra picks the tab,
 * with 0 for all, 1 to pay, 2 to receive and 3 to review. Each test logs a fresh user in, builds
 * orders at chosen statuses through orderAt, opens a tab and acts on its rows, then checks the
 * server status or the screen that starts. list waits until the shown fragment's RecyclerView
 * holds exactly the expected number of rows, and row scrolls to a position and binds it. Every row
 * action therefore works on views that are laid out. Orders are listed newest first, so the order
 * created last is row 0.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import conn.com.bean.ShopCardBean;
import conn.com.fragment.AllOrderFragment;
import conn.com.fragment.StayPayFragment;
import conn.com.fragment.StayPingJiaFragment;
import conn.com.fragment.StayReceiverFragment;
import conn.com.goodfresh.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A17: the order lists of AllOrderActivity and their row actions. */
public class OrderListTest extends OrderAppTest {

    /**
     * type sets the tab the activity opens on, as the tests pair 0 to 3 with the all, to-pay,
     * to-receive and to-review fragments.
     */
    private AllOrderActivity orders(String type) {
        return start(AllOrderActivity.class, new Intent(app(), AllOrderActivity.class).putExtra("type", type));
    }

    private static <T extends Fragment> RecyclerView list(AllOrderActivity a, Class<T> cls, final int rows) {
        Fragment shown = null;
        // Keeps the last fragment of the given class in the manager. If there is none, shown stays
        // null and the next line throws.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                shown = f;
            }
        }
        final RecyclerView list = shown.getView().findViewById(R.id.recyView);
        Callable<Boolean> listed = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A match needs the exact row count and, for a list that should not be empty, at
                // least one laid-out child, so row can find holders right after.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                        && (rows == 0 || list.getChildCount() > 0);
            }
        };
        waitUntil(listed);
        // The list asks for its first page twice as it opens; the later answer lands too.
        settle();
        // Checked again after settling, because the later answer may replace the rows the first
        // check saw.
        waitUntil(listed);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling does not bind the holder until the main looper runs layout; without the idle,
        // findViewHolderForAdapterPosition can return null.
        scrollTo(list, position);
        shadowIdle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void shadowIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mineOrderEntriesOpenTheOrdersOnTheirTab() {
        String user = loginAs("13800080001");
        String unpaidId = orderAt(user, 1);
        // One unpaid and one paid order, so the Mine tab has an unpaid count to show.
        orderAt(user, 2);
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.tab_five);
        // Lets the Mine tab load its counters before its entry is tapped.
        settle();
        main.findViewById(R.id.rlStayPay).performClick();
        Intent next = nextStarted(main, AllOrderActivity.class);
        // The to-pay entry passes type 1, which opens the pager on page 1 below.
        assertEquals("1", next.getStringExtra("type"));
        AllOrderActivity a = start(AllOrderActivity.class, next);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView unpaid = list(a, StayPayFragment.class, 1);
        assertTrue(texts(unpaid).contains("待付款"));

        // Leaving the orders screen refreshes the Mine tab's counters.
        assertEquals(View.VISIBLE, main.findViewById(R.id.badgeStayCount).getVisibility());
        // Moving the unpaid order to status 0 leaves nothing to pay, so the badge should hide once
        // Mine refreshes.
        server.advanceOrder(unpaidId, 0);
        a.findViewById(R.id.tvCallBack).performClick();
        waitUntil(() -> main.findViewById(R.id.badgeStayCount).getVisibility() == View.GONE);
    }

    @Test
    public void listPagesOnScrollAndRefreshesOnPull() {
        String user = loginAs("13800080002");
        // 12 unpaid orders: two more than the first page of 10 holds.
        for (int i = 0; i < 12; i++) {
            orderAt(user, 1);
        }
        AllOrderActivity a = orders("0");
        RecyclerView list = list(a, AllOrderFragment.class, 10);
        final List<int[]> inserted = new ArrayList<>();
        // Records each insert so the checks below can tell a page added at the end from a full
        // reload.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        scrollToEnd(list);
        list = list(a, AllOrderFragment.class, 12);
        // Scrolling to the end loads the second page as a single insert of 2 rows at position 10,
        // which takes the list to 12.
        assertEquals(1, inserted.size());
        assertEquals(10, inserted.get(0)[0]);
        assertEquals(2, inserted.get(0)[1]);

        orderAt(user, 1);
        scrollTo(list, 0);
        shadowIdle();
        // With a 13th order made, pulling from the top reloads only the first page, so the list
        // falls back to 10 rows.
        pull(list);
        list(a, AllOrderFragment.class, 10);
    }

    /** A finger drawn down the list from its top, as pull to refresh takes it. */
    private static void pull(View view) {
        // Sends a DOWN at y 100, ten MOVE steps from 150 to 600 in steps of 50 and an UP at 600,
        // all at x 100. Event times grow with y, giving a 500 pixel drag over 700 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void unpaidOrderIsPaidFromTheListAsAtCheckout() {
        String user = loginAs("13800080003");
        String id = orderAt(user, 1);
        AllOrderActivity a = orders("0");
        RecyclerView list = list(a, AllOrderFragment.class, 1);
        row(list, 0).findViewById(R.id.tvGoPay).performClick();
        clickInDialog("支付宝支付");
        waitForToast(a.getString(R.string.pay_fail));
        // The failed Alipay checkout leaves the order unpaid at status 1.
        assertEquals(1, status(user, id));

        row(list, 0).findViewById(R.id.tvGoPay).performClick();
        clickInDialog("微信支付");
        // The WeChat path is followed by waiting until the weixinPay preferences hold success
        // under the key success; only then is the payment callback played.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "success".equals(app().getSharedPreferences("weixinPay", Context.MODE_PRIVATE).getString("success", ""));
            }
        });
        // The server is marked paid before the callback, so the refresh after it reads the paid
        // order. errCode 0 is WeChat's success code.
        server.paymentNotify(id);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        waitForToast(a.getString(R.string.pay_success));
        // The list and its row are looked up again on each poll, because the list reloads after
        // payment.
        waitUntil(() -> texts(row(list(a, AllOrderFragment.class, 1), 0)).contains("待分拣"));
    }

    @Test
    public void cancelAsksThenCancelsUnpaidAndAppliesRefundForPaid() {
        String user = loginAs("13800080004");
        String unpaid = orderAt(user, 1);
        String paid = orderAt(user, 2);
        AllOrderActivity a = orders("0");
        // Row 1 is the older, unpaid order and row 0 the paid one.
        RecyclerView list = list(a, AllOrderFragment.class, 2);
        row(list, 1).findViewById(R.id.tvCancelOrder).performClick();
        // 取消 dismisses the confirm dialog; after settle the order must still be unpaid.
        clickInDialog("取消");
        settle();
        assertEquals(1, status(user, unpaid));
        row(list, 1).findViewById(R.id.tvCancelOrder).performClick();
        clickInDialog("确定");
        waitUntil(() -> status(user, unpaid) == 0);
        list = list(a, AllOrderFragment.class, 2);
        // Once the list reloads, status 0 shows on the row as 已取消.
        waitUntil(() -> texts(row(list(a, AllOrderFragment.class, 2), 1)).contains("已取消"));

        // A paid order cancels through tvCancelOrder2. It moves to status 11 and adds one entry to
        // the refund list of refund_type 1.
        row(list(a, AllOrderFragment.class, 2), 0).findViewById(R.id.tvCancelOrder2).performClick();
        clickInDialog("确定");
        waitUntil(() -> status(user, paid) == 11);
        assertEquals(1, refunds(user, "1").length());
    }

    @Test
    public void cancelledOrderIsDeletedOrBoughtAgain() throws Exception {
        String user = loginAs("13800080005");
        String first = orderAt(user, 0);
        // Two orders, both cancelled without being paid.
        String second = orderAt(user, 0);
        AllOrderActivity a = orders("0");
        RecyclerView list = list(a, AllOrderFragment.class, 2);
        // Deleting the older row removes that order on the server, and order_info then answers
        // 订单不存在.
        row(list, 1).findViewById(R.id.tvCancelDelOrder6).performClick();
        clickInDialog("确定");
        list = list(a, AllOrderFragment.class, 1);
        assertEquals("订单不存在", serverOrder(user, first).getString("msg"));

        row(list, 0).findViewById(R.id.tvRepeatBuy6).performClick();
        clickInDialog("确定");
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent cart = nextStarted(a, ShopCartActivity.class);
        ShopCardBean bean = (ShopCardBean) cart.getSerializableExtra("shopCardBean");
        // Buy again passes a ShopCardBean whose first cart line is the order's store goods.
        assertEquals(goods(user, second).getString("store_goods_id"), bean.getData().getCart().getCart_list().get(0).getStore_goods_id());
        ShopCartActivity shop = start(ShopCartActivity.class, cart);
        // Opening the cart from that same intent must show the line's goods name.
        waitForText(shop, bean.getData().getCart().getCart_list().get(0).getGoods_name());
    }

    @Test
    public void rowOpensTheDetailScreenOfItsStatusAndReviewButtonsTheirScreens() {
        String user = loginAs("13800080006");
        // codes[i] and screens[i] pair each status with the detail screen its row must open; 3 and
        // 9 share the review screen, 11 and 12 the refund screen.
        int[] codes = {0, 1, 2, 5, 3, 9, 11, 12};
        Class<?>[] screens = {SyayOrderCancelActivity.class, StayPayOrderDetailActivity.class, StayReceiverActivity.class,
                StayOrderRepeatActivity.class, StayPingJiaActivity.class, StayPingJiaActivity.class,
                StayTuiKuanActivity.class, StayTuiKuanActivity.class};
        String[] ids = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // Statuses 11 and 12 start as a paid order at 2 and are then moved on by the back
            // office.
            ids[i] = orderAt(user, codes[i] >= 11 ? 2 : codes[i]);
            if (codes[i] >= 11) {
                server.advanceOrder(ids[i], codes[i]);
            }
        }
        AllOrderActivity a = orders("0");
        RecyclerView list = list(a, AllOrderFragment.class, codes.length);
        for (int i = 0; i < codes.length; i++) {
            // Orders are made in index order and listed newest first, so index i sits at row
            // length - 1 - i; with 8 codes, index 0 is row 7.
            row(list, codes.length - 1 - i).findViewById(R.id.llClick).performClick();
            Intent next = nextStarted(a, screens[i]);
            assertEquals(ids[i], next.getStringExtra("order_id"));
        }
        // Index 4 (status 3) is row 3, whose review button opens the add review screen. Index 5
        // (status 9, already reviewed through orderAt) is row 2, which opens the existing review.
        row(list, codes.length - 1 - 4).findViewById(R.id.tvPingJia).performClick();
        assertEquals(ids[4], nextStarted(a, StayAddPingJiaActivity.class).getStringExtra("order_id"));
        row(list, codes.length - 1 - 5).findViewById(R.id.tvlookPingJia).performClick();
        assertEquals(ids[5], nextStarted(a, LookPingJiaActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void toPayTabPaysCancelsAndDeletes() {
        String user = loginAs("13800080007");
        String older = orderAt(user, 1);
        String newer = orderAt(user, 1);
        orderAt(user, 2);
        AllOrderActivity a = orders("1");
        // The to-pay tab lists only the two unpaid orders; the paid one is left out.
        RecyclerView list = list(a, StayPayFragment.class, 2);
        row(list, 0).findViewById(R.id.tvPay).performClick();
        clickInDialog("支付宝支付");
        waitForToast(a.getString(R.string.pay_fail));
        row(list, 0).findViewById(R.id.llClick).performClick();
        // Row 0 is the newer unpaid order.
        assertEquals(newer, nextStarted(a, StayPayOrderDetailActivity.class).getStringExtra("order_id"));
        row(list, 0).findViewById(R.id.tvCancelOrder).performClick();
        clickInDialog("确定");
        // Cancelling sets the newer order to 0 and drops it from this tab.
        list = list(a, StayPayFragment.class, 1);
        assertEquals(0, status(user, newer));
        // The older order, now the only row, is deleted and the tab empties.
        row(list, 0).findViewById(R.id.tvDelOrder).performClick();
        clickInDialog("确定");
        list(a, StayPayFragment.class, 0);
        assertEquals("订单不存在", serverOrder(user, older).optString("msg"));
    }

    @Test
    public void payWindowRunsOutForARowBoundAgainOnBothUnpaidLists() {
        String user = loginAs("13800080010");
        orderAt(user, 1);
        // Both lists that show unpaid rows are checked, each with its own pay button id.
        for (String type : new String[]{"0", "1"}) {
            AllOrderActivity a = orders(type);
            RecyclerView list = "0".equals(type) ? list(a, AllOrderFragment.class, 1) : list(a, StayPayFragment.class, 1);
            // Moves the main looper's clock on by 16 minutes; notifyItemChanged then makes the
            // adapter bind row 0 again, so the button reflects the new time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
            list.getAdapter().notifyItemChanged(0);
            TextView pay = row(list, 0).findViewById("0".equals(type) ? R.id.tvGoPay : R.id.tvPay);
            // A run-out row shows 已失效 and its button no longer takes clicks.
            assertEquals("已失效", pay.getText().toString());
            assertFalse(pay.isClickable());
        }
    }

    @Test
    public void toReceiveTabCancelsWhileSortingAndOpensTheDelivery() {
        String user = loginAs("13800080008");
        String sorting = orderAt(user, 2);
        String riding = orderAt(user, 7);
        orderAt(user, 3);
        AllOrderActivity a = orders("2");
        // The delivered order is not on the to-receive tab, so only the sorting and riding orders
        // are listed, riding first as the newer.
        RecyclerView list = list(a, StayReceiverFragment.class, 2);
        row(list, 0).findViewById(R.id.llClick).performClick();
        Intent next = nextStarted(a, StayReceiverActivity.class);
        assertEquals(riding, next.getStringExtra("order_id"));
        // The row passes its status code to the detail screen.
        assertEquals("7", next.getStringExtra("status_code"));
        // The riding row hides its cancel area.
        assertFalse(row(list, 0).findViewById(R.id.llCancel).isShown());
        // Cancelling the sorting row moves it to status 11 and out of this tab.
        row(list, 1).findViewById(R.id.tvCancelOrder).performClick();
        clickInDialog("确定");
        list(a, StayReceiverFragment.class, 1);
        assertEquals(11, status(user, sorting));
    }

    @Test
    public void toReviewTabReviewsBuysAgainAndDeletes() {
        String user = loginAs("13800080009");
        String delivered = orderAt(user, 3);
        String done = orderAt(user, 9);
        orderAt(user, 2);
        AllOrderActivity a = orders("3");
        // The review tab holds the delivered order and the reviewed one, not the paid one. Row 1
        // is the delivered order.
        RecyclerView list = list(a, StayPingJiaFragment.class, 2);
        row(list, 1).findViewById(R.id.llClick).performClick();
        assertEquals(delivered, nextStarted(a, StayPingJiaActivity.class).getStringExtra("order_id"));
        row(list, 1).findViewById(R.id.tvPingJia).performClick();
        assertEquals(delivered, nextStarted(a, StayAddPingJiaActivity.class).getStringExtra("order_id"));
        // Here buy again starts the cart without a dialog.
        row(list, 1).findViewById(R.id.tvBuy).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(nextStarted(a, ShopCartActivity.class).hasExtra("shopCardBean"));
        // Deleting the reviewed order at row 0 leaves one row, and the server no longer knows the
        // order.
        row(list, 0).findViewById(R.id.tvDelOrder).performClick();
        clickInDialog("确定");
        list(a, StayPingJiaFragment.class, 1);
        assertEquals("订单不存在", serverOrder(user, done).optString("msg"));
    }
}
