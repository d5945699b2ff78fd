/*
 * Tests the category tab: the left list of top categories, the two right-hand panes of goods
 * sections, their banner images and their add-to-cart buttons, both signed in and signed out. The
 * first category fills container. Picking another from the left list, or through ClickCateListner
 * as the home tab does, fills containerOther. One test takes the server down to reach the retry
 * prompt, and the @After brings it back.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static conn.com.goodfresh.HomeTest.cartUnits;
import static conn.com.goodfresh.HomeTest.pref;
import static conn.com.goodfresh.HomeTest.row;
import static conn.com.goodfresh.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The category tab (CategoryFragment), A3. */
public class CategoryTest extends AppTest {

    /**
     * Runs even when a test fails while the server is unavailable, so later tests do not start
     * with every request failing.
     */
    @After
    public void restore() {
        server.setAvailable(true);
    }

    private static MainActivity openMain() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> "466".equals(pref("userStore_id", "store_id")));
        return main;
    }

    private static void tab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(id);
    }

    /**
     * Searches only the CategoryFragment's own view, and returns null when no such fragment is
     * attached.
     */
    private static View inCategoryTab(MainActivity main, int id) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof conn.com.fragment.CategoryFragment) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** The goods row of that name in a pane's sections. */
    private static View goods(ViewGroup sections, String name) {
        // Each child of a pane is a section with its own list, and each row is bound through row()
        // and matched by its name text. It throws rather than returning null when nothing matches.
        for (int i = 0; i < sections.getChildCount(); i++) {
            RecyclerView list = sections.getChildAt(i).findViewById(R.id.recyView);
            for (int j = 0; j < list.getAdapter().getItemCount(); j++) {
                View row = row(list, j);
                if (name.equals(((TextView) row.findViewById(R.id.item_chlid_name)).getText().toString())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no goods " + name);
    }

    @Test
    public void categoryTabShowsTheTreeAndATopCategorysGoods() throws Exception {
        String userId = loginAs("13800050301");
        MainActivity main = openMain();
        tab(main, R.id.tab_two);
        // Two sections in the first pane mean the first category has loaded.
        waitFor(() -> main.findViewById(R.id.container) != null && ((ViewGroup) main.findViewById(R.id.container)).getChildCount() == 2);
        ViewGroup first = main.findViewById(R.id.container);
        ListView left = main.findViewById(R.id.listCategory);
        assertEquals(4, left.getAdapter().getCount());
        inCategoryTab(main, R.id.ivImg).performClick();
        assertEquals("101", nextStarted(main, FreshDetailActivity.class).getStringExtra("goods_id"));
        goods(first, "智利车厘子").performClick();
        assertEquals("466104", nextStarted(main, FreshDetailActivity.class).getStringExtra("store_goods_id"));

        // Picking position 1 makes the second pane visible.
        left.performItemClick(left.getChildAt(1), 1, 1);
        ViewGroup second = main.findViewById(R.id.containerOther);
        waitFor(() -> second.getChildCount() == 2 && main.findViewById(R.id.scrollViewOther).isShown());
        inCategoryTab(main, R.id.ivImgOther).performClick();
        // This banner opens a web page whose url is the server base with /api/ replaced by
        // /page/about.
        assertEquals(server.baseUrl().replace("/api/", "/page/about"), nextStarted(main, HomeBannerActivity.class).getStringExtra("url"));
        goods(second, "云南松茸").findViewById(R.id.ivAddCard).performClick();
        // A sold-out goods only shows a toast; an in-stock one adds one unit, which the test
        // checks on the server.
        assertEquals(main.getString(R.string.sell_finish), ShadowToast.getTextOfLatestToast());
        goods(second, "土豆").findViewById(R.id.ivAddCard).performClick();
        waitFor(() -> cartUnits(userId) == 1);
        goods(second, "土豆").performClick();
        assertEquals("466108", nextStarted(main, FreshDetailActivity.class).getStringExtra("store_goods_id"));

        left.performItemClick(left.getChildAt(3), 3, 3);
        waitFor(() -> withText(second, "虾蟹贝类") != null);
        inCategoryTab(main, R.id.ivImgOther).performClick();
        // For position 3, tapping the banner starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        inCategoryTab(main, R.id.rlSearch).performClick();
        assertEquals("466", nextStarted(main, SerarchCateActivity.class).getStringExtra("store_id"));
    }

    @Test
    public void loggedOutCategoryRetriesAsksForLoginAndTakesACategoryFromHome() {
        // No loginAs call in this test, so no user is stored.
        MainActivity main = openMain();
        server.setAvailable(false);
        tab(main, R.id.tab_two);
        // With the server down, the tab shows the retry text; tapped after the server is back, it
        // reloads.
        waitFor(() -> withText(main.getWindow().getDecorView(), "加载失败，点击重试") != null);
        server.setAvailable(true);
        withText(main.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        ViewGroup first = main.findViewById(R.id.container);
        waitFor(() -> first.getChildCount() == 2);
        // Without a stored user, both adding a goods and opening it start LoginActivity.
        goods(first, "丹东草莓").findViewById(R.id.ivAddCard).performClick();
        nextStarted(main, LoginActivity.class);
        goods(first, "丹东草莓").performClick();
        nextStarted(main, LoginActivity.class);

        tab(main, R.id.tab_one);
        // Called as the home tab does with "3". The test expects the second pane to fill and the
        // category tab to become selected.
        main.ClickCateListner(1, "3", 0);
        ViewGroup second = main.findViewById(R.id.containerOther);
        waitFor(() -> second.getChildCount() == 2 && goods(second, "澳洲牛排") != null);
        assertEquals(R.id.tab_two, ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
    }
}
