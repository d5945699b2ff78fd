/*
 * Turns a ScrollView into a pull-to-refresh container that also reports reaching the bottom.
 * onScrollChanged keeps the current vertical offset in scroll_y. While that offset is zero,
 * dispatchTouchEvent grows the header view as the finger drags down and tells the RefreshListener
 * which hint to show. On release, the header either locks at its threshold height and refresh
 * starts, or it collapses through stopRefresh. setHeadView and setRefreshListener must both be
 * called before touches or scrolls arrive, because those paths use the header and the listener
 * without checks.
 */
package conn.com.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import conn.com.tool.SizeUtils;

public class HomeScrollview extends ScrollView {
	/**
	 * Y of the last ACTION_DOWN, the origin for measuring how far the user has pulled.
	 */
	private int down_y;
	/**
	 * Pull threshold in pixels; it is also the height the header keeps while refreshing.
	 */
	private int headViewHeight;
	private int scroll_y;
	private View headViewRefresh;
	private int viewWidth;
	private OnScrollChangedListener mOnScrollChangedListener;
	/**
	 * True only while the current pull has reached the threshold; ACTION_UP reads it to decide
	 * between refreshing and collapsing.
	 */
	private boolean releaseToRefresh;
	private RefreshListener listener;
	
	public HomeScrollview(Context context) {
		super(context, null);
	}

	public HomeScrollview(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public HomeScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			down_y = (int) ev.getY();
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (scroll_y == 0) {
				if (ev.getY() - down_y > 0) {
					// The header follows one third of the drag. For example, a 180 px drag gives a
					// 60 px header, and a 100 px threshold needs a 300 px drag.
					int viewHeight = (int) ((ev.getY() - down_y) * 1.0f / 3);
					releaseToRefresh = false;
					// The cast requires the header's parent to be a LinearLayout.
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) headViewRefresh
							.getLayoutParams();
					linearParams.width = viewWidth;
					linearParams.height = viewHeight;
					headViewRefresh.setLayoutParams(linearParams);
					if (viewHeight >= headViewHeight) {
						listener.hintChange("松开刷新");
						releaseToRefresh = true;
					} else {
						listener.hintChange("下拉刷新");
						releaseToRefresh = false;
					}
					listener.setWidthX((int)ev.getX());
					// Consuming the move keeps the ScrollView from scrolling while the header is
					// being pulled.
					return true;
				} else {
					releaseToRefresh = false;
				}
			}
			else{
				releaseToRefresh = false;
			}
			return super.dispatchTouchEvent(ev);
		}
		
		if(ev.getAction() == MotionEvent.ACTION_UP){
			if (releaseToRefresh) {
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) headViewRefresh
						.getLayoutParams();
				linearParams.width = viewWidth;
				linearParams.height = headViewHeight;
				headViewRefresh.setLayoutParams(linearParams);
				listener.hintChange("正在刷新");
				releaseToRefresh = false;
				listener.startRefresh();
			}else{
				// Any release below the threshold, including one with no pull at all, resets the
				// hint and collapses the header.
				stopRefresh();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached after measuring so the header can be given the scroll view's full width.
		viewWidth = getWidth();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		this.scroll_y = t;
		// At the bottom the offset plus the view's height equals the child's height, so a 2000 px
		// child in an 800 px view fires at t = 1200. The check t != 0 keeps this from firing at
		// the top.
		if((t != 0) && ((t + this.getMeasuredHeight()) == this.getChildAt(0).getMeasuredHeight())){
			listener.loadMore();
		}
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	/**
	 * 设置头部刷新控件
	 * 
	 * @param headView
	 *            刷新控件
	 */
	public void setHeadView(View headView) {
		headViewRefresh = headView;
		// The threshold is the value SizeUtils.dip2px returns for 50.
		headViewHeight = SizeUtils.dip2px(getContext(), 50);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) headViewRefresh
				.getLayoutParams();
		linearParams.width = viewWidth;
		// The header starts collapsed to zero height.
		linearParams.height = 0;
		headViewRefresh.setLayoutParams(linearParams);
	}

	/**
	 * 设置滚动监听
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	/**
	 * 设置刷新的接口 参数通过接口说明就能看懂
	 */
	public void setRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 滚动监听接口
	 */
	public interface OnScrollChangedListener {
		public void onScrollChanged(ScrollView who, int l, int t, int oldl,
				int oldt);
	}
	
	/**
	 * Collapses the header and restores the pull hint. The host calls this once its refresh has
	 * finished.
	 */
	public void stopRefresh(){
		listener.hintChange("下拉刷新");
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) headViewRefresh
				.getLayoutParams();
		linearParams.width = viewWidth;
		linearParams.height = 0;
		headViewRefresh.setLayoutParams(linearParams);
	}

}
