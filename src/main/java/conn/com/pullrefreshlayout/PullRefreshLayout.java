package conn.com.pullrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container for one content view (its child from the layout file).
 * <ul>
 * <li>Pulling down while the content is at its top brings out the header view (the pull follows
 * the finger at half speed). Releasing with the header fully out starts a refresh: the header
 * stays out and OnRefreshListener.onRefresh runs; finishRefresh() closes it. Releasing earlier
 * lets the header slide back.</li>
 * <li>OnHiddenClickListener is told 0 when the header comes out and 1 when it is fully back in;
 * OnRefreshHiddenClickListener is told 0 when a refresh starts and 1 once the header has closed
 * after it. A page can use them to hide a bar that covers the header.</li>
 * </ul>
 * The header sits above the content and both move (position 2, the one the app uses).
 * Load-more is not built: the one page using this layout turns it off.
 */
public class PullRefreshLayout extends FrameLayout {

    private View header;
    private float offset;
    private boolean headerOut;
    private boolean refreshing;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastY;
    private final int touchSlop;
    private final int defaultDistance;
    private ValueAnimator animator;
    private View coverView;
    private OnRefreshListener onRefreshListener;
    private OnHiddenClickListener onHiddenClickListener;
    private OnRefreshHiddenClickListener onRefreshHiddenClickListener;

    public interface OnRefreshListener {
        void onRefresh(PullRefreshLayout refreshLayout);

        void onLoadMore(PullRefreshLayout refreshLayout);
    }

    public interface OnHiddenClickListener {
        void onHiddenClick(int state);
    }

    public interface OnRefreshHiddenClickListener {
        void onRefreshHiddenClick(int state);
    }

    /**
     * A header view that implements this is told how the pull goes.
     */
    public interface RefreshHeader {
        /**
         * The header is out by this fraction (0 to 1) of its height.
         */
        void onPull(float progress);

        void onRefreshing();

        void onComplete();
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnHiddenClickListener(OnHiddenClickListener listener) {
        this.onHiddenClickListener = listener;
    }

    public void setOnRefreshHiddenClickListener(OnRefreshHiddenClickListener listener) {
        this.onRefreshHiddenClickListener = listener;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
    }

    /**
     * Replaces the header view; position as in the class comment.
     */
    public void setHeaderView(View headerView, int position) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyOffset(offset);
    }

    /**
     * Starts a refresh as a finished pull would, and hides the given view (a bar over the header)
     * until the header has closed again.
     */
    public void autoRefresh(View cover) {
        if (refreshing) {
            return;
        }
        if (cover != null) {
            coverView = cover;
            cover.setVisibility(GONE);
        }
        animateTo(refreshDistance(), null);
        startRefresh();
    }

    public void finishRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onComplete();
        }
        animateTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (coverView != null) {
                    coverView.setVisibility(VISIBLE);
                    coverView = null;
                }
                if (onRefreshHiddenClickListener != null) {
                    onRefreshHiddenClickListener.onRefreshHiddenClick(1);
                }
            }
        });
    }

    public void finishLoadMore(boolean hasMoreData) {
    }

    private void startRefresh() {
        refreshing = true;
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onRefreshing();
        }
        if (onRefreshHiddenClickListener != null) {
            onRefreshHiddenClickListener.onRefreshHiddenClick(0);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private float refreshDistance() {
        return header != null && header.getHeight() > 0 ? header.getHeight() : defaultDistance;
    }

    private void applyOffset(float value) {
        offset = Math.max(0, value);
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(offset);
            if (header instanceof RefreshHeader && !refreshing) {
                ((RefreshHeader) header).onPull(Math.min(1f, offset / refreshDistance()));
            }
        }
        boolean out = offset > 0;
        if (out != headerOut) {
            headerOut = out;
            if (onHiddenClickListener != null) {
                onHiddenClickListener.onHiddenClick(out ? 0 : 1);
            }
        }
    }

    private void animateTo(float target, Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((float) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) {
            // The header rests just above the top edge.
            int headerHeight = header.getMeasuredHeight();
            header.layout(header.getLeft(), getPaddingTop() - headerHeight, header.getRight(), getPaddingTop());
        }
    }

    /**
     * Whether a move with these distances from the touch-down point starts a pull.
     */
    private boolean startsPull(float dx, float dy) {
        View content = content();
        return !refreshing && dy > touchSlop && dy > Math.abs(dx)
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (startsPull(dx, dy)) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    dragging = startsPull(dx, dy);
                    lastY = ev.getY();
                    return true;
                }
                if (animator != null) {
                    animator.cancel();
                }
                applyOffset(offset + (ev.getY() - lastY) / 2);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (animator != null) {
                        animator.cancel();
                    }
                    if (offset >= refreshDistance() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        animateTo(refreshDistance(), null);
                        startRefresh();
                    } else {
                        animateTo(0, null);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
