/*
 * Checks the first-run path through GuideActivity into MainActivity's bottom tabs. With location
 * granted, the test finds the guide's ViewPager by depth-first search, jumps to the last of its
 * three pages and presses the ok button, which must finish the guide. The Intent the guide started
 * is used to start MainActivity. The test then switches tabs and checks which fragment is visible,
 * and that the cart tab sends a logged-out user to LoginActivity without changing the selection.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import conn.com.fragment.CategoryFragment;
import conn.com.fragment.HomeFragment;
import conn.com.fragment.MineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void guideLeadsToMainWhoseTabsSwitchAndCartAsksForLogin() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        GuideActivity guide = start(GuideActivity.class, new Intent());
        ViewPager pager = findPager(guide.findViewById(R.id.contentFrameLayout));
        assertEquals(3, pager.getAdapter().getCount());
        // The jump goes to page index 2, the last of three, without animation; the ok button is
        // asserted shown there.
        pager.setCurrentItem(2, false);
        settle();
        View ok = guide.findViewById(R.id.id_ok);
        assertTrue(ok.isShown());
        ok.performClick();
        assertTrue(guide.isFinishing());

        MainActivity main = start(MainActivity.class, nextStarted(guide, MainActivity.class));
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        assertEquals(4, nav.getMenu().size());
        assertEquals(R.id.tab_one, nav.getSelectedItemId());
        assertTrue(shown(main) instanceof HomeFragment);

        nav.setSelectedItemId(R.id.tab_two);
        settle();
        assertTrue(shown(main) instanceof CategoryFragment);
        nav.setSelectedItemId(R.id.tab_five);
        settle();
        assertTrue(shown(main) instanceof MineFragment);

        // tab_four is the one tab that opens LoginActivity for a user who is not logged in, and
        // the selection stays on tab_five.
        nav.setSelectedItemId(R.id.tab_four);
        nextStarted(main, LoginActivity.class);
        assertEquals(R.id.tab_five, nav.getSelectedItemId());
    }

    /**
     * Searches depth-first and returns the first ViewPager found, or null if none exists in the
     * tree.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first visible fragment, or null, which makes the instanceof assertions fail.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
