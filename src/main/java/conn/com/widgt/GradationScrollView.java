/*
 * Extends the platform ScrollView so that a single listener field receives the new and previous
 * scroll offsets after the base class has handled each change. Calling the setter again replaces
 * the listener.
 */
package conn.com.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change, so a title bar can fade in with the scroll position.
 */
public class GradationScrollView extends ScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base call comes first, so the view's scroll position is already updated by the time
        // the listener reads it.
        super.onScrollChanged(x, y, oldx, oldy);
        // Scrolling can happen before any listener is set, or after it is set to null; those
        // changes go unreported.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
