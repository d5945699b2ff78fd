/*
 * Yields sin(2π·fraction) times end minus start, clamped at 0: peaks at fraction 0.25, zero from
 * 0.5 on.
 */
package conn.com.widgt;

import android.animation.TypeEvaluator;

public class SinTypeEvaluator implements TypeEvaluator<Number> {
    @Override
    public Number evaluate(float fraction, Number startValue, Number endValue) {

        // 为了达到最大值的时候，反弹回Number初始状态，所以使用正弦函数，模拟震荡
        return Math.max(0.0, Math.sin(2 * Math.PI * fraction)) * (endValue.floatValue() - startValue.floatValue());
    }
}
