// Stand-in for SwipeBackLayout: SwipeBackLayout, only the members this app calls.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SwipeBackLayout: holds the swipe-back settings of a screen and closes it. There is
 * no drag gesture; {@link #scrollToFinishActivity()} tells the listeners that the page settles
 * off screen and finishes the activity. Only the members this app calls.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    /** The page is being moved by code, here: to close the screen. */
    public static final int STATE_SETTLING = 2;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private boolean enableGesture = true;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Links the layout to the screen it closes. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEdgeSize(int size) {
        this.edgeSize = size;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void scrollToFinishActivity() {
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            listener.onScrollStateChange(STATE_SETTLING, 1f);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
