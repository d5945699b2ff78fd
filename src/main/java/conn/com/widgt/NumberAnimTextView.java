package conn.com.widgt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.TextView;
import android.util.AttributeSet;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView that counts from one number to another. The steps are shown with as many decimals as
 * the target string has, and the text ends as the target string itself.
 */
public class NumberAnimTextView extends TextView {

    private long duration = 1000;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Length of the next count, in ms.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Counts from numberStart to numberEnd. When either is not a number, numberEnd is shown at once.
     */
    public void setNumberString(String numberStart, final String numberEnd) {
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal start;
        final BigDecimal end;
        try {
            start = new BigDecimal(numberStart.trim());
            end = new BigDecimal(numberEnd.trim());
        } catch (Exception e) {
            setText(numberEnd);
            return;
        }
        final int scale = Math.max(end.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal fraction = new BigDecimal(String.valueOf(animation.getAnimatedValue()));
                BigDecimal value = start.add(end.subtract(start).multiply(fraction));
                setText(value.setScale(scale, RoundingMode.HALF_UP).toPlainString());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs on cancel, so the text always settles on the exact target string.
                setText(numberEnd);
            }
        });
        animator.start();
    }
}
