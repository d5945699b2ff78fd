/*
 * Covers goods screens: goods detail, the review list and photo viewer, the in-app web page,
 * second-level category tabs and search. Each test starts its activity with the extras the app
 * passes and waits through helpers shared from HomeTest for asynchronous loads. It then checks
 * both the screen and the server, counting cart units with cartUnits. Screens that broadcast the
 * cart count when left are checked by reading the last intent Robolectric recorded.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.allenliu.badgeview.BadgeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import static conn.com.goodfresh.HomeTest.advance;
import static conn.com.goodfresh.HomeTest.cartUnits;
import static conn.com.goodfresh.HomeTest.row;
import static conn.com.goodfresh.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail (A8), reviews and photos (A9), web pages (A10), second-level categories (A11), search (A12). */
public class GoodsTest extends AppTest {

    private static Intent lastBroadcast() {
        // Returns the newest broadcast of any action; the tests call it right after leaving a
        // screen.
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private static FreshDetailActivity detail(String storeGoodsId) {
        FreshDetailActivity detail = start(FreshDetailActivity.class, new Intent().putExtra("store_goods_id", storeGoodsId));
        // A recommendation list with an adapter is the sign used here that the detail has loaded.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.TuiJianRecyView)).getAdapter() != null);
        return detail;
    }

    @Test
    public void goodsDetailAddsToCartOpensCartReviewsGuessesAndShares() throws Exception {
        String userId = loginAs("13800050201");
        FreshDetailActivity detail = detail("466101");
        assertEquals("丹东草莓", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals("查看更多(2)", ((TextView) detail.findViewById(R.id.tvLookMore)).getText().toString());
        detail.findViewById(R.id.btnAddCart).performClick();
        // The badge counts cart units: 1 after the detail's own add, then 2 after adding the first
        // recommended goods.
        waitUntil(() -> "1".equals(((BadgeView) detail.findViewById(R.id.badgeView)).getBadgeCount()));
        RecyclerView guess = detail.findViewById(R.id.TuiJianRecyView);
        row(guess, 0).findViewById(R.id.ivShopping).performClick();
        waitUntil(() -> "2".equals(((BadgeView) detail.findViewById(R.id.badgeView)).getBadgeCount()));
        assertEquals(2, cartUnits(userId));

        detail.findViewById(R.id.iv_cart).performClick();
        nextStarted(detail, ShopCartActivity.class);
        detail.findViewById(R.id.tvLookMore).performClick();
        // The review list is opened with goods id 101, not the store goods id the detail started
        // with.
        assertEquals("101", nextStarted(detail, FreshPingJiaMoreActivity.class).getStringExtra("goods_id"));
        row(guess, 0).performClick();
        nextStarted(detail, FreshDetailActivity.class);

        // The share result is looked for in printed output, so System.out goes to a buffer and is
        // restored in finally even if the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            detail.findViewById(R.id.rlShare).performClick();
            waitUntil(() -> printed.toString().contains("分享成功"));
        } finally {
            System.setOut(out);
        }

        // Going back broadcasts the cart total of 2 to other screens.
        detail.onBackPressed();
        assertEquals("jasonfasjhlh", lastBroadcast().getAction());
        assertEquals("2", lastBroadcast().getStringExtra("cartAllNum"));
    }

    @Test
    public void soldOutGoodsIsRefusedAndLoggedOutAddAsksForLogin() throws Exception {
        String userId = loginAs("13800050202");
        FreshDetailActivity soldOut = detail("466110");
        // Sold-out goods show sell_finish on the add button, and tapping it only toasts that text.
        assertEquals(soldOut.getString(R.string.sell_finish), ((TextView) soldOut.findViewById(R.id.btnAddCart)).getText().toString());
        soldOut.findViewById(R.id.btnAddCart).performClick();
        assertEquals(soldOut.getString(R.string.sell_finish), ShadowToast.getTextOfLatestToast());
        // Advancing lets any request from the tap finish; the cart stays empty.
        HomeTest.advance(500);
        assertEquals(0, cartUnits(userId));

        // Clearing FreshUser logs the user out, so adding in-stock goods asks for login.
        app().getSharedPreferences("FreshUser", 0).edit().clear().commit();
        FreshDetailActivity loggedOut = detail("466102");
        loggedOut.findViewById(R.id.btnAddCart).performClick();
        nextStarted(loggedOut, LoginActivity.class);
    }

    @Test
    public void reviewsPageAndAPhotoOpensTheViewer() {
        FreshPingJiaMoreActivity reviews = start(FreshPingJiaMoreActivity.class, new Intent().putExtra("goods_id", "111"));
        RecyclerView list = reviews.findViewById(R.id.recyView);
        // Waits until the review with this text is bound; its photo list sits in the same parent.
        waitFor(() -> list.getAdapter() != null && withText(list, "五花肉肥瘦均匀，红烧很香。") != null);
        View review = withText(list, "五花肉肥瘦均匀，红烧很香。");
        RecyclerView photos = ((View) review.getParent()).findViewById(R.id.recyViewImg);
        row(photos, 0).performClick();
        Intent show = nextStarted(reviews, showPhotosActivity.class);
        // The viewer receives the photo's full URL under the test server's /img/ path.
        assertEquals(server.baseUrl().replace("/api/", "/img/g111.png"), show.getStringArrayListExtra("extra_photos").get(0));
        showPhotosActivity viewer = start(showPhotosActivity.class, show);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_photos)).getAdapter().getCount());
    }

    @Test
    public void webPageGoesBackThroughItsHistory() {
        String about = server.baseUrl().replace("/api/", "/page/about");
        HomeBannerActivity page = start(HomeBannerActivity.class, new Intent().putExtra("url", about));
        WebView web = page.findViewById(R.id.webView);
        assertEquals(about, shadowOf(web).getLastLoadedUrl());
        String agree = server.baseUrl().replace("/api/", "/page/agree");
        // History entries are pushed by hand around the client's handling of the link, leaving
        // agree as the current url with one step back.
        shadowOf(web).pushEntryToHistory(about);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, agree);
        shadowOf(web).pushEntryToHistory(agree);
        assertEquals(agree, web.getUrl());
        // The first back press goes back in the web history and keeps the page; the second
        // finishes it.
        page.findViewById(R.id.tvCallBack).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!page.isFinishing());
        page.findViewById(R.id.tvCallBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void secondLevelCategoryTabsAddToCartAndOpenGoodsAndCart() throws Exception {
        String userId = loginAs("13800050203");
        CategoryDetailActivity cat = start(CategoryDetailActivity.class, new Intent()
                .putExtra("cat_id", "2").putExtra("store_id", "466").putExtra("cat_name", "蔬菜豆品"));
        TabLayout tabs = cat.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("根茎菌菇", tabs.getTabAt(1).getText().toString());
        ViewPager pager = cat.findViewById(R.id.view_pager);
        // Switches to the second tab without animation; advancing lets its fragment load its
        // goods.
        pager.setCurrentItem(1, false);
        HomeTest.advance(100);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, which
        // reaches tab 1's list.
        RecyclerView goods = cat.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")
                .getView().findViewById(R.id.recyView);
        // Row 2 is sold out, so its add only toasts sell_finish.
        row(goods, 2).findViewById(R.id.ivShopping).performClick();
        assertEquals(cat.getString(R.string.sell_finish), ShadowToast.getTextOfLatestToast());
        View potato = row(goods, 0);
        assertEquals("土豆", ((TextView) potato.findViewById(R.id.tvName)).getText().toString());
        potato.findViewById(R.id.ivShopping).performClick();
        waitFor(() -> "1".equals(((BadgeView) cat.findViewById(R.id.catebadgeViewCount)).getBadgeCount()));
        // Lets the add request reach the server before the cart is counted.
        HomeTest.advance(1000);
        assertEquals(1, cartUnits(userId));
        potato.performClick();
        assertEquals("466108", nextStarted(cat, FreshDetailActivity.class).getStringExtra("store_goods_id"));
        cat.findViewById(R.id.catefabCard).performClick();
        nextStarted(cat, ShopCartActivity.class);
        cat.findViewById(R.id.tvCallBack).performClick();
        // Leaving broadcasts the cart count of 1.
        assertEquals("jason.broadcast.hjlhljklf", lastBroadcast().getAction());
        assertEquals("1", lastBroadcast().getStringExtra("cartAllNum"));
    }

    @Test
    public void searchShowsHotWordsSearchesKeepsHistoryAndAddsToCart() throws Exception {
        String userId = loginAs("13800050204");
        SerarchCateActivity search = start(SerarchCateActivity.class, new Intent().putExtra("store_id", "466"));
        // Hot words load asynchronously into the flow layout; tapping one fills the box and
        // searches.
        waitFor(() -> withText(search.findViewById(R.id.search_page_flowlayout), "车厘子") != null);
        withText(search.findViewById(R.id.search_page_flowlayout), "车厘子").performClick();
        EditText box = search.findViewById(R.id.et_search_content);
        assertEquals("车厘子", box.getText().toString());
        RecyclerView results = search.findViewById(R.id.lv_search_result);
        waitFor(() -> withText(results, "智利车厘子") != null);
        // Changing the text starts a new search without submitting.
        box.setText("鸡蛋");
        waitFor(() -> withText(results, "散养土鸡蛋") != null);
        View egg = withText(results, "散养土鸡蛋");
        // Climbs from the matching text up to its row, the direct child of the RecyclerView, which
        // holds the add button and the click handler.
        while (!(egg.getParent() instanceof RecyclerView)) {
            egg = (View) egg.getParent();
        }
        egg.findViewById(R.id.ivAddCard).performClick();
        waitFor(() -> "1".equals(((BadgeView) search.findViewById(R.id.badgeViewCount)).getBadgeCount()));
        assertEquals(1, cartUnits(userId));
        egg.performClick();
        assertEquals("466113", nextStarted(search, FreshDetailActivity.class).getStringExtra("store_goods_id"));
        search.findViewById(R.id.fabCard).performClick();
        nextStarted(search, ShopCartActivity.class);
        // A third keyword; advancing lets its search run so that it joins the history.
        box.setText("蛋");
        advance(1000);

        // Clearing the box shows the history, which holds all three keywords.
        box.setText("");
        View history = search.findViewById(R.id.his_flowLayout);
        assertNotNull(withText(history, "鸡蛋"));
        assertNotNull(withText(history, "蛋"));
        assertNotNull(withText(history, "车厘子"));
        // Delete clears the history. A new search screen then hides the history section, so the
        // clearing was kept.
        search.findViewById(R.id.delete).performClick();
        assertNull(withText(history, "鸡蛋"));
        SerarchCateActivity again = start(SerarchCateActivity.class, new Intent().putExtra("store_id", "466"));
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_history).getVisibility());
    }
}
