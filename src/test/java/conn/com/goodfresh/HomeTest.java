/*
 * Exercises MainActivity and its home tab against the test server reached through AppTest.
 * openMain grants location and storage, starts the activity, and treats the guess-you-like list
 * getting an adapter as a finished home load. The helpers move the main looper clock, lay out
 * RecyclerViews 1080 pixels wide so that row views exist, take views from the newest showing
 * dialog, read the cart count straight from the server and fake a pull-down drag. Some tests
 * change shared state: server availability, stock, and the amap.location and shop.app_version_code
 * system properties. restore puts availability and the properties back after every test.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allenliu.badgeview.BadgeView;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity (A1) and its home tab (A2). */
public class HomeTest extends AppTest {

    @After
    public void restore() {
        server.setAvailable(true);
        System.clearProperty("amap.location");
        System.clearProperty("shop.app_version_code");
    }

    /**
     * Runs main-looper tasks that fall due within the next ms milliseconds, moving the paused
     * clock so postDelayed work fires.
     */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Like waitUntil, but lets the app's delayed posts run too (the looper clock moves on). */
    static void waitFor(Callable<Boolean> condition) {
        waitUntil(() -> {
            // Each poll moves the clock 50 ms, so work delayed by one second runs after about 20
            // polls.
            advance(50);
            return condition.call();
        });
    }

    /**
     * Returns "" for a missing key, so callers compare with the empty string to mean not saved.
     */
    static String pref(String file, String key) {
        return app().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    static View row(RecyclerView list, int position) {
        // An exact width and an unspecified height give the list room for its rows; without this
        // layout findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // A position that has no holder after layout throws NullPointerException here instead of
        // returning null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the newest showing dialog, e.g. to tap its button. */
    static View dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks shown dialogs newest first and skips dismissed ones, so the view comes from the
        // dialog on top. Returning null lets callers poll until a dialog appears.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static int cartUnits(String userId) throws Exception {
        // Reads cart_goods_num from the server's Index/cart_list answer, independent of what the
        // badge shows.
        return Integer.parseInt(post("Index/cart_list", "user_id", userId).getJSONObject("data").getJSONObject("cart").getString("cart_goods_num"));
    }

    static void pull(View layout) {
        // All events share one timestamp. The moves run from y 150 to 1500 in 50-pixel steps,
        // which is 28 moves, giving one long downward drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 150; y <= 1500; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 1500, 0));
    }

    private static MainActivity openMain() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MainActivity main = start(MainActivity.class, new Intent());
        // The guess list getting an adapter is the sign used throughout for a loaded home page.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) main.findViewById(R.id.tuijianRecyView)).getAdapter() != null;
            }
        });
        return main;
    }

    private static String badge(MainActivity main) {
        BadgeView badge = main.findViewById(R.id.badgeView);
        // Returns "hidden" for an invisible badge, so one string assertion covers both the count
        // and the visibility.
        return badge.getVisibility() == View.VISIBLE ? badge.getBadgeCount() : "hidden";
    }

    @Test
    public void homeLoadsForTheReportedPlaceWithTheCartBadgeAndPushAlias() throws Exception {
        String userId = loginAs("13800050001");
        // The same goods is added twice, so the badge is expected to read 2.
        post("Index/add_cart", "user_id", userId, "store_goods_id", "65102");
        post("Index/add_cart", "user_id", userId, "store_goods_id", "65102");
        // With amap.location set, the address bar, the saved city and the store follow that place
        // instead of the default fix; restore clears it.
        System.setProperty("amap.location", "梧桐里公寓");
        MainActivity main = openMain();
        assertEquals("梧桐里公寓", ((TextView) main.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("上海市", pref("saveAddress", "city"));
        assertEquals("65", pref("userStore_id", "store_id"));
        // The expected first row is fetched from the server for the same coordinates, so no goods
        // name is fixed in the test.
        JSONArray guess = post("Index/home", "lat", "31.1938", "lng", "121.4372").getJSONObject("data").getJSONArray("guess_goods");
        TextView first = row((RecyclerView) main.findViewById(R.id.tuijianRecyView), 0).findViewById(R.id.tvName);
        assertEquals(guess.getJSONObject(0).getString("goods_name"), first.getText().toString());
        assertEquals("2", badge(main));
        // The push alias is read by reflection from JPushInterface's static alias field and must
        // be the prefix plus the user id.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals("haoyouxian" + userId, alias.get(null));
    }

    @Test
    public void cachedHomeShowsAtStartWithoutAFix() {
        openMain();
        // With the permission denied the second activity gets no fix, so its ten guess rows must
        // come from what the first run kept.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity again = start(MainActivity.class, new Intent());
        assertEquals(10, ((RecyclerView) again.findViewById(R.id.tuijianRecyView)).getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsAndTheErrorViewRetries() throws Exception {
        String userId = loginAs("13800050002");
        MainActivity main = openMain();
        // Closes the dialog shown over the home page so later taps reach the page beneath it.
        dialogView(R.id.ivClose).performClick();
        // The cart changes on the server only, so the badge reaches 1 only if the pull really
        // reloaded.
        post("Index/add_cart", "user_id", userId, "store_goods_id", "466102");
        pull(main.findViewById(R.id.refreshLayout));
        waitUntil(() -> "1".equals(badge(main)));

        // With the server down a pull ends in the error view with refreshLayout gone; tapping
        // error_ll once the server is back retries and swaps them again.
        server.setAvailable(false);
        pull(main.findViewById(R.id.refreshLayout));
        View error = main.findViewById(R.id.error_ll);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.refreshLayout).getVisibility());
        server.setAvailable(true);
        error.performClick();
        waitUntil(() -> main.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
    }

    private static View bannerPage(MainActivity main, int position) {
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // After layout the current page is the child whose left edge equals the pager's scroll
            // offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page " + position);
    }

    @Test
    public void bannerTapsFollowTheAdType() {
        MainActivity main = openMain();
        bannerPage(main, 0).performClick();
        // Each ad type leads somewhere else: page 0 to a web page under the server's /page/ path,
        // page 2 to goods 103, and page 1 to the category tab.
        assertEquals(server.baseUrl().replace("/api/", "/page/newuser"), nextStarted(main, HomeBannerActivity.class).getStringExtra("url"));
        bannerPage(main, 2).performClick();
        assertEquals("103", nextStarted(main, FreshDetailActivity.class).getStringExtra("goods_id"));

        bannerPage(main, 1).performClick();
        settle();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        assertEquals(R.id.tab_two, nav.getSelectedItemId());
        // The category tab loads its tabs later, so the test waits until the text "叶菜类" appears.
        waitUntil(() -> withText(main.findViewById(R.id.tablayout_holder), "叶菜类") != null);
        assertTrue(main.findViewById(R.id.textCate).isShown());
    }

    @Test
    public void loggedOutHomeAsksForLogin() {
        MainActivity main = openMain();
        // When logged out, search only shows a toast and starts nothing, while category rows, cart
        // buttons and featured images open LoginActivity.
        main.findViewById(R.id.rlSearch).performClick();
        assertEquals(main.getString(R.string.no_login_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        row((RecyclerView) main.findViewById(R.id.recyViewCate), 0).performClick();
        nextStarted(main, LoginActivity.class);
        row((RecyclerView) main.findViewById(R.id.home_recyView), 0).findViewById(R.id.ivShopping).performClick();
        nextStarted(main, LoginActivity.class);
        row((RecyclerView) main.findViewById(R.id.teSeRecyView), 0).findViewById(R.id.ivImg).performClick();
        nextStarted(main, LoginActivity.class);
    }

    @Test
    public void searchCategoriesAndFeaturedBlocksOpenTheirScreens() {
        loginAs("13800050003");
        MainActivity main = openMain();
        main.findViewById(R.id.rlSearch).performClick();
        // 466 is the store chosen for the default fix.
        assertEquals("466", nextStarted(main, SerarchCateActivity.class).getStringExtra("store_id"));
        row((RecyclerView) main.findViewById(R.id.recyViewCate), 0).performClick();
        Intent cat = nextStarted(main, CategoryDetailActivity.class);
        assertEquals("1", cat.getStringExtra("cat_id"));
        assertEquals("新鲜水果", cat.getStringExtra("cat_name"));
        assertEquals("466", cat.getStringExtra("store_id"));

        View block = row((RecyclerView) main.findViewById(R.id.teSeRecyView), 1);
        block.findViewById(R.id.ivImg).performClick();
        assertEquals("3", nextStarted(main, CategoryDetailActivity.class).getStringExtra("cat_id"));
        View more = block.findViewById(R.id.recyView_Horizontal_layout);
        // A swipe of 800 pixels to the left, from x 900 to 100, is sent straight to onTouchEvent
        // on the horizontal area and opens the same category as the block's image.
        long t = SystemClock.uptimeMillis();
        more.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 50, 0));
        more.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 50, 0));
        more.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 50, 0));
        Intent moreIntent = nextStarted(main, CategoryDetailActivity.class);
        assertEquals("3", moreIntent.getStringExtra("cat_id"));
        assertEquals("肉禽蛋品", moreIntent.getStringExtra("cat_name"));
    }

    @Test
    public void goodsRowsAddToCartUnlessSoldOutAndOpenTheGoods() throws Exception {
        String userId = loginAs("13800050004");
        server.setStock("466106", 0);
        MainActivity main;
        // Stock 0 for 466106 is needed only while the home page loads; finally restores 200 even
        // if openMain fails, so later tests see normal stock.
        try {
            main = openMain();
        } finally {
            server.setStock("466106", 200);
        }
        dialogView(R.id.ivClose).performClick();
        RecyclerView promote = main.findViewById(R.id.home_recyView);
        // Adds from three different lists raise the badge one at a time, from 1 to 3.
        row(promote, 0).findViewById(R.id.ivShopping).performClick();
        waitUntil(() -> "1".equals(badge(main)));
        View featured = row((RecyclerView) row((RecyclerView) main.findViewById(R.id.teSeRecyView), 0).findViewById(R.id.teSeChildRecyView), 0);
        featured.findViewById(R.id.ivShopping).performClick();
        waitUntil(() -> "2".equals(badge(main)));
        RecyclerView guess = main.findViewById(R.id.tuijianRecyView);
        row(guess, 1).findViewById(R.id.ivShopping).performClick();
        waitUntil(() -> "3".equals(badge(main)));
        // Guess row 0 is the sold-out goods: its cart button only shows a toast, and the server
        // count stays at 3.
        row(guess, 0).findViewById(R.id.ivShopping).performClick();
        assertEquals(main.getString(R.string.sell_finish), ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(3, cartUnits(userId));

        row(promote, 0).performClick();
        assertEquals("466101", nextStarted(main, FreshDetailActivity.class).getStringExtra("store_goods_id"));
        featured.findViewById(R.id.llClick).performClick();
        assertEquals("466101", nextStarted(main, FreshDetailActivity.class).getStringExtra("store_goods_id"));
        row(guess, 0).performClick();
        assertEquals("466106", nextStarted(main, FreshDetailActivity.class).getStringExtra("store_goods_id"));
    }

    @Test
    public void newUserSeesTheVoucherPopupThenTheUpdateOffer() {
        loginAs("13800050005");
        // With shop.app_version_code at 2, claiming the vouchers is followed by an update dialog
        // showing V1.0.2.
        System.setProperty("shop.app_version_code", "2");
        MainActivity main = openMain();
        waitUntil(() -> dialogView(R.id.btnLingQu) != null);
        assertEquals(2, ((RecyclerView) dialogView(R.id.recyView)).getAdapter().getItemCount());
        dialogView(R.id.btnLingQu).performClick();
        waitUntil(() -> dialogView(R.id.btn_update) != null);
        assertEquals("V1.0.2", ((TextView) dialogView(R.id.tvVersion)).getText().toString());
        dialogView(R.id.btn_update).performClick();
        // The install Intent is only peeked while polling, so it stays queued for the type check
        // that follows.
        waitUntil(() -> {
            Intent install = shadowOf(main).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());

    }

    @Test
    public void backTwiceLeavesAndCartBroadcastsDriveTheBadgeAndTab() {
        MainActivity main = openMain();
        // The first back press only shows a toast; the second moves the task to the back instead
        // of finishing it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());

        // Each action is one of the app's cart broadcasts: cartAllNum sets the badge, "0" or a
        // noData extra hides it, and a change extra selects tab two.
        app().sendBroadcast(new Intent("jason.broadcast.hjlhljkl").putExtra("cartAllNum", "4"));
        settle();
        assertEquals("4", badge(main));
        app().sendBroadcast(new Intent("jasonfasjhlh").putExtra("cartAllNum", "0"));
        settle();
        assertEquals("hidden", badge(main));
        app().sendBroadcast(new Intent("yykkjjhllfddd").putExtra("cartAllNum", "2"));
        settle();
        assertEquals("2", badge(main));
        app().sendBroadcast(new Intent("yykkjjhllfddd").putExtra("noData", "noData"));
        settle();
        assertEquals("hidden", badge(main));
        app().sendBroadcast(new Intent("jasonghkjhhjllffffhhh").putExtra("change", "change"));
        settle();
        assertEquals(R.id.tab_two, ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
    }
}
