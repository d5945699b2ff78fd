/*
 * Keeps two tab strips and a scroll view of anchored sections in step. Index i in the anchor list
 * maps to tab i in both strips. Selecting a tab in either strip selects it in both, and after a
 * tap scrolls to that anchor. Scrolling selects the tab of the last anchor reached and shows or
 * hides a sticky layout past a threshold. The constructor registers this object on both tabs and
 * the scroll view, so the views and anchor list must be ready when it is built.
 */
package conn.com.widgt;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import conn.com.adapter.RecyclerAdapter;

import java.util.ArrayList;

public class ScrollViewTheAnchor implements TabLayout.OnTabSelectedListener, View.OnTouchListener, ScrollViewListener {
    private TabLayout mInside_tab, mOutside_tab;
    private ObservableScrollView mScrollView;
    private ArrayList<TextView> mAimingPointList;
    private Context mContext;
    private float mCoverHeight;
    /**
     * Last touch action seen on the scroll view; it starts at 1, the value of
     * MotionEvent.ACTION_UP, so a tab selection before any touch also scrolls.
     */
    private int state=1;
    int scrollThreshold;
    LinearLayout stickyLayout;
    RecyclerView recyclerView;
    TextView titleView;
    RecyclerAdapter recyclerAdapter;
    /**
     * Converts dp to pixels using the display density and adds 0.5 to round; e.g. 50 dp at density
     * 2.0 gives 100 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public ScrollViewTheAnchor(final TabLayout mInside_tab, TabLayout mOutside_tab, ObservableScrollView mScrollView, ArrayList<TextView> mAimingPointList, Context context, float ITabLayoutHeight,int scrollThreshold, LinearLayout stickyLayout,RecyclerView recyclerView,TextView titleView,RecyclerAdapter recyclerAdapter) {
        this.mInside_tab = mInside_tab;
        this.mOutside_tab = mOutside_tab;
        this.mScrollView = mScrollView;
        this.mAimingPointList = mAimingPointList;
        this.mContext = context;
        // ITabLayoutHeight is given in dp; its pixel value sets how far past the scroll offset an
        // anchor still counts as reached.
        mCoverHeight=dip2px(this.mContext, ITabLayoutHeight);
        this.scrollThreshold=scrollThreshold;
        this.stickyLayout=stickyLayout;
        this.recyclerView=recyclerView;
        this.titleView=titleView;
        this.recyclerAdapter=recyclerAdapter;
        mOutside_tab.setOnTabSelectedListener(this);
        mInside_tab.setOnTabSelectedListener(this);
        mScrollView.setScrollViewListener(this);
        mScrollView.setOnTouchListener(this);
    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.i("xionghui","onTabReselected"+tab.getPosition());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position=tab.getPosition();
        // Selecting the tab in the other strip fires onTabSelected again for that strip; the tab
        // already selected there goes to onTabReselected, so the calls stop.
        mOutside_tab.getTabAt(position).select();
        mInside_tab.getTabAt(position).select();
        mOutside_tab.setVisibility(View.VISIBLE);
        // The target leaves 50 dp above the anchor; at density 2, an anchor at top 800 scrolls to
        // 700.
        if (state == 1) {
            // only scroll to the anchor when the tab was chosen by a tap, not while the user drags the scroll view
            mScrollView.smoothScrollTo(0, mAimingPointList.get(position).getTop() - dip2px(mContext, 50));
        }
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.i("xionghui","onTabUnselected"+tab.getPosition());
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Records every action and returns false, so the scroll view still handles the event
        // itself.
        state = event.getAction();
        return false;
    }



    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,int oldy) {
        int topScroll = mScrollView.getScrollY();

        // At or past the threshold the sticky layout shows and the RecyclerView gets nested
        // scrolling; below it, both are turned off.
        if (topScroll >= scrollThreshold) {

            stickyLayout.setVisibility(View.VISIBLE);
            recyclerView.setNestedScrollingEnabled(true);
        } else {

            stickyLayout.setVisibility(View.GONE);
            recyclerView.setNestedScrollingEnabled(false);
        }

        // Anchors are checked from last to first. With scroll 400 and cover 100 px, any anchor
        // with top ≤ 500 is reached, and the last reached anchor gets its tab selected.
        for (int i = 0; i < mAimingPointList.size(); i++) {
            // Reverse index, so the first match is the lowest anchor reached.
            int position = mAimingPointList.size() - i - 1;
            TextView mAimingPoint = mAimingPointList.get(position);
            int top = mAimingPoint.getTop();
            // If no anchor is reached, no tab changes.
            if (topScroll + mCoverHeight >= top) {
                // Selecting here calls onTabSelected, which scrolls to the anchor only when the
                // last touch action was 1.
                mInside_tab.getTabAt(position).select();
                mOutside_tab.getTabAt(position).select();
                break;
            }

        }
    }
}
