/*
 * Drives each order detail screen against the test server. Every test logs a fresh user in and
 * builds one or two orders through orderAt, which has the back office move each order to a chosen
 * status. The test then opens the screen that status belongs to and works through its buttons.
 * open waits for the order number to show, so every check runs on a loaded screen. showsNote and
 * calls are the checks most screens share: one for the remark dialog, one for the
 * confirm-then-dial flow. Each test grants CALL_PHONE first, because calls expects an ACTION_CALL
 * intent once the dialog is confirmed.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A18: the order detail screens and their actions. */
public class OrderDetailTest extends OrderAppTest {

    /**
     * The number each screen's llKeFu entry is expected to dial.
     */
    private static final String SERVICE = "0571-88886666";

    /** Opens the screen on the order and waits for it to show the order's number. */
    private static <T extends Activity> T open(Class<T> cls, String userId, String orderId, String statusCode) {
        // store_id matches store 466, where order() puts the goods. status_code is added only when
        // the caller passes one, as the receiver and delivering tests do.
        Intent intent = new Intent(app(), cls).putExtra("order_id", orderId).putExtra("store_id", "466");
        if (statusCode != null) {
            intent.putExtra("status_code", statusCode);
        }
        T a = start(cls, intent);
        try {
            // order_sn is read from order_info, so its appearing on screen means the screen's own
            // request has answered and its fields are filled before the caller asserts.
            waitForText(a, serverOrder(userId, orderId).getJSONObject("data").getString("order_sn"));
        } catch (org.json.JSONException e) {
            // The JSONException becomes an AssertionError, so callers need not declare it.
            throw new AssertionError(e);
        }
        return a;
    }

    /**
     * rider_phone as order_info reports it; the rider call entries must dial this same number.
     */
    private static String riderPhone(String userId, String orderId) throws Exception {
        return serverOrder(userId, orderId).getJSONObject("data").getString("rider_phone");
    }

    /** The tapped view asks first; yes places the call to the number. */
    private static void calls(Activity a, int view, String number) {
        a.findViewById(view).performClick();
        // The customer service entry confirms with 确定 and any other call entry with 拨打电话.
        // clickInDialog fails if the latest dialog has no such text.
        clickInDialog(view == R.id.llKeFu ? "确定" : "拨打电话");
        // Taking the started intent off the queue means later nextStarted checks see only what
        // follows the call.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    private static void showsNote(Activity a) {
        a.findViewById(R.id.rlBeiZhu).performClick();
        // 放门口 is the remark order() sends to create_order, so the note dialog must show it.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("放门口"));
    }

    @Test
    public void unpaidDetailPaysCancelsAndCallsTheService() throws Exception {
        grant(Manifest.permission.CALL_PHONE);
        String user = loginAs("13800080101");
        // Status 1 leaves the order unpaid, because orderAt returns as soon as the order is
        // created.
        final String id = orderAt(user, 1);
        StayPayOrderDetailActivity a = open(StayPayOrderDetailActivity.class, user, id, null);
        JSONObject d = serverOrder(user, id).getJSONObject("data");
        // Both amounts come from the server's order data and must be shown with a ¥ prefix.
        assertEquals("¥" + d.getString("goods_money"), ((TextView) a.findViewById(R.id.tvShangpinMoney)).getText().toString());
        assertEquals("¥" + d.getString("payable_money"), ((TextView) a.findViewById(R.id.tvYingFuMoney)).getText().toString());
        showsNote(a);
        calls(a, R.id.llKeFu, SERVICE);
        a.findViewById(R.id.tvPay).performClick();
        // The Alipay checkout is expected to end with the pay_fail toast, which leaves the order
        // unpaid for the cancel below.
        clickInDialog("支付宝支付");
        waitForToast(a.getString(R.string.pay_fail));
        a.findViewById(R.id.tvCancelOrder).performClick();
        clickInDialog("确定");
        // Cancelling an unpaid order sets status 0. The poll covers the server answering later
        // than the click.
        waitUntil(() -> status(user, id) == 0);
    }

    @Test
    public void receiverDetailCancelsWhileSortingAndShowsTheRiderOnTheWay() throws Exception {
        grant(Manifest.permission.CALL_PHONE);
        String user = loginAs("13800080102");
        // Status 2 is a paid order left in sorting.
        final String sorting = orderAt(user, 2);
        StayReceiverActivity a = open(StayReceiverActivity.class, user, sorting, "2");
        // While the order is sorting, the rider row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rlCallPhone).getVisibility());
        showsNote(a);
        // On this screen a paid order cancels without a dialog and moves to status 11.
        a.findViewById(R.id.tvCancelOrder).performClick();
        waitUntil(() -> status(user, sorting) == 11);

        // A status 7 order, used for the rider call and the map.
        String riding = orderAt(user, 7);
        StayReceiverActivity b = open(StayReceiverActivity.class, user, riding, "7");
        calls(b, R.id.tvCallPhone, riderPhone(user, riding));
        calls(b, R.id.llKeFu, SERVICE);
        b.findViewById(R.id.rlCallPhone).performClick();
        // Tapping the rider row starts the map screen with the rider's position, which is checked
        // against order_info's rider_lat.
        Intent map = nextStarted(b, NavigationLocationActivity.class);
        JSONObject d = serverOrder(user, riding).getJSONObject("data");
        assertEquals(d.getString("rider_lat"), map.getStringExtra("rider_lat"));
        // Starting that intent for real checks that the map screen turns the order's km into its
        // distance text.
        NavigationLocationActivity nav = start(NavigationLocationActivity.class, map);
        waitForText(nav, "骑手距离收货地址" + d.getString("km") + "KM");
    }

    @Test
    public void deliveringDetailBuysAgainCallsTheRiderAndShowsTheMap() throws Exception {
        grant(Manifest.permission.CALL_PHONE);
        String user = loginAs("13800080103");
        String id = orderAt(user, 8);
        String sorting = orderAt(user, 5);
        // At status 5 this screen hides the rider row; at status 8, below, it offers both the
        // rider call and the map.
        assertEquals(View.GONE, open(StayOrderRepeatActivity.class, user, sorting, "5").findViewById(R.id.rlCallPhone).getVisibility());
        StayOrderRepeatActivity a = open(StayOrderRepeatActivity.class, user, id, "8");
        showsNote(a);
        calls(a, R.id.tvCallPhone, riderPhone(user, id));
        calls(a, R.id.llKeFu, SERVICE);
        a.findViewById(R.id.rlCallPhone).performClick();
        nextStarted(a, NavigationLocationActivity.class);
        a.findViewById(R.id.tvBuy).performClick();
        // Buying again asks first and starts the cart only after a request, so the wait comes
        // before the started intent is read.
        clickInDialog("确定");
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(nextStarted(a, ShopCartActivity.class).hasExtra("shopCardBean"));
    }

    @Test
    public void deliveredDetailRefundsOneGoodsReviewsAndBuysAgain() throws Exception {
        grant(Manifest.permission.CALL_PHONE);
        String user = loginAs("13800080104");
        // Status 3 is the delivered order that the review screen expects.
        String id = orderAt(user, 3);
        StayPingJiaActivity a = open(StayPingJiaActivity.class, user, id, null);
        showsNote(a);
        calls(a, R.id.tvCallPhone, riderPhone(user, id));
        calls(a, R.id.llKeFu, SERVICE);
        RecyclerView goods = a.findViewById(R.id.recyViewGoods);
        // The refund entry of the first goods line must pass the order id, that line's goods_id
        // and a number of 1.
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTuiKuan).performClick();
        Intent refund = nextStarted(a, ApplyTuiKuanActivity.class);
        assertEquals(id, refund.getStringExtra("order_id"));
        assertEquals(goods(user, id).getString("goods_id"), refund.getStringExtra("goods_id"));
        assertEquals("1", refund.getStringExtra("number"));
        a.findViewById(R.id.tvPingJia).performClick();
        assertEquals(id, nextStarted(a, StayAddPingJiaActivity.class).getStringExtra("order_id"));
        // Here buy again starts the cart without a dialog, so only the wait for the start is
        // needed.
        a.findViewById(R.id.tvBuy).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        nextStarted(a, ShopCartActivity.class);
    }

    @Test
    public void refundDetailRefundsOneGoodsReviewsAndCallsTheService() {
        grant(Manifest.permission.CALL_PHONE);
        String user = loginAs("13800080105");
        String id = orderAt(user, 2);
        // The order is paid at status 2 and then moved to 11, the refund status this screen shows.
        server.advanceOrder(id, 11);
        StayTuiKuanActivity a = open(StayTuiKuanActivity.class, user, id, null);
        showsNote(a);
        calls(a, R.id.llKeFu, SERVICE);
        ((RecyclerView) a.findViewById(R.id.recyViewGoods)).getChildAt(0).findViewById(R.id.tvTuiKuan).performClick();
        // The first row's refund button opens the refund form for this order.
        assertEquals(id, nextStarted(a, ApplyTuiKuanActivity.class).getStringExtra("order_id"));
        a.findViewById(R.id.tvPingJia).performClick();
        assertEquals(id, nextStarted(a, StayAddPingJiaActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void cancelledDetailBuysAgainAndDeletes() throws Exception {
        grant(Manifest.permission.CALL_PHONE);
        String user = loginAs("13800080106");
        // For statuses 0 and 4, orderAt moves the order without any payment notice.
        String id = orderAt(user, 4);
        SyayOrderCancelActivity a = open(SyayOrderCancelActivity.class, user, id, null);
        showsNote(a);
        calls(a, R.id.llKeFu, SERVICE);
        a.findViewById(R.id.tvBuy).performClick();
        clickInDialog("确定");
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        nextStarted(a, ShopCartActivity.class);
        a.findViewById(R.id.tvDelOrder).performClick();
        clickInDialog("确定");
        // Once the order is deleted, order_info answers with the msg 订单不存在 instead of data, and
        // the poll waits for that.
        waitUntil(() -> "订单不存在".equals(serverOrder(user, id).optString("msg")));
    }

    @Test
    public void otherDetailShowsTheOrderAndCallsTheService() {
        grant(Manifest.permission.CALL_PHONE);
        String user = loginAs("13800080107");
        // Status 6 opens the plain detail screen, where only the note and the service call are
        // checked.
        String id = orderAt(user, 6);
        StayOrderNormalActivity a = open(StayOrderNormalActivity.class, user, id, null);
        showsNote(a);
        calls(a, R.id.llKeFu, SERVICE);
    }
}
