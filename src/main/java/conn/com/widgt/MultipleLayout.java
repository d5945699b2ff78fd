package conn.com.widgt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Page state layout. Its own children (from the layout file) are the content; it adds a loading,
 * an empty and an error view. Each state view fills the layout on an opaque background over the
 * content, and at most one is shown at a time; showContent hides them all. The content's own
 * visibility is never changed. The content is shown at first.
 */
public class MultipleLayout extends FrameLayout {

    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private OnClickListener onRetryClickListener;

    public MultipleLayout(Context context) {
        this(context, null);
    }

    public MultipleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout loadingFrame = new FrameLayout(context);
        loadingFrame.addView(new ProgressBar(context),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = loadingFrame;
        emptyView = createText(context, "暂无数据");
        errorView = createText(context, "加载失败，点击重试");
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after showError still works.
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        });
        addStateView(loadingView);
        addStateView(emptyView);
        addStateView(errorView);
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void addStateView(View view) {
        view.setVisibility(GONE);
        view.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on a state view never reach the content underneath.
        view.setClickable(true);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The error view calls this listener when tapped.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * Shows the given state view over the content and hides the other two; null hides all three.
     */
    private void show(View stateView) {
        loadingView.setVisibility(loadingView == stateView ? VISIBLE : GONE);
        emptyView.setVisibility(emptyView == stateView ? VISIBLE : GONE);
        errorView.setVisibility(errorView == stateView ? VISIBLE : GONE);
        if (stateView != null) {
            // The layout file's children were added after the state views, so the shown one is
            // moved to the end of the drawing order to cover them.
            stateView.bringToFront();
        }
    }
}
