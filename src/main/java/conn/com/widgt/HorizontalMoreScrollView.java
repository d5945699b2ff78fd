/*
 * Adds a horizontal scroll callback to HorizontalScrollView by forwarding each position change to
 * one optional listener that the host sets through setOnScrollListener.
 */
package conn.com.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalMoreScrollView extends HorizontalScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    public interface OnScrollChangedListener {

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public HorizontalMoreScrollView(Context context) {
        super(context);
    }

    public HorizontalMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalMoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The superclass runs first, then the new and old offsets are passed on unchanged. The null
     * check lets the view scroll normally when no listener is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }
}
