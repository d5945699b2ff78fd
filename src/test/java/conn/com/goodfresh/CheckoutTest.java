/*
 * Drives the checkout screen end to end under Robolectric against the test server. Each test makes
 * a user and cart through the server's API, taps the cart's checkout button and then works the
 * resulting StayPayActivity. The helpers share the field uid, so shopper must run before
 * addAddress, unpaidOrders or firstOpenSlot. Sheets and dialogs are reached through ShadowDialog's
 * latest dialog, and the main looper is idled after clicks so that posted work runs before the
 * asserts. Payment tests check three things: the unpaid order on the server, the last broadcast
 * under StayPayActivity.action, and the weixinPay preference that marks a sent WeChat request.
 */
package conn.com.goodfresh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import conn.com.goodfresh.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout (StayPayActivity) from the cart's button, its note, voucher and address pickers, and payment. */
public class CheckoutTest extends AppTest {

    /**
     * User id from loginAs for the current test. shopper sets it, and every helper that posts as
     * this user reads it.
     */
    private String uid;

    /** A new user (two new-user vouchers) with 丹东草莓 24.90 + 赣南脐橙 19.80 in store 466's cart, and an address at (lat, lng). */
    private void shopper(String phone, String lat, String lng) throws Exception {
        // Each test passes its own phone number, so users, carts and server orders stay apart
        // between tests.
        uid = loginAs(phone);
        // A null lat leaves the user with no address, which submitNeedsAnAddressAndATime uses to
        // reach the choose-address state.
        if (lat != null) {
            addAddress("张三", "文三路100号", lat, lng);
        }
        // One unit each of goods 466101 and 466102, so the preview's goods total is 24.90 + 19.80
        // = 44.70.
        post("Index/add_cart", "user_id", uid, "store_id", "466", "store_goods_id", "466101");
        post("Index/add_cart", "user_id", uid, "store_id", "466", "store_goods_id", "466102");
    }

    private void addAddress(String name, String address, String lat, String lng) throws Exception {
        post("User/user_address_set", "user_id", uid, "consignee", name, "mobile", "13800070999", "address", address,
                "house", "3-101", "address_tag", "家", "consignee_sex", "1", "lat", lat, "lng", lng);
    }

    /** The cart's checkout button, then the checkout screen with its preview loaded. */
    private StayPayActivity checkout() {
        // The cart shows 0.00 until its goods arrive from the server, so the wait holds the
        // checkout click until the cart is loaded.
        final ShopCartActivity cart = start(ShopCartActivity.class, new Intent());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !"0.00".equals(text(cart, R.id.tvAllMoney));
            }
        });
        cart.findViewById(R.id.btnCart_shop).performClick();
        // nextStarted gives the intent the cart fired, so StayPayActivity starts with the extras
        // the real navigation passes.
        final StayPayActivity pay = start(StayPayActivity.class, nextStarted(cart, StayPayActivity.class));
        // tvPrice stays empty until the preview response fills it, which marks the screen as
        // ready.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(pay, R.id.tvPrice).length() > 0;
            }
        });
        return pay;
    }

    /** The server's unpaid orders of the user (newest first). */
    private JSONArray unpaidOrders() throws Exception {
        // The tests read entry 0 as the order that was just created.
        return post("Order/order_list", "user_id", uid, "type", "1").getJSONArray("data");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View dialogView(int id) {
        // Sheet and dialog views live in the latest dialog's window, not the activity, so they are
        // looked up there.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Clicks the view showing text in the latest dialog. */
    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog has already been dismissed, instead of clicking into
        // a window that is no longer shown.
        assertTrue(dialog.isShowing());
        // withText searches the dialog's whole view tree for the view showing that text; idle then
        // runs the work the click posted.
        withText(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static void idle() {
        // Runs the main looper's pending tasks so that handlers and callbacks posted by a click
        // have run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling make the adapter bind the position;
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        scrollTo(list, position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the delivery sheet and taps the slot of the day. */
    private static void tapSlot(StayPayActivity pay, int day, int slot) {
        pay.findViewById(R.id.rlArriveTime).performClick();
        idle();
        // The left list holds the days. performItemClick needs a row view, so one is built from
        // the adapter, and the day index serves as both position and id.
        ListView days = (ListView) dialogView(R.id.lvLeftTime);
        days.performItemClick(days.getAdapter().getView(day, null, days), day, day);
        // The right list holds the chosen day's slots, and rlClick is the tappable area of a slot
        // row.
        row((RecyclerView) dialogView(R.id.rvRightTime), slot).findViewById(R.id.rlClick).performClick();
    }

    /** Opens the delivery sheet, taps the slot of the day and confirms. */
    private static void chooseSlot(StayPayActivity pay, int day, int slot) {
        tapSlot(pay, day, slot);
        // Tapping a slot does not change tvTime by itself; only btnSubmit confirms the tapped
        // slot.
        dialogView(R.id.btnSubmit).performClick();
        idle();
    }

    /** {day, slot} of the first slot the server offers for picking (selected 1). */
    private int[] firstOpenSlot() throws Exception {
        // Reads the same post_time days and slots the sheet lists, so d and t line up with the
        // sheet's day and slot rows.
        JSONArray days = post("Order/ready_create_order", "user_id", uid).getJSONObject("data").getJSONArray("post_time");
        for (int d = 0; d < days.length(); d++) {
            JSONArray times = days.getJSONObject(d).getJSONArray("time");
            for (int t = 0; t < times.length(); t++) {
                // A slot with selected 0 is refused by the sheet with 请选择配送时间, as
                // deliverySheetTakesOnlySelectableSlots checks.
                if (times.getJSONObject(t).getInt("selected") == 1) {
                    return new int[]{d, t};
                }
            }
        }
        // Reached only when every slot of every day has selected 0.
        throw new AssertionError("no open slot");
    }

    private void chooseOpenSlot(StayPayActivity pay) throws Exception {
        int[] open = firstOpenSlot();
        chooseSlot(pay, open[0], open[1]);
    }

    private static void submit(StayPayActivity pay, String payWith) {
        // Submitting opens the payment choice dialog; payWith is the label to tap, 支付宝支付 or 微信支付.
        pay.findViewById(R.id.btnSubmitOrder).performClick();
        idle();
        clickInDialog(payWith);
    }

    @Test
    public void previewShowsGoodsDefaultAddressFeesAndVouchers() throws Exception {
        // These coordinates are inside store 466's range. The preview should show goods 44.70 +
        // delivery 5.00 = 49.70, with both new-user vouchers usable and no error row.
        shopper("13800070001", "30.275", "120.150");
        StayPayActivity pay = checkout();
        assertEquals(2, ((RecyclerView) pay.findViewById(R.id.recyViewGoods)).getAdapter().getItemCount());
        assertEquals("文三路100号", text(pay, R.id.tvAddress));
        assertEquals("张三先生", text(pay, R.id.tvUserName));
        assertEquals("44.70", text(pay, R.id.tvPrice));
        assertEquals("5.00", text(pay, R.id.tvPeiSong));
        assertEquals("49.70", text(pay, R.id.tvAllMoney));
        assertEquals("2张可用", text(pay, R.id.tvQuanSize));
        assertEquals(View.GONE, pay.findViewById(R.id.rlErrorText).getVisibility());
    }

    @Test
    public void addressOutOfRangeAsksAndBlocksTheOrder() throws Exception {
        // These coordinates are outside the store's range, so checkout opens a dialog with 继续下单
        // (stay) and 返回购物车 (leave).
        shopper("13800070002", "31.2304", "121.4737");
        StayPayActivity pay = checkout();
        clickInDialog("继续下单");
        assertFalse(pay.isFinishing());
        assertEquals("收货地址超出门店配送范围", text(pay, R.id.tvErrorText));
        // Even with a slot chosen, submit is refused with the range toast and no order reaches the
        // server.
        chooseOpenSlot(pay);
        pay.findViewById(R.id.btnSubmitOrder).performClick();
        assertEquals("收货地址超出门店配送范围", ShadowToast.getTextOfLatestToast());
        assertEquals(0, unpaidOrders().length());

        // A second checkout shows the same dialog, and its other button finishes the screen.
        pay = checkout();
        clickInDialog("返回购物车");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void pickedAddressComesBackAndReloadsThePreview() throws Exception {
        shopper("13800070003", "30.275", "120.150");
        // A second, out-of-range address to pick; checkout first shows the address added in
        // shopper.
        addAddress("李四", "南京东路1号", "31.2304", "121.4737");
        final StayPayActivity pay = checkout();
        pay.findViewById(R.id.rlAddressDetail).performClick();
        final MineReceiveAddressActivity pick = start(MineReceiveAddressActivity.class,
                nextStarted(pay, MineReceiveAddressActivity.class));
        final RecyclerView list = pick.findViewById(R.id.recyView);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
        // Row 1 is the second address. Tapping it finishes the picker, and checkout reloads with
        // that address and the range error.
        row(list, 1).findViewById(R.id.rlClick).performClick();
        assertTrue(pick.isFinishing());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pay.findViewById(R.id.rlErrorText).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("南京东路1号", text(pay, R.id.tvAddress));
        assertEquals("李四先生", text(pay, R.id.tvUserName));
        assertEquals("收货地址超出门店配送范围", text(pay, R.id.tvErrorText));

        // A note, then a voucher change that reloads the preview: the picked address stays.
        pay.findViewById(R.id.rlBeiZhu).performClick();
        BeiZhuActivity note = start(BeiZhuActivity.class, nextStarted(pay, BeiZhuActivity.class));
        ((EditText) note.findViewById(R.id.etDetail)).setText("不要辣");
        note.findViewById(R.id.btnSubmit).performClick();
        pay.findViewById(R.id.rlQuan).performClick();
        start(ChooseVoucherListActivity.class, nextStarted(pay, ChooseVoucherListActivity.class))
                .findViewById(R.id.tvCancel).performClick();
        // Lets the reload started by the voucher screen finish, so the address read next comes
        // from the reloaded preview.
        settle();
        assertEquals("南京东路1号", text(pay, R.id.tvAddress));
    }

    @Test
    public void deliverySheetTakesOnlySelectableSlots() throws Exception {
        shopper("13800070004", "30.275", "120.150");
        StayPayActivity pay = checkout();
        // Today's slots are read from the server to learn whether the first one is open.
        JSONArray today = post("Order/ready_create_order", "user_id", uid).getJSONObject("data")
                .getJSONArray("post_time").getJSONObject(0).getJSONArray("time");
        String before = text(pay, R.id.tvTime);
        // Only when today's first slot is closed: confirming it is refused with a toast and tvTime
        // keeps its text. The sheet stays up, so its close icon dismisses it.
        if (today.getJSONObject(0).getInt("selected") == 0) {
            chooseSlot(pay, 0, 0);
            assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());
            assertEquals(before, text(pay, R.id.tvTime));
            dialogView(R.id.ivClose).performClick();
        }
        int[] open = firstOpenSlot();
        chooseSlot(pay, open[0], open[1]);
        JSONObject day = post("Order/ready_create_order", "user_id", uid).getJSONObject("data")
                .getJSONArray("post_time").getJSONObject(open[0]);
        JSONObject slot = day.getJSONArray("time").getJSONObject(open[1]);
        // The chosen slot is shown as the day's label, a space, then the slot's date string.
        assertEquals(day.getString("day") + " " + slot.getString("date"), text(pay, R.id.tvTime));
        // Confirming an open slot dismisses the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A slot of tomorrow (all open) tapped, then the sheet closed by its close icon: reopened, it has no pick.
        String chosen = text(pay, R.id.tvTime);
        tapSlot(pay, 1, 2);
        dialogView(R.id.ivClose).performClick();
        pay.findViewById(R.id.rlArriveTime).performClick();
        idle();
        // Clears earlier toasts so the assertion below sees only the one from this confirm.
        ShadowToast.reset();
        // Nothing is picked in the reopened sheet, so confirming is refused and tvTime keeps the
        // earlier choice.
        dialogView(R.id.btnSubmit).performClick();
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());
        assertEquals(chosen, text(pay, R.id.tvTime));
    }

    @Test
    public void noteWrittenInBeiZhuComesBack() throws Exception {
        shopper("13800070005", "30.275", "120.150");
        StayPayActivity pay = checkout();
        pay.findViewById(R.id.rlBeiZhu).performClick();
        // The note screen gets the current note in extra beizhu, which is empty at first.
        Intent toNote = nextStarted(pay, BeiZhuActivity.class);
        assertEquals("", toNote.getStringExtra("beizhu"));
        BeiZhuActivity note = start(BeiZhuActivity.class, toNote);
        ((EditText) note.findViewById(R.id.etDetail)).setText("  ");
        note.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写您要备注的信息", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
        ((EditText) note.findViewById(R.id.etDetail)).setText("不要辣");
        note.findViewById(R.id.btnSubmit).performClick();
        assertTrue(note.isFinishing());
        // Idling runs the queued work that brings the note back to checkout before tvBeizhu is
        // read.
        idle();
        assertEquals("不要辣", text(pay, R.id.tvBeizhu));

        // Reopening passes the saved note again, so the editor starts with it.
        pay.findViewById(R.id.rlBeiZhu).performClick();
        note = start(BeiZhuActivity.class, nextStarted(pay, BeiZhuActivity.class));
        assertEquals("不要辣", ((EditText) note.findViewById(R.id.etDetail)).getText().toString());
    }

    @Test
    public void chosenVoucherReachesCheckoutAndCanBeDropped() throws Exception {
        shopper("13800070006", "30.275", "120.150");
        final StayPayActivity pay = checkout();
        pay.findViewById(R.id.rlQuan).performClick();
        ChooseVoucherListActivity vouchers = start(ChooseVoucherListActivity.class,
                nextStarted(pay, ChooseVoucherListActivity.class));
        RecyclerView list = vouchers.findViewById(R.id.recyViewQuan);
        // Both new-user vouchers are listed. Row 1 needs goods worth 59, so it is refused at
        // 44.70.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        assertEquals("商品金额未满59元", ShadowToast.getTextOfLatestToast());
        assertFalse(vouchers.isFinishing());
        // Row 0 applies: the chooser finishes, and checkout shows ¥5 and a total of 49.70 − 5 =
        // 44.70.
        row(list, 0).performClick();
        assertTrue(vouchers.isFinishing());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each check moves the main looper's clock 4 seconds ahead so that delayed work
                // runs before the total is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                return "44.70".equals(text(pay, R.id.tvAllMoney));
            }
        });
        assertEquals("¥5", text(pay, R.id.tvQuanSize));

        pay.findViewById(R.id.rlQuan).performClick();
        vouchers = start(ChooseVoucherListActivity.class, nextStarted(pay, ChooseVoucherListActivity.class));
        // Cancelling drops the voucher, bringing back 2张可用 and the 49.70 total.
        vouchers.findViewById(R.id.tvCancel).performClick();
        assertTrue(vouchers.isFinishing());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "2张可用".equals(text(pay, R.id.tvQuanSize)) && "49.70".equals(text(pay, R.id.tvAllMoney));
            }
        });
    }

    @Test
    public void submitNeedsAnAddressAndATime() throws Exception {
        // No coordinates, so the user has no address and checkout shows rlChooseAddress.
        shopper("13800070007", null, null);
        StayPayActivity pay = checkout();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rlChooseAddress).getVisibility());
        pay.findViewById(R.id.btnSubmitOrder).performClick();
        // With no address, submit is refused before the time is checked.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        addAddress("张三", "文三路100号", "30.275", "120.150");
        // A fresh checkout picks up the new address, so submit now fails on the missing time.
        pay = checkout();
        pay.findViewById(R.id.btnSubmitOrder).performClick();
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());
        // Lets any pending request finish before the server is checked for orders.
        settle();
        assertEquals(0, unpaidOrders().length());
    }

    @Test
    public void alipayOrderIsCreatedButUnpaidAndCheckoutCloses() throws Exception {
        shopper("13800070008", "30.275", "120.150");
        StayPayActivity pay = checkout();
        chooseOpenSlot(pay);
        // With Alipay the order is created before payment. The payment ends in pay_fail, checkout
        // closes, and the order stays 待付款 with 49.70 payable and 0.00 paid.
        submit(pay, "支付宝支付");
        waitForToast(pay.getString(R.string.pay_fail));
        assertTrue(pay.isFinishing());
        JSONObject order = unpaidOrders().getJSONObject(0);
        assertEquals("待付款", order.getString("order_status_msg"));
        assertEquals("49.70", order.getString("payable_money"));
        assertEquals("0.00", order.getString("payment_money"));
        // The last broadcast under StayPayActivity.action carries extra fail set to fail.
        Intent result = lastBroadcast(StayPayActivity.action);
        assertEquals("fail", result.getStringExtra("fail"));
    }

    private static Intent lastBroadcast(String action) {
        // Keeps the last matching intent, so the newest broadcast of the action wins; the test
        // fails if none was sent.
        Intent last = null;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                last = i;
            }
        }
        assertNotNull(action + " not sent", last);
        return last;
    }

    private String weixinPaySent() {
        // Holds success once the WeChat pay request has gone out, and is read with an empty
        // default.
        return app().getSharedPreferences("weixinPay", Context.MODE_PRIVATE).getString("success", "");
    }

    /** Submits with WeChat pay: the order is created and the pay request goes to the served SDK. */
    private StayPayActivity wechatOrder(String phone) throws Exception {
        shopper(phone, "30.275", "120.150");
        StayPayActivity pay = checkout();
        chooseOpenSlot(pay);
        submit(pay, "微信支付");
        // The test waits on this flag to know the pay request was handed to the SDK.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "success".equals(weixinPaySent());
            }
        });
        return pay;
    }

    private static WXPayEntryActivity wechatAnswers(int errCode) {
        // Starts the pay entry activity and calls onResp with a PayResp carrying errCode, then
        // idles so that its toast, broadcast and finish take effect.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        idle();
        return entry;
    }

    @Test
    public void wechatOrderStaysUnpaidAndACancelledPayCloses() throws Exception {
        StayPayActivity pay = wechatOrder("13800070009");
        // With no answer yet, checkout stays open and the order waits unpaid.
        settle();
        assertFalse(pay.isFinishing());
        assertEquals("待付款", unpaidOrders().getJSONObject(0).getString("order_status_msg"));

        // errCode -2 is the WeChat SDK's user-cancel code: the entry and checkout both finish,
        // with the pay_fail toast and the fail broadcast.
        WXPayEntryActivity entry = wechatAnswers(-2);
        assertTrue(entry.isFinishing());
        assertEquals(pay.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals("fail", lastBroadcast(StayPayActivity.action).getStringExtra("fail"));
    }

    @Test
    public void wechatPaidAnswerShowsSuccessAndTheOrder() throws Exception {
        StayPayActivity pay = wechatOrder("13800070010");
        String orderId = unpaidOrders().getJSONObject(0).getString("order_id");
        // Marks the order paid on the test server before the client receives errCode 0.
        server.paymentNotify(orderId);

        WXPayEntryActivity entry = wechatAnswers(0);
        assertTrue(entry.isFinishing());
        assertEquals("success", lastBroadcast(StayPayActivity.action).getStringExtra("success"));
        // A success answer clears the sent flag.
        assertEquals("", weixinPaySent());
        // The success dialog's 查看订单 opens OrderPaySuccessActivity with the order id.
        clickInDialog("查看订单");
        Intent toDetail = nextStarted(pay, OrderPaySuccessActivity.class);
        assertEquals(orderId, toDetail.getStringExtra("order_id"));

        final OrderPaySuccessActivity done = start(OrderPaySuccessActivity.class, toDetail);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(done, R.id.tvOrderSn).length() > 0;
            }
        });
        // The page shows the full 49.70 paid by WeChat, the consignee and phone joined by two
        // spaces, and an empty note.
        assertEquals("¥49.70", text(done, R.id.tvRealMoneyMoney));
        assertEquals("微信支付", text(done, R.id.tvPayType));
        assertEquals("张三  13800070999", text(done, R.id.tvName));
        assertEquals("", text(done, R.id.tvBeiZhu));
        // tvSubmit finishes the success page, and checkout is finished as well.
        done.findViewById(R.id.tvSubmit).performClick();
        assertTrue(done.isFinishing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void failedWechatAnswerOnlyReportsTheError() throws Exception {
        StayPayActivity pay = wechatOrder("13800070011");
        // errCode -1 is the SDK's general error. The entry finishes and toasts 配置错误, but checkout
        // stays open and the sent flag stays success.
        WXPayEntryActivity entry = wechatAnswers(-1);
        assertTrue(entry.isFinishing());
        assertEquals("配置错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("success", weixinPaySent());
    }
}
