/*
 * Shows a full-screen guide of three pages inside a PageFrameLayout, with page-indicator dots.
 * Swipe-to-go-back is turned off on this screen.
 */
package conn.com.goodfresh;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;

import conn.com.base.BaseActivity;
import conn.com.widgt.PageFrameLayout;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.contentFrameLayout)
    PageFrameLayout contentFrameLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Turned off so that swiping between guide pages does not close the activity.
        setSwipeBackEnable(false);
        contentFrameLayout = (PageFrameLayout) findViewById(R.id.contentFrameLayout);
        // The pages appear in the order of this array, and the two drawables are passed as the
        // selected and unselected dot images.
        int[] layoutIds = {
                R.layout.page_tab1,
                R.layout.page_tab2,
                R.layout.page_tab3};
        contentFrameLayout.setUpViews(layoutIds, R.drawable.ic_dot_pressed, R.drawable.ic_dot_normal);
    }
}
