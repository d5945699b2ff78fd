/*
 * Builds a paged guide inside this frame when setUpViews is called: a ViewPager fills the frame
 * and a horizontal row of dot images, one per layout id, is pinned to the bottom centre on top of
 * it. The pager's adapter creates a PageFragment for each position, passing it the position, that
 * page's layout id and the page count as arguments. A page-change listener calls showDot, which
 * repaints every dot so that only the current page's dot uses the selected drawable. dotsLayout is
 * the only state the methods share, so showDot works only after setUpViews has created it.
 */
package conn.com.widgt;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import conn.com.fragment.PageFragment;

/**
 * Guide pager: one full-size page per layout, with a row of dots at the bottom marking the current
 * page. Each page is a PageFragment, which wires the last page's id_ok button.
 */
public class PageFrameLayout extends FrameLayout {

    /**
     * One ImageView per page, in page order; showDot relies on child index i matching page
     * position i, and the field stays null until setUpViews runs.
     */
    private LinearLayout dotsLayout;

    public PageFrameLayout(Context context) {
        super(context);
    }

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the pages from the layout ids and the dots from the two drawables. The hosting
     * activity must be a FragmentActivity.
     */
    public void setUpViews(final int[] layoutIds, final int dotSelectedRes, final int dotNormalRes) {
        // Looked up before any view is added, so a host that is not a FragmentActivity fails with
        // IllegalStateException and leaves the frame empty.
        FragmentActivity activity = findActivity(getContext());
        ViewPager viewPager = new ViewPager(getContext());
        // A FragmentPagerAdapter needs its container to have an id.
        viewPager.setId(View.generateViewId());
        // Added before the dot row, so the dots, added later, draw above the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotsLayout = new LinearLayout(getContext());
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Converted from dp, so at density 2.0 the dots sit 80 px above the bottom edge.
        dotsParams.bottomMargin = dp(40);
        addView(dotsLayout, dotsParams);
        for (int i = 0; i < layoutIds.length; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(5);
            lp.rightMargin = dp(5);
            dotsLayout.addView(dot, lp);
        }
        // The pager opens on page 0 and onPageSelected does not fire for that first page, so the
        // first dot is marked here.
        showDot(0, dotSelectedRes, dotNormalRes);

        // Page fragments are managed by the activity's support FragmentManager, which
        // FragmentPagerAdapter uses to keep and reuse them by position.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                PageFragment fragment = new PageFragment();
                Bundle bundle = new Bundle();
                // These three keys must match what PageFragment reads from its arguments.
                bundle.putInt("index", position);
                bundle.putInt("layoutId", layoutIds[position]);
                bundle.putInt("count", layoutIds.length);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return layoutIds.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position, dotSelectedRes, dotNormalRes);
            }
        });
    }

    /**
     * Sets every dot, so the previously selected one reverts without being tracked; with 3 pages
     * and selected = 1 the dots read normal, selected, normal, and an out-of-range index leaves
     * all three normal.
     */
    private void showDot(int selected, int dotSelectedRes, int dotNormalRes) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            ((ImageView) dotsLayout.getChildAt(i)).setImageResource(i == selected ? dotSelectedRes : dotNormalRes);
        }
    }

    /**
     * applyDimension returns a float and the cast truncates, so 5 dp at density 1.5 gives 7.5 and
     * becomes 7 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Unwraps the chain of ContextWrapper base contexts, for example a theme wrapper around the
     * activity, until it reaches a FragmentActivity or a context that is not a wrapper, and throws
     * in that last case.
     */
    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("PageFrameLayout needs a FragmentActivity");
    }
}
