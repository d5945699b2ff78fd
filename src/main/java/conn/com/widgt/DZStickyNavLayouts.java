package conn.com.widgt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Horizontal row (for example a horizontal list) that can be pulled further left once its
 * content is scrolled to the end. Releasing after a pull of at least 60 dp calls the
 * OnStartActivityListener (to open the "more" page); the row then springs back.
 */
public class DZStickyNavLayouts extends LinearLayout {

    private final int touchSlop;
    private final int triggerDistance;
    private float startX;
    private float startY;
    private float lastX;
    private boolean pulling;
    private OnStartActivityListener onStartActivityListener;

    public interface OnStartActivityListener {
        void onStart();
    }

    public DZStickyNavLayouts(Context context) {
        this(context, null);
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    public void setOnStartActivity(OnStartActivityListener listener) {
        this.onStartActivityListener = listener;
    }

    /**
     * True while some child can still scroll its content to the left (show more on the right).
     */
    private boolean childCanScrollLeft() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollHorizontally(1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX = ev.getX();
                startY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                // A leftward, mostly horizontal drag with nothing left to scroll becomes a pull.
                if (dx < -touchSlop && Math.abs(dx) > Math.abs(dy) && !childCanScrollLeft()) {
                    pulling = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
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
                startX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                // The row follows the finger at half speed and never moves right of its rest place.
                setPull(Math.min(0, getPull() + dx / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (-getPull() >= triggerDistance && onStartActivityListener != null
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    onStartActivityListener.onStart();
                }
                springBack();
                pulling = false;
                return true;
        }
        return pulling;
    }

    private float getPull() {
        return getChildCount() > 0 ? getChildAt(0).getTranslationX() : 0;
    }

    private void setPull(float pull) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(pull);
        }
    }

    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofFloat(getPull(), 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPull((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
