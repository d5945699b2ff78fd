/*
 * Redraws a view on each animation frame while holding it only weakly, so the listener does not
 * keep the view alive.
 */
package conn.com.widgt;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public  class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View view = viewRef.get();
        // Once the view has been collected, updates are silently ignored.
        if (view != null) {
            view.invalidate();
        }
    }
}
