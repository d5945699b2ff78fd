package conn.com.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * RecyclerView with pull-to-refresh and load-more.
 * <ul>
 * <li>Pulling down while the list is at its top opens a header band above the items (the list
 * follows the finger at half speed). Releasing with the band at least 60 dp tall refreshes:
 * the band stays open showing "正在刷新..." and LoadingListener.onRefresh runs until
 * refreshComplete. refresh() does the same without the gesture.</li>
 * <li>When scrolling stops with the last item visible, onLoadMore runs once, a footer band shows
 * "正在加载..." until loadMoreComplete, and no further load starts meanwhile. setNoMore(true) stops
 * load-more until setNoMore(false) or the next refreshComplete.</li>
 * </ul>
 * The header and footer are drawn in the list's top and bottom padding, so the adapter is used
 * as given.
 */
public class MyXRecyclerView extends RecyclerView {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_REFRESHING = 2;

    private LoadingListener loadingListener;
    private int refreshState = STATE_IDLE;
    private boolean loadingMore;
    private boolean noMore;
    private float pullHeight;
    private float lastY = -1;
    private final int basePaddingTop;
    private final int basePaddingBottom;
    private final int headerHeight;
    private final int footerHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable arrow;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public MyXRecyclerView(Context context) {
        this(context, null);
    }

    public MyXRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        basePaddingTop = getPaddingTop();
        basePaddingBottom = getPaddingBottom();
        headerHeight = dp(60);
        footerHeight = dp(44);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        // The bands are drawn by this view itself, in its padding (items are clipped out of it).
        setWillNotDraw(false);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Style of the refresh indicator. The header here is plain text, so every style looks the same.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Style of the load-more indicator. The footer here is plain text, so every style looks the same.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /**
     * Drawable shown beside the header text while pulling; it points down, and up once releasing
     * would refresh.
     */
    public void setArrowImageView(int resId) {
        arrow = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /**
     * Opens the header and calls onRefresh, as a finished pull would.
     */
    public void refresh() {
        if (loadingListener == null) {
            return;
        }
        scrollToPosition(0);
        startRefreshing();
    }

    /**
     * Closes the header after a refresh (successful or not) and lets load-more start again.
     */
    public void refreshComplete(boolean success) {
        refreshState = STATE_IDLE;
        noMore = false;
        setPullHeight(0);
    }

    /**
     * Closes the footer after a load-more.
     */
    public void loadMoreComplete() {
        loadingMore = false;
        updatePadding();
    }

    /**
     * True stops load-more (and ends one in progress); false allows it again.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (noMore) {
            loadingMore = false;
            updatePadding();
        }
    }

    private void startRefreshing() {
        refreshState = STATE_REFRESHING;
        setPullHeight(headerHeight);
        loadingListener.onRefresh();
    }

    private void setPullHeight(float height) {
        pullHeight = Math.max(0, height);
        updatePadding();
    }

    private void updatePadding() {
        setPadding(getPaddingLeft(), basePaddingTop + (int) pullHeight, getPaddingRight(),
                basePaddingBottom + (loadingMore ? footerHeight : 0));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Raw coordinates do not change when the padding moves the items.
        lastY = ev.getRawY();
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (loadingListener != null && refreshState != STATE_REFRESHING) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getRawY() - lastY;
                    if (refreshState == STATE_PULL || (dy > 0 && !canScrollVertically(-1))) {
                        setPullHeight(pullHeight + dy / 2);
                        refreshState = pullHeight > 0 ? STATE_PULL : STATE_IDLE;
                        if (refreshState == STATE_PULL) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (refreshState == STATE_PULL) {
                        if (pullHeight >= headerHeight && e.getActionMasked() == MotionEvent.ACTION_UP) {
                            startRefreshing();
                        } else {
                            refreshState = STATE_IDLE;
                            setPullHeight(0);
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || noMore
                || refreshState == STATE_REFRESHING || getAdapter() == null) {
            return;
        }
        int itemCount = getAdapter().getItemCount();
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (itemCount > 0 && lastVisible == itemCount - 1) {
            loadingMore = true;
            updatePadding();
            loadingListener.onLoadMore();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2;
        float centerX = getWidth() / 2f;
        if (pullHeight > 0) {
            // The header band sits between the original top padding and the first item.
            float centerY = basePaddingTop + pullHeight / 2f;
            String text;
            if (refreshState == STATE_REFRESHING) {
                text = "正在刷新...";
            } else if (pullHeight >= headerHeight) {
                text = "释放立即刷新";
            } else {
                text = "下拉刷新";
            }
            canvas.save();
            canvas.clipRect(0, basePaddingTop, getWidth(), basePaddingTop + pullHeight);
            canvas.drawText(text, centerX, centerY + textOffset, textPaint);
            if (arrow != null && refreshState != STATE_REFRESHING) {
                int size = dp(20);
                float left = centerX - textPaint.measureText(text) / 2 - dp(12) - size;
                canvas.save();
                canvas.rotate(pullHeight >= headerHeight ? 180 : 0, left + size / 2f, centerY);
                arrow.setBounds((int) left, (int) (centerY - size / 2f), (int) left + size, (int) (centerY + size / 2f));
                arrow.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
        if (loadingMore) {
            float centerY = getHeight() - basePaddingBottom - footerHeight / 2f;
            canvas.drawText("正在加载...", centerX, centerY + textOffset, textPaint);
        }
    }
}
