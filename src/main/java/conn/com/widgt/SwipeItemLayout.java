package conn.com.widgt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row whose first child is the content, filling the row, and whose other children are menu
 * buttons (for example "delete") placed to the right of it, out of sight. A RecyclerView with an
 * {@link OnSwipeItemTouchListener} lets the user swipe the row left to show the menu.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = getChildAt(0);
        if (content != null) {
            // The content gets exactly the row width.
            int contentWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            content.measure(contentWidthSpec,
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            height = content.getMeasuredHeight();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Menu buttons take the content's height.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width), menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * Swipes rows of a RecyclerView open and shut. Rows that are SwipeItemLayouts (or, when built
     * by SlideRecyclerView, any row with a menu child) follow a horizontal drag; on release a row
     * pulled more than half its menu width opens fully, otherwise it closes. One row is open at a
     * time: a touch anywhere except on the open row's menu closes it and is used up.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private final boolean anyRow;
        private ViewGroup touchedRow;
        private ViewGroup openRow;
        private float downX;
        private float downY;
        private int downScrollX;
        private boolean dragging;
        // True while a gesture is used up to close the open row.
        private boolean swallowing;

        public OnSwipeItemTouchListener(Context context) {
            this(context, false);
        }

        OnSwipeItemTouchListener(Context context, boolean anyRow) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            this.anyRow = anyRow;
        }

        private ViewGroup swipeRowUnder(RecyclerView rv, float x, float y) {
            View row = rv.findChildViewUnder(x, y);
            if (row instanceof SwipeItemLayout || (anyRow && row instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) row;
                return menuWidth(group) > 0 ? group : null;
            }
            return null;
        }

        private static int menuWidth(ViewGroup row) {
            int width = 0;
            for (int i = 1; i < row.getChildCount(); i++) {
                width += row.getChildAt(i).getWidth();
            }
            return width;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    swallowing = false;
                    touchedRow = swipeRowUnder(rv, downX, downY);
                    downScrollX = touchedRow != null ? touchedRow.getScrollX() : 0;
                    if (openRow != null) {
                        boolean onOpenMenu = touchedRow == openRow
                                && downX - openRow.getLeft() >= openRow.getWidth() - openRow.getScrollX();
                        if (!onOpenMenu) {
                            openRow.scrollTo(0, 0);
                            openRow = null;
                            swallowing = true;
                            return true;
                        }
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (swallowing) {
                        return true;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && !swallowing
                            && openRow != null && touchedRow == openRow) {
                        openRow.scrollTo(0, 0);
                        openRow = null;
                    }
                    return swallowing;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!dragging || touchedRow == null) {
                return;
            }
            int menuWidth = menuWidth(touchedRow);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int scroll = (int) (downScrollX - (e.getX() - downX));
                    touchedRow.scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchedRow.getScrollX() > menuWidth / 2) {
                        touchedRow.scrollTo(menuWidth, 0);
                        openRow = touchedRow;
                    } else {
                        touchedRow.scrollTo(0, 0);
                        if (openRow == touchedRow) {
                            openRow = null;
                        }
                    }
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
