/*
 * Redraws a view on every animation frame by calling invalidate. The view is held weakly, so a
 * running animator does not keep it alive, and frames after it is collected do nothing.
 */
package comm.com.goodfresh;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {

    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(View view) {
        this.viewRef = new WeakReference<View>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view1 = viewRef.get();
        if (view1 != null) {
            view1.invalidate();
        }
    }
}
