/*
 * Each MyIRefreshView callback only replaces the text; the view has no other state. The height
 * fixed in the constructor both sizes the view and serves as the pull distance that starts a
 * refresh.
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
 * Default pull-to-refresh header: a 60 dp text line that tells the state of the pull.
 */
public class MyDefaultHeaderView extends TextView implements MyIRefreshView {

    /**
     * The 60 dp height in pixels, e.g. 180 px at density 3.0; the cast drops any fraction.
     */
    private final int height;

    public MyDefaultHeaderView(Context context) {
        super(context);
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        setHeight(height);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setText("下拉刷新");
    }

    @Override
    public View getRefreshView() {
        return this;
    }

    @Override
    public float getStartRefreshDistance() {
        // A pull equal to the header's own height is the trigger distance.
        return height;
    }

    @Override
    public void onStart(TranslucentScrollView scrollView) {
        setText("下拉刷新");
    }

    @Override
    public void onPull(TranslucentScrollView scrollView, float progress) {
        // At progress 1 or more the text switches from the pull prompt to the release prompt.
        setText(progress >= 1 ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefresh(TranslucentScrollView scrollView) {
        setText("正在刷新...");
    }

    @Override
    public void onComplete(TranslucentScrollView scrollView, boolean success) {
        // success picks between the refresh-done text and the refresh-failed text.
        setText(success ? "刷新完成" : "刷新失败");
    }
}
