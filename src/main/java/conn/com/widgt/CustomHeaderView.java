/*
 * Builds the pull-to-refresh header in code and updates it from the three callbacks
 * PullRefreshLayout makes: while pulling, while refreshing and on completion. Only onRefreshing
 * shows the spinner; the other two hide it and change the text.
 */
package conn.com.widgt;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import conn.com.pullrefreshlayout.PullRefreshLayout;

/**
 * Header for PullRefreshLayout: a 60 dp row with a spinner (shown while refreshing) and a line of
 * text telling the state of the pull.
 */
public class CustomHeaderView extends LinearLayout implements PullRefreshLayout.RefreshHeader {

    private final ProgressBar progressBar;
    private final TextView textView;

    public CustomHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 60 dp is a minimum height, so the row can grow if its children need more.
        int height = dp(60);
        setMinimumHeight(height);
        progressBar = new ProgressBar(context);
        int size = dp(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = dp(8);
        // Hidden until a refresh starts.
        progressBar.setVisibility(GONE);
        addView(progressBar, progressParams);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText("下拉刷新");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels with the display density, dropping any fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onPull(float progress) {
        progressBar.setVisibility(GONE);
        // At progress 1 or more the release prompt shows, below that the pull prompt; e.g. 0.5
        // shows the pull prompt, 1.2 the release one.
        textView.setText(progress >= 1 ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新...");
    }

    @Override
    public void onComplete() {
        // The spinner is hidden as soon as the refresh completes, leaving only the done text.
        progressBar.setVisibility(GONE);
        textView.setText("刷新完成");
    }
}
