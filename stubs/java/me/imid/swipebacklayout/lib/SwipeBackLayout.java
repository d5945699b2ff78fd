// Stand-in for SwipeBackLayout: SwipeBackLayout, only the members this app calls.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SwipeBackLayout: closes a screen. There is no drag gesture, so the gesture settings
 * keep nothing; {@link #scrollToFinishActivity()} tells the listeners that the page settles off
 * screen and finishes the activity. Only the members this app calls.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    /** The page is being moved by code, here: to close the screen. */
    private static final int STATE_SETTLING = 2;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /** Links the layout to the screen it closes. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
    }

    public void setEdgeSize(int size) {
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void scrollToFinishActivity() {
        for (SwipeListener listener : listeners) {
            listener.onScrollStateChange(STATE_SETTLING, 1f);
        }
        activity.finish();
    }
}
