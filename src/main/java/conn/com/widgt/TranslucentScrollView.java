/*
 * Turns a ScrollView with exactly one child into a pull-to-refresh and pull-up-to-load-more
 * container that moves views by translationY instead of scrolling. onInterceptTouchEvent takes
 * over a vertical drag once it passes the touch slop. onTouchEvent damps each move and hands it to
 * pullTransChildrenView, which either drags the header or footer layout or forwards the gesture to
 * the content view. On release, autoTransChildrenView animates to the threshold or back to zero,
 * and reaching the threshold calls setRefreshing or setLoadingMore, which notify the
 * OnRefreshListener. headerStatus and footerStatus track each cycle, which the client closes with
 * finishRefresh or finishLoadMore.
 */
package conn.com.widgt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import conn.com.pullrefreshlayout.MyDefaultFooterView;
import conn.com.pullrefreshlayout.MyDefaultHeaderView;
import conn.com.pullrefreshlayout.MyIRefreshView;

import java.util.ArrayList;

public class TranslucentScrollView extends ScrollView {
    /**
     * Which views a pull moves: with BACK only the content view translates, uncovering the header
     * or footer layout lying under it; with FRONT only that layout translates over the still
     * content; with TOP, the default, and any other value, both translate by the same amount.
     */
    public static final int POSITION_BACK = 1;//在内容的后面
    public static final int POSITION_TOP = 2;//在内容的顶部
    public static final int POSITION_FRONT = 3;//在内容的前面

    /**
     * 刷新状态
     */
    private static final int STATUS_PULL = 1;
    /**
     * Together with STATUS_PULL, each side cycles COMPLETE, then PULL on touch down or
     * autoRefresh, then REFRESH once the threshold is reached, then COMPLETE again 200 ms after
     * finishRefresh or finishLoadMore.
     */
    private static final int STATUS_REFRESH = 2;
    private static final int STATUS_COMPLETE = 3;
    private static final int STATUS_NO_DATA = 4;

    /**
     * 内容View
     */
    private View mContentView;

    /**
     * Header Refresh相关
     */
    private MyIRefreshView mHeaderView;//下拉刷新的View
    private FrameLayout mHeaderViewLayout;//含有下拉刷新的View
    private int mHeaderPosition = POSITION_TOP;//刷新箭头的位置：在内容的后面、在内容的顶部和在内容的前面
    /**
     * Created on first use and reused by every header animation; each start replaces its
     * listeners, so only the newest end callback can fire.
     */
    private ValueAnimator headerAnimator;
    private boolean isRefreshEnable = true;//是否允许刷新
    /**
     * A value of zero or less is replaced by the header layout's measured height in onMeasure.
     */
    private float mStartRefreshDistance = 0;//开始刷新的距离
    private int headerStatus = STATUS_COMPLETE;//刷新状态

    /**
     * Footer LoadMore相关
     */
    private ValueAnimator footerAnimator;
    private MyIRefreshView mFooterView;//上拉加载的View
    private FrameLayout mFooterViewLayout;//含有上拉加载的View
    private int mFooterPosition = POSITION_TOP;//加载更多的位置：在内容的后面、在内容的顶部和在内容的前面
    private boolean isLoadMoreEnable = true;//是否允许上拉加载更多
    private float mStartLoadMoreDistance = 0;//开始加载更多的距离
    private boolean isAutoLoadEnable = false;//在滑动到底时是否自动加载更多
    /**
     * Set by finishLoadMore and reset to true by finishRefresh; while false the footer never
     * enters PULL or REFRESH, and a release slides it back to zero.
     */
    private boolean hasMoreData = true;//是否还有更多数据
    private int footerStatus = STATUS_COMPLETE;//刷新状态


    /**
     * 自定义滑动监听
     */
    private OnScrollChangedListener mOnScrollChangedListener;

    /**
     * True once a synthetic DOWN has been sent to the content view in the current gesture, so
     * later events reach it unchanged; cleared on each new DOWN and whenever a header or footer
     * drag takes over and sends CANCEL.
     */
    private boolean mDispatchTargetTouchDown = false;//判定是否需要分发事件到ChildView
    private float xFirstPoint;//点击的起始X位置
    private float yFirstPoint;//点击的起始Y位置
    private float xLast;//每次滑动的时候上一次的X位置
    private float yLast;//每次滑动的时候上一次的Y位置
    /**
     * Id of the pointer whose movement drives the drag; onTouchEvent reads coordinates through
     * findPointerIndex on it.
     */
    private int pointId;
    /**
     * Each raw vertical move is divided by this before rounding, so with 2 the header moves half
     * as far as the finger.
     */
    private float offsetRadio = 2.0f;//每次滑动的间隔位置除数
    /**
     * Ids of the pointers currently down, in press order; when one lifts, the last remaining entry
     * becomes the tracked pointer.
     */
    private ArrayList<Integer> pointIds = new ArrayList<Integer>();

    private OnRefreshListener refreshListener;//刷新监听器回调
    private MyDefaultHeaderView mDefaultHeaderView;//默认的下拉刷新View
    private MyDefaultFooterView mDefaultFooterView;//默认的上拉加载View

    public TranslucentScrollView(Context context) {
        this(context, null);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        // In the layout editor the header, footer and default views are not created, so those
        // fields stay null there.
        if (!isInEditMode()) {
            mHeaderViewLayout = new FrameLayout(context);
            mFooterViewLayout = new FrameLayout(context);
            mDefaultHeaderView = new MyDefaultHeaderView(context);
            mDefaultFooterView = new MyDefaultFooterView(context);
        }
    }

    /**
     * 修正底部位移动画
     *
     * @param from
     * @param end
     */
    private void animTransFooterView(float from, final float end, Animator.AnimatorListener listener) {
        // Animates the footer offset from from to end over 300 ms on the same views moveFooterView
        // moves, and runs listener at the end. The values are zero or negative, so progress
        // negates them: with a 120 px threshold, -60 gives 0.5, and anything past -120 is clamped
        // to 1.
        final View[] views;
        if (mFooterPosition == POSITION_BACK) {
            views = new View[]{mContentView};
        } else if (mFooterPosition == POSITION_FRONT) {
            views = new View[]{mFooterViewLayout};
        } else {
            views = new View[]{mContentView, mFooterViewLayout};
        }
        if (footerAnimator == null) {
            footerAnimator = new ValueAnimator();
        }
        footerAnimator.setFloatValues(from, end);
        footerAnimator.setDuration(300);
        // Dropping the old listeners first keeps an earlier animation's callbacks from running
        // against the new range.
        footerAnimator.removeAllListeners();
        footerAnimator.removeAllUpdateListeners();
        if (listener != null) {
            footerAnimator.addListener(listener);
        }
        footerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (int i = 0; i < views.length; i++) {
                    views[i].setTranslationY(value);
                }
                float progress = -value / mStartLoadMoreDistance;//需要处理为正值来产生渐变效果
                if (progress > 1) progress = 1;
                if (mFooterView != null && footerStatus == STATUS_PULL && hasMoreData) {
                    mFooterView.onPull(TranslucentScrollView.this, progress);
                }
            }
        });
        footerAnimator.start();
    }

    /**
     * 修正顶部位移动画
     *
     * @param from
     * @param end
     */
    private void animTransHeaderView(float from, final float end, Animator.AnimatorListener listener) {
        // Header counterpart of animTransFooterView with positive offsets: at a 120 px threshold,
        // a value of 60 reports progress 0.5 to the header view while it is in PULL.
        final View[] views;
        if (mHeaderPosition == POSITION_BACK) {
            views = new View[]{mContentView};
        } else if (mHeaderPosition == POSITION_FRONT) {
            views = new View[]{mHeaderViewLayout};
        } else {
            views = new View[]{mContentView, mHeaderViewLayout};
        }
        if (headerAnimator == null) {
            headerAnimator = new ValueAnimator();
        }
        headerAnimator.setFloatValues(from, end);
        headerAnimator.setDuration(300);
        headerAnimator.removeAllListeners();
        headerAnimator.removeAllUpdateListeners();
        if (listener != null) {
            headerAnimator.addListener(listener);
        }
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (int i = 0; i < views.length; i++) {
                    views[i].setTranslationY(value);
                }
                float progress = value / mStartRefreshDistance;
                if (progress > 1) progress = 1;
                if (mHeaderView != null && headerStatus == STATUS_PULL) {
                    mHeaderView.onPull(TranslucentScrollView.this, progress);
                }
            }
        });
        headerAnimator.start();
    }

    /**
     * 矫正各个View的位置
     *
     * @param ev
     */
    private void autoTransChildrenView(MotionEvent ev) {
        // Only a gesture already forwarded to the content view receives this UP or CANCEL; a move
        // of 0 passes the event through unchanged.
        if (mDispatchTargetTouchDown) {//分发UP事件，告诉否则长按会无法消失
            dispatchTouchEventToChild(ev, 0);
        }
        // A header pulled at least to the threshold settles there and then starts refreshing; a
        // shorter pull returns to 0. If a refresh is already running, setRefreshing does nothing,
        // so pulling further only snaps back to the threshold.
        if (isHeadViewPullOut()) {//头部状态处理
            float trans = getHeaderTransY();
            if (trans >= mStartRefreshDistance) {
                animTransHeaderView(trans, mStartRefreshDistance, new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setRefreshing();
                    }
                });
            } else {
                animTransHeaderView(trans, 0, null);
            }

        } else if (isFootViewPullOut()) {//底部状态处理
            float trans = getFooterTransY();
            // Footer distances are negative, so the check and the target are negated. It settles
            // at -threshold before loading starts; with no more data it slides back to 0.
            if (-trans >= mStartLoadMoreDistance && hasMoreData) {
                animTransFooterView(trans, -mStartLoadMoreDistance, new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setLoadingMore();
                    }
                });
            } else {
                animTransFooterView(trans, 0, null);
            }
        }
    }

    /**
     * 判断ContentView是否还可以向下滑动
     *
     * @return
     */
    private boolean canChildScrollDown() {
        // True while the content can still scroll toward its bottom; with no content view it
        // reports false.
        return mContentView == null ? false : mContentView.canScrollVertically(1);
    }

    /**
     * 判断ContentView是否还可以向上滑动
     *
     * @return
     */
    private boolean canChildScrollUp() {
        boolean canContentViewScroll = false;
        if (mContentView != null) {
            // Below API 14 an AbsListView counts as able to scroll up when its first visible item
            // is past position 0 or its first child's top sits above the top padding; other views
            // also count when their own scrollY is positive.
            if (Build.VERSION.SDK_INT < 14) {
                if (mContentView instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) mContentView;
                    canContentViewScroll = absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < absListView.getPaddingTop());
                } else {
                    canContentViewScroll = mContentView.canScrollVertically(-1) || mContentView.getScrollY() > 0;
                }
            } else {
                canContentViewScroll = mContentView.canScrollVertically(-1);
            }
        }
        return canContentViewScroll;
    }

    /**
     * dp值转换px值,四舍五入法
     */
    private int dip2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * ScrollView滑动到底部或者头部时分发一次点击事件到ChildView
     */
    private void dispatchTouchEventToChild(MotionEvent ev, float move) {
        // Forwards moves that the header and footer do not take to the content view. The first
        // time in a gesture it sends a DOWN set back from the finger by the touch slop plus move,
        // then the real point as a MOVE, so the child sees a drag larger than its slop and starts
        // scrolling at once.
        if (mDispatchTargetTouchDown) {//如果已经分发过一次DOWN，直接分发和当前EVENT一致的Action
            mContentView.dispatchTouchEvent(ev);
        } else {//未分发DOWN则分发一次DOWN,一次move
            MotionEvent copy = MotionEvent.obtain(ev);
            // With slop 8 at y 300, a move of 5 puts the DOWN at 300 - 8 - 5 = 287 and a move of
            // -5 puts it at 300 + 8 + 5 = 313, so the MOVE at 300 is 13 px away either way. ev
            // itself is moved and relabelled, while the copy keeps the original point.
            if (move > 0) {//move是这一次滑动的值
                ev.setLocation(
                        ev.getX(),
                        ev.getY() - ViewConfiguration.get(getContext()).getScaledTouchSlop() - move
                );
            } else if (move < 0) {
                ev.setLocation(
                        ev.getX(),
                        ev.getY() + ViewConfiguration.get(getContext()).getScaledTouchSlop() - move
                );
            }
            ev.setAction(MotionEvent.ACTION_DOWN);
            mContentView.dispatchTouchEvent(ev);
            copy.setAction(MotionEvent.ACTION_MOVE);
            mContentView.dispatchTouchEvent(copy);
            copy.recycle();
            mDispatchTargetTouchDown = true;
        }
    }

    /**
     * 获取底部加载更多高度
     *
     * @return
     */
    private float getFooterTransY() {
        float trans;
        // BACK moves only the content view, so its translation is read; in the other modes the
        // footer layout always moves, so its translation is read.
        if (mFooterPosition == POSITION_BACK) {
            trans = mContentView.getTranslationY();
        } else if (mFooterPosition == POSITION_FRONT) {
            trans = mFooterViewLayout.getTranslationY();
        } else {
            trans = mFooterViewLayout.getTranslationY();
        }
        return trans;
    }

    /**
     * 获取顶部刷新高度
     *
     * @return
     */
    private float getHeaderTransY() {
        float trans;
        // Same rule as getFooterTransY, applied to the header layout.
        if (mHeaderPosition == POSITION_BACK) {
            trans = mContentView.getTranslationY();
        } else if (mHeaderPosition == POSITION_FRONT) {
            trans = mHeaderViewLayout.getTranslationY();
        } else {
            trans = mHeaderViewLayout.getTranslationY();
        }
        return trans;

    }

    /**
     * 底部加载更多View是否已经产生移动
     *
     * @return true 已经移动 false 还没移动
     */
    private boolean isFootViewPullOut() {
        // Negative means dragged upward, and this sign routes later moves and the release to the
        // footer.
        return getFooterTransY() < 0;
    }

    /**
     * 头部刷新View是否已经产生移动
     *
     * @return true 已经移动 false 还没移动
     */
    private boolean isHeadViewPullOut() {
        // Positive means dragged down from above the content, and this sign routes later moves and
        // the release to the header.
        return getHeaderTransY() > 0;
    }

    /**
     * 下拉过程中移动各个View
     *
     * @param offsetY
     */
    private void pullTransChildrenView(float offsetY, MotionEvent ev) {
        // Checks run in this order: a header or footer already out keeps taking the moves,
        // including ones back toward zero, before any new pull starts. A fresh upward move starts
        // the footer only when the content cannot scroll further down, and a downward one starts
        // the header only at the top; otherwise the event goes to the content.
        if (isHeadViewPullOut()) {//头部刷新是否在拖拉
            moveHeaderView(getHeaderTransY() + offsetY, ev);
        } else if (isFootViewPullOut()) {//底部加载更多是否在拖拉
            moveFooterView(getFooterTransY() + offsetY, ev);
        } else if (offsetY < 0) {//底部加载更多是否可以拖拉
            if (!canChildScrollDown() && isLoadMoreEnable) {//现在已经到底，且可以加载更多
                // With auto load on, reaching the bottom starts loading on the first upward move
                // without waiting for release; setLoadingMore still fires only once per cycle.
                if (isAutoLoadEnable) {//是否要自动加载更多
                    setLoadingMore();
                }
                moveFooterView(getFooterTransY() + offsetY, ev);//底部View先拖动一点
            } else {
                dispatchTouchEventToChild(ev, offsetY);
            }
        } else if (offsetY > 0) {//头部刷新是否可以拖拉
            if (!canChildScrollUp() && isRefreshEnable) {//现在已经到顶，且可以刷新
                moveHeaderView(getHeaderTransY() + offsetY, ev);//头部View先拖动一点
            } else {
                dispatchTouchEventToChild(ev, offsetY);
            }
        }
    }

    /**
     * 通过一个刷新标题栏View来处理刷新状态
     */
    private void setLoadingMore() {
        // The status and hasMoreData checks make repeat calls do nothing while loading runs or
        // when no data remains, so onLoadMore fires once per cycle.
        if (footerStatus != STATUS_REFRESH && hasMoreData) {
            footerStatus = STATUS_REFRESH;
            if (mFooterView != null) {
                mFooterView.onRefresh(this);
            }
            if (refreshListener != null) {
                refreshListener.onLoadMore(this);
            }
        }
    }

    /**
     * 通过一个刷新标题栏View来处理刷新状态
     */
    private void setRefreshing() {
        // Repeat calls during a running refresh do nothing, so onRefresh fires once per cycle.
        if (headerStatus != STATUS_REFRESH) {
            headerStatus = STATUS_REFRESH;
            if (mHeaderView != null) {
                mHeaderView.onRefresh(this);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
    }

    /**
     * 移动头部刷新View并且更新滑动状态
     *
     * @param move
     */
    protected void moveHeaderView(float move, MotionEvent ev) {
        // When the drag turns back into the header, the content view gets a CANCEL and the flag is
        // cleared, so a later reverse move sends it a fresh DOWN.
        if (mDispatchTargetTouchDown) {//告诉点击事件CANCEL
            ev.setAction(MotionEvent.ACTION_CANCEL);
            mContentView.dispatchTouchEvent(ev);
            mDispatchTargetTouchDown = false;
        }
        // Overshoot past zero goes to the content and the header stays at 0: with the header at
        // 10, a move of -15 asks for -5, which is forwarded and clamped.
        if (move < 0) {//向相反方向移动的时候需要分发给ChildView
            dispatchTouchEventToChild(ev, move);
            move = 0;
        }
        float progress = move / mStartRefreshDistance;
        if (progress > 1) progress = 1;
        // Progress is reported only during PULL; while refreshing, the header still moves but its
        // view gets no onPull.
        if (mHeaderView != null && headerStatus == STATUS_PULL) {
            mHeaderView.onPull(this, progress);
        }
        //执行移动动画
        if (mHeaderPosition == POSITION_BACK) {
            mContentView.setTranslationY(move);
        } else if (mHeaderPosition == POSITION_FRONT) {
            mHeaderViewLayout.setTranslationY(move);
        } else {
            mHeaderViewLayout.setTranslationY(move);
            mContentView.setTranslationY(move);
        }
    }

    /**
     * 执行刷新操作
     */
    public void autoRefresh() {
        // Uses a 500 ms delay.
        autoRefresh(500);
    }

    /**
     * 执行刷新操作
     */
    public void autoRefresh(long delay) {
        // The status is checked when posting. When the runnable runs, a COMPLETE header is moved
        // to PULL first, then it animates from 0 to the threshold and starts refreshing; nothing
        // happens if attach has not yet set a content view.
        if (headerStatus != STATUS_REFRESH) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContentView != null) {
                        if (headerStatus == STATUS_COMPLETE) {
                            mHeaderView.onStart(TranslucentScrollView.this);
                            headerStatus = STATUS_PULL;
                        }
                        animTransHeaderView(0, mStartRefreshDistance, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                setRefreshing();
                            }
                        });
                    }
                }
            }, delay);
        }
    }

    /**
     * 移动底部加载更多View
     *
     * @param moveY
     */
    protected void moveFooterView(float moveY, MotionEvent ev) {
        // The CANCEL is sent on a copy, so ev keeps its action for the forwarding below.
        if (mDispatchTargetTouchDown) {//告诉点击事件CANCEL
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            mContentView.dispatchTouchEvent(cancel);
            cancel.recycle();
            mDispatchTargetTouchDown = false;
        }
        // Downward moves past zero are forwarded to the content, and the footer stays at 0,
        // mirroring the header.
        if (moveY > 0) {//向相反方向移动的时候需要分发给ChildView
            dispatchTouchEventToChild(ev, moveY);
            moveY = 0;
        }
        // With a 120 px threshold, moveY -90 gives progress 0.75; no progress is reported once no
        // more data remains.
        float progress = -moveY / mStartLoadMoreDistance;//需要处理为正值来产生渐变效果
        if (progress > 1) progress = 1;
        if (mFooterView != null && footerStatus == STATUS_PULL && hasMoreData) {
            mFooterView.onPull(this, progress);
        }
        //执行移动动画
        if (mFooterPosition == POSITION_BACK) {
            mContentView.setTranslationY(moveY);//ContentView就进行移动
        } else if (mFooterPosition == POSITION_FRONT) {
            mFooterViewLayout.setTranslationY(moveY);
        } else {
            mFooterViewLayout.setTranslationY(moveY);
            mContentView.setTranslationY(moveY);//ContentView就进行移动
        }
    }

    /**
     * 完成加载更多
     */
    public void finishLoadMore(boolean hasMoreData) {
        // Only acts while loading runs. The footer view shows completion at once, and 200 ms later
        // the status returns to COMPLETE and the footer slides back to 0. Passing false blocks
        // later loads until finishRefresh resets hasMoreData.
        if (mContentView != null && footerStatus == STATUS_REFRESH) {
            this.hasMoreData = hasMoreData;
            if (mFooterView != null) {
                mFooterView.onComplete(this, hasMoreData);
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerStatus = STATUS_COMPLETE;
                    animTransFooterView(getFooterTransY(), 0, null);
                }
            }, 200);
        }
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        // Only acts while refreshing. hasMoreData is reset at once, so load-more works again after
        // a refresh, while the header returns to 0 after a 200 ms delay.
        if (mContentView != null && headerStatus == STATUS_REFRESH) {
            if (mHeaderView != null) {
                mHeaderView.onComplete(this, true);
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    headerStatus = STATUS_COMPLETE;
                    animTransHeaderView(getHeaderTransY(), 0, null);
                }
            }, 200);
            hasMoreData = true;
        }
    }

    /**
     * The default views are installed at attach only when no other view was set, so changes made
     * through these getters show in that case.
     */
    public MyDefaultFooterView getDefaultFooterView() {
        return mDefaultFooterView;
    }

    public MyDefaultHeaderView getDefaultHeaderView() {
        return mDefaultHeaderView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Exactly one child is required. The header and footer layouts are added after this check,
        // in layout because ScrollView's addView takes no second child, and they are removed
        // again on detach so a re-attach passes it.
        if (getChildCount() != 1) {
            throw new RuntimeException("can only have one child widget");
        }
        //set contentView
        mContentView = getChildAt(0);
        // ScrollView extends FrameLayout, so the child's params are FrameLayout.LayoutParams and
        // the cast holds.
        FrameLayout.LayoutParams lpContent = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        lpContent.width = LayoutParams.MATCH_PARENT;
        lpContent.height = LayoutParams.MATCH_PARENT;

        FrameLayout.LayoutParams lpHeader = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Index 0 draws the layout beneath the content, which BACK needs, and -1 appends it above.
        // Stacking is chosen only here, so a position set after attach changes movement and layout
        // but not drawing order until the next attach.
        if (mHeaderPosition == POSITION_BACK) {
            addViewInLayout(mHeaderViewLayout, 0, lpHeader);
        } else {
            addViewInLayout(mHeaderViewLayout, -1, lpHeader);
        }

        FrameLayout.LayoutParams lpFoot = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (mFooterPosition == POSITION_BACK) {
            addViewInLayout(mFooterViewLayout, 0, lpFoot);
        } else {
            addViewInLayout(mFooterViewLayout, -1, lpFoot);
        }

        // Installs each default view only if none was set before attach, keeping the position
        // already chosen; installing also replaces the threshold with the view's own distance.
        if (mHeaderView == null) {
            setHeaderView(mDefaultHeaderView, mHeaderPosition);//默认的Header
        }
        if (mFooterView == null) {
            setFooterView(mDefaultFooterView, mFooterPosition);//默认的Footer
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the two layouts restores the single-child state that onAttachedToWindow checks.
        removeView(mHeaderViewLayout);
        removeView(mFooterViewLayout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN has no return and falls through to default, so after resetting state it still lets
        // ScrollView decide. MOVE returns true only once the finger has moved vertically by the
        // touch slop, after which onTouchEvent receives the gesture.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDispatchTargetTouchDown = false;
                this.xFirstPoint = ev.getX();
                this.yFirstPoint = ev.getY();
                pointId = ev.getPointerId(ev.getActionIndex());//获取点下去的索引
                pointIds.add(pointId);
                // Touch down arms both sides: a finished header or footer enters PULL and its view
                // gets onStart, the footer only when more data remains.
                if (headerStatus == STATUS_COMPLETE) {
                    headerStatus = STATUS_PULL;
                    mHeaderView.onStart(this);
                }
                if (footerStatus == STATUS_COMPLETE && hasMoreData) {
                    footerStatus = STATUS_PULL;
                    mFooterView.onStart(this);
                }
                // Listeners are removed before cancel, because cancel ends the animation and would
                // otherwise run the end callback that starts a refresh or load.
                if (headerAnimator != null && headerAnimator.isStarted()) {
                    headerAnimator.removeAllListeners();
                    headerAnimator.cancel();
                }
                if (footerAnimator != null && footerAnimator.isStarted()) {
                    footerAnimator.removeAllListeners();
                    footerAnimator.cancel();
                }
            default:
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (mContentView == null) return false;
                int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();//触发滑动的最小移动距离
                float currentY = ev.getY();
                if (Math.abs(currentY - yFirstPoint) < mTouchSlop) {//防止点击的时候滑动抖动
                    return false;
                }
                // Seeds the last point so that the first move in onTouchEvent is measured from
                // here, not from the down point.
                xLast = ev.getX();
                yLast = ev.getY();
                return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out by hand: the content at the padded top-left, and the header and footer by
        // position. Outside BACK the header sits just above the content and the footer just below
        // the bottom edge, both hidden until translated. Example, 1000 px tall with no padding or
        // margins and a 120 px footer: BACK puts its top at 880, otherwise at 1000.
        int parentLeft = getPaddingLeft();
        int parentRight = r - l - getPaddingRight();
        int parentTop = getPaddingTop();
        int parentBottom = b - t - getPaddingBottom();
        FrameLayout.LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        int childWidth = mContentView.getMeasuredWidth();
        int childHeight = mContentView.getMeasuredHeight();
        int left = parentLeft + lp.leftMargin;
        int top = parentTop + lp.topMargin;
        mContentView.layout(left, top, left + childWidth, top + childHeight);

        lp = (LayoutParams) mHeaderViewLayout.getLayoutParams();
        childWidth = mHeaderViewLayout.getMeasuredWidth();
        childHeight = mHeaderViewLayout.getMeasuredHeight();
        if (mHeaderPosition == POSITION_BACK) {
            left = parentLeft + lp.leftMargin;
            top = parentTop + lp.topMargin;
        } else {
            left = parentLeft + lp.leftMargin;
            top = parentTop + lp.topMargin - childHeight;
        }
        mHeaderViewLayout.layout(left, top, left + childWidth, top + childHeight);

        lp = (LayoutParams) mFooterViewLayout.getLayoutParams();
        childWidth = mFooterViewLayout.getMeasuredWidth();
        childHeight = mFooterViewLayout.getMeasuredHeight();
        if (mFooterPosition == POSITION_BACK) {
            left = parentLeft + lp.leftMargin;
            top = parentBottom - lp.bottomMargin - mFooterViewLayout.getMeasuredHeight();
        } else {
            left = parentLeft + lp.leftMargin;
            top = parentBottom - lp.bottomMargin;
        }
        mFooterViewLayout.layout(left, top, left + childWidth, top + childHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Thresholds left at zero or below fall back to the measured heights: a 150 px header then
        // needs a 150 px pull, which is 300 px of finger travel at the default damping.
        if (mStartRefreshDistance <= 0) mStartRefreshDistance = mHeaderViewLayout.getMeasuredHeight();
        if (mStartLoadMoreDistance <= 0) mStartLoadMoreDistance = mFooterViewLayout.getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports real scrolling only; the translations used for pulls do not change the scroll
        // position.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                xLast = ev.getX();
                yLast = ev.getY();
                return true;
            default:
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                //使用当前记录的手指的值
                float currentX = ev.getX(ev.findPointerIndex(pointId));//通过index获取point
                float currentY = ev.getY(ev.findPointerIndex(pointId));
                float offsetX = currentX - xLast;
                float offsetY = currentY - yLast;
                xLast = currentX;
                yLast = currentY;
                // Math.rint rounds half to even: a raw 7 px becomes 4, a raw 5 px becomes 2, and a
                // raw 1 px becomes 0 and is dropped, although the last point has already moved on.
                offsetY = (float) Math.rint(offsetY / offsetRadio);//四舍五入
                if (offsetY == 0) {
                    return true;
                }
                //开始移动
                pullTransChildrenView(offsetY, ev);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The release settles the header or footer and forwards the UP or CANCEL to the
                // content if the content had the gesture.
                pointIds.clear();
                autoTransChildrenView(ev);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The new finger takes over, and the last point jumps to it so the next delta is
                // measured from that finger.
                pointId = ev.getPointerId(ev.getActionIndex());//获取点下去的索引
                pointIds.add(pointId);
                xLast = ev.getX(ev.getActionIndex());
                yLast = ev.getY(ev.getActionIndex());
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The lifted pointer leaves the list, and the most recently pressed remaining one
                // is tracked, with its position as the new last point.
                pointId = ev.getPointerId(ev.getActionIndex());
                int index = pointIds.indexOf(pointId);
                if (index >= 0 && index < pointIds.size()) {
                    pointIds.remove(index);
                }
                pointId = pointIds.get(pointIds.size() - 1);
                xLast = ev.getX(ev.findPointerIndex(pointId));
                yLast = ev.getY(ev.findPointerIndex(pointId));
                return true;
            }
        }
    }

    public void setAutoLoadEnable(boolean isAutoLoadEnable) {
        this.isAutoLoadEnable = isAutoLoadEnable;
    }

    /**
     * 设置脚部加载更多的位置，必选值：POSITION_BACK、POSITION_TOP、POSITION_FRONT
     *
     * @param position
     */
    public void setFooterPosition(int position) {
        // Changes which views move and where the footer is laid out; drawing order is fixed at
        // attach.
        this.mFooterPosition = position;
    }

    public void setFooterView(MyIRefreshView refreshView) {
        // Also resets the position to POSITION_TOP.
        setFooterView(refreshView, POSITION_TOP, null);
    }

    public void setFooterView(MyIRefreshView refreshView, int position) {
        setFooterView(refreshView, position, null);
    }

    /**
     * A null view, or one whose refresh view is null, is ignored. Otherwise the layout's content
     * is replaced and mStartLoadMoreDistance takes the view's distance, overwriting any earlier
     * setStartLoadMoreDistance.
     */
    public void setFooterView(MyIRefreshView refreshView, int position, FrameLayout.LayoutParams params) {
        if (refreshView != null && refreshView.getRefreshView() != null) {
            mFooterPosition = position;
            mFooterView = refreshView;
            mStartLoadMoreDistance = refreshView.getStartRefreshDistance();
            mFooterViewLayout.removeAllViews();
            if (params != null) {
                mFooterViewLayout.addView(refreshView.getRefreshView(), params);
            } else {
                mFooterViewLayout.addView(refreshView.getRefreshView());
            }
        }
    }

    /**
     * 设置头部刷新的位置，必选值：POSITION_BACK、POSITION_TOP、POSITION_FRONT
     *
     * @param position
     */
    public void setHeaderPosition(int position) {
        this.mHeaderPosition = position;
    }

    public void setHeaderView(MyIRefreshView refreshView) {
        // Also resets the position to POSITION_TOP.
        setHeaderView(refreshView, POSITION_TOP, null);
    }

    public void setHeaderView(MyIRefreshView refreshView, int position) {
        setHeaderView(refreshView, position, null);
    }

    /**
     * Same rules as setFooterView: null views are ignored, and mStartRefreshDistance is
     * overwritten with the view's distance.
     */
    public void setHeaderView(MyIRefreshView refreshView, int position, FrameLayout.LayoutParams params) {
        if (refreshView != null && refreshView.getRefreshView() != null) {
            mHeaderView = refreshView;
            mHeaderPosition = position;
            mStartRefreshDistance = refreshView.getStartRefreshDistance();
            mHeaderViewLayout.removeAllViews();
            if (params != null) {
                mHeaderViewLayout.addView(refreshView.getRefreshView(), params);
            } else {
                mHeaderViewLayout.addView(refreshView.getRefreshView());
            }
        }
    }

    public void setLoadMoreEnable(boolean isLoadMoreEnable) {
        this.isLoadMoreEnable = isLoadMoreEnable;
    }

    public void setOffsetRadio(float offsetRadio) {
        // Larger values make pulls stiffer; see the rounding in onTouchEvent.
        this.offsetRadio = offsetRadio;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public void setRefreshEnable(boolean isRefreshEnable) {
        this.isRefreshEnable = isRefreshEnable;
    }

    public void setStartLoadMoreDistance(float startLoadMoreDistance) {
        // Call this after setFooterView, and after attach when no footer was set earlier, since
        // installing a view overwrites it; a value of zero or less falls back to the footer
        // height.
        this.mStartLoadMoreDistance = startLoadMoreDistance;
    }

    public void setStartRefreshDistance(float startRefreshDistance) {
        // Call this after setHeaderView, and after attach when no header was set earlier, since
        // installing a view overwrites it; a value of zero or less falls back to the header
        // height.
        this.mStartRefreshDistance = startRefreshDistance;
    }

    public interface OnScrollChangedListener {
        /**
         * Called from onScrollChanged with the same arguments.
         */
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * onRefresh comes from setRefreshing and onLoadMore from setLoadingMore, each once per cycle;
     * the status stays REFRESH until finishRefresh or finishLoadMore is called.
     */
    public interface OnRefreshListener {
        /**
         * 上拉加载更多
         */
        void onLoadMore(TranslucentScrollView srv);

        /**
         * 下拉刷新
         */
        void onRefresh(TranslucentScrollView srv);
    }

}
