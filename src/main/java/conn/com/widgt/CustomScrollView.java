/*
 * Passes every scroll position change of a ScrollView on to one listener. The listener can be set
 * or replaced at any time and is called after the ScrollView's own handling.
 */
package conn.com.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that passes each scroll change to its Callbacks.
 */
public class CustomScrollView extends ScrollView {

    private Callbacks callbacks;

    public interface Callbacks {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier callbacks. Passing null stops them.
     */
    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The ScrollView's own handling runs first, so the listener sees the new position already
        // applied; x and y are the new offsets, oldx and oldy the previous ones.
        super.onScrollChanged(x, y, oldx, oldy);
        if (callbacks != null) {
            callbacks.onScrollChanged(x, y, oldx, oldy);
        }
    }
}
