/*
 * Tests the cart through the bottom-navigation cart tab and through the standalone cart screen.
 * Each user's cart is seeded with add_cart posts, and the tests check totals, the unit counts the
 * server holds, and which screens start. The totals rest on server prices that the first test's
 * arithmetic pins down: 466101 costs 24.90 and 466102 costs 19.80. Some tests zero a goods' stock
 * on the server, which is held statically across tests, so the @After puts the stock back.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import conn.com.bean.ShopCardBean;

import static conn.com.goodfresh.HomeTest.cartUnits;
import static conn.com.goodfresh.HomeTest.row;
import static conn.com.goodfresh.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab (ShopCardFragment) and the cart screen (ShopCartActivity), A4. */
public class CartTest extends AppTest {

    /**
     * Runs after each test, pass or fail, so stock zeroed in one test does not leave later tests'
     * goods sold out.
     */
    @After
    public void restock() {
        server.setStock("466106", 200);
        server.setStock("466103", 150);
    }

    private static MainActivity openCartTab() {
        grant(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, new Intent());
        // Switches tabs only after store id 466 is saved, so the cart tab loads for that store.
        waitFor(() -> "466".equals(HomeTest.pref("userStore_id", "store_id")));
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.tab_four);
        // The list exists only once the fragment is shown, so the test polls for both the view and
        // its adapter.
        waitFor(() -> main.findViewById(R.id.recyView) != null && ((RecyclerView) main.findViewById(R.id.recyView)).getAdapter() != null);
        return main;
    }

    private static String total(View screen) {
        return ((TextView) screen.findViewById(R.id.tvAllMoney)).getText().toString();
    }

    private static View line(View screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.recyView), position);
    }

    /**
     * Looks at every dialog shown so far and keeps the last matching button from a dialog that is
     * still showing. The isShowing check skips buttons with the same label in dialogs already
     * closed.
     */
    private static void tapDialog(View anyView, String button) {
        View found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View b = d.isShowing() ? withText(d.getWindow().getDecorView(), button) : null;
            found = b != null ? b : found;
        }
        found.performClick();
    }

    @Test
    public void cartTabChangesQuantitiesAndChecksAndOpensCheckout() throws Exception {
        String userId = loginAs("13800050101");
        post("Index/add_cart", "user_id", userId, "store_goods_id", "466101");
        post("Index/add_cart", "user_id", userId, "store_goods_id", "466102");
        post("Index/add_cart", "user_id", userId, "store_goods_id", "466102");
        MainActivity main = openCartTab();
        View screen = main.getWindow().getDecorView();
        assertEquals("64.50", total(screen));
        line(screen, 0).findViewById(R.id.item_chlid_add).performClick();
        waitFor(() -> "89.40".equals(total(screen)));
        line(screen, 1).findViewById(R.id.item_chlid_close).performClick();
        waitFor(() -> "69.60".equals(total(screen)));
        line(screen, 1).findViewById(R.id.item_chlid_close).performClick();
        tapDialog(screen, "删除");
        waitFor(() -> "49.80".equals(total(screen)));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyView)).getAdapter().getItemCount());

        // With the only line unchecked, the total is 0.00 and checkout refuses with a toast;
        // select-all restores the total.
        line(screen, 0).findViewById(R.id.cbCheck).performClick();
        waitFor(() -> "0.00".equals(total(screen)));
        screen.findViewById(R.id.btnCart_shop).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.check_box_all).performClick();
        waitFor(() -> "49.80".equals(total(screen)));
        screen.findViewById(R.id.btnCart_shop).performClick();
        assertEquals("466", nextStarted(main, StayPayActivity.class).getStringExtra("store_id"));

        post("Index/add_cart", "user_id", userId, "store_goods_id", "466102");
        // A unit added straight to the server shows only after the tab reloads on this broadcast:
        // 49.80 + 19.80 = 69.60.
        app().sendBroadcast(new Intent("jason.broadcast.hjlhljklf").putExtra("cartAllNum", "3"));
        waitFor(() -> "69.60".equals(total(screen)));
    }

    @Test
    public void cartTabDeletesLinesInvalidGoodsAndAll() throws Exception {
        String userId = loginAs("13800050102");
        post("Index/add_cart", "user_id", userId, "store_goods_id", "466103");
        post("Index/add_cart", "user_id", userId, "store_goods_id", "466102");
        post("Index/add_cart", "user_id", userId, "store_goods_id", "466108");
        MainActivity main = openCartTab();
        View screen = main.getWindow().getDecorView();
        line(screen, 2).findViewById(R.id.delete).performClick();
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyView)).getAdapter().getItemCount() == 2);

        // Zero stock makes 466103 invalid, but only after a reload. The refresh listener is
        // therefore read by reflection from the private field and called directly.
        server.setStock("466103", 0);
        // the pull's end: SwipeRefreshLayout calls its listener once its circle animation is drawn
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.fresh))).onRefresh();
        waitFor(() -> screen.findViewById(R.id.tvShiXiao).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tvShiXiao).performClick();
        tapDialog(screen, "确定");
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyView)).getAdapter().getItemCount() == 1);
        // Clearing the invalid goods leaves one line and one unit on the server.
        assertEquals(1, cartUnits(userId));

        RecyclerView recommended = screen.findViewById(R.id.TuiJianRecyView);
        // The cart icon on a recommended row adds that goods, making two lines again; tapping the
        // row itself opens its detail.
        row(recommended, 0).findViewById(R.id.ivShopping).performClick();
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyView)).getAdapter().getItemCount() == 2);
        row((RecyclerView) screen.findViewById(R.id.TuiJianRecyView), 0).performClick();
        nextStarted(main, FreshDetailActivity.class);

        // Clearing everything shows the empty view, whose button returns to the first tab.
        screen.findViewById(R.id.tvDel).performClick();
        tapDialog(screen, "确定");
        waitFor(() -> screen.findViewById(R.id.llLookButton).getVisibility() == View.VISIBLE);
        assertEquals(0, cartUnits(userId));
        screen.findViewById(R.id.btnGoLook).performClick();
        assertEquals(R.id.tab_one, ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
    }

    @Test
    public void cartScreenShowsAPassedCartAndChecksTheRecommendedGoodsOwnStock() throws Exception {
        String userId = loginAs("13800050103");
        post("Index/add_cart", "user_id", userId, "store_goods_id", "466102");
        // The bean is read while the cart holds one unit of 466102 and 466106 is sold out.
        server.setStock("466106", 0);
        JSONObject reply = post("Index/cart_list", "user_id", userId);
        ShopCardBean bean = new Gson().fromJson(reply.toString(), ShopCardBean.class);
        // The second unit is added after the bean was taken, so the 19.80 total shows the screen
        // renders the passed bean without refetching.
        post("Index/add_cart", "user_id", userId, "store_goods_id", "466102");
        ShopCartActivity cart = start(ShopCartActivity.class, new Intent().putExtra("shopCardBean", bean));
        View screen = cart.getWindow().getDecorView();
        assertEquals("19.80", total(screen));

        RecyclerView recommended = screen.findViewById(R.id.TuiJianRecyView);
        // Row 0 is expected to be the zeroed goods: the screen refuses it with the sold-out toast
        // instead of adding it.
        row(recommended, 0).findViewById(R.id.ivShopping).performClick();
        assertEquals(cart.getString(R.string.sell_finish), ShadowToast.getTextOfLatestToast());
        row(recommended, 3).findViewById(R.id.ivShopping).performClick();
        // Adding row 3 makes the screen show the server's cart: 64.50 − 2 × 19.80 leaves 24.90 for
        // the added goods, three units in all.
        waitFor(() -> "64.50".equals(total(screen)));
        assertEquals(3, cartUnits(userId));

        cart.onBackPressed();
        // The last broadcast the app sent must carry the expected action and the success extra.
        Intent back = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("yykkjjhllfddd", back.getAction());
        assertEquals("success", back.getStringExtra("success"));
    }
}
