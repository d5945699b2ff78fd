/*
 * Each MyIRefreshView callback only replaces the text; the view has no other state. The height
 * fixed in the constructor both sizes the view and serves as the pull distance that starts
 * loading.
 */
package conn.com.pullrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import conn.com.widgt.TranslucentScrollView;

/**
 * Default load-more footer: a 50 dp text line that tells the state of the pull.
 */
public class MyDefaultFooterView extends TextView implements MyIRefreshView {

    /**
     * The 50 dp height in pixels, e.g. 100 px at density 2.0; the cast drops any fraction.
     */
    private final int height;

    public MyDefaultFooterView(Context context) {
        super(context);
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        setHeight(height);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setText("上拉加载更多");
    }

    @Override
    public View getRefreshView() {
        return this;
    }

    @Override
    public float getStartRefreshDistance() {
        // A pull equal to the footer's own height is the trigger distance.
        return height;
    }

    @Override
    public void onStart(TranslucentScrollView scrollView) {
        setText("上拉加载更多");
    }

    @Override
    public void onPull(TranslucentScrollView scrollView, float progress) {
        // progress reaches 1 at the full start distance, and from there the text asks the user to
        // release.
        setText(progress >= 1 ? "释放加载更多" : "上拉加载更多");
    }

    @Override
    public void onRefresh(TranslucentScrollView scrollView) {
        setText("正在加载...");
    }

    @Override
    public void onComplete(TranslucentScrollView scrollView, boolean hasMoreData) {
        // hasMoreData picks between the loaded text and the no-more-data text.
        setText(hasMoreData ? "加载完成" : "没有更多数据了");
    }
}
