/*
 * RelativeLayout kept square: it first sizes itself from the parent's specs, then remeasures with
 * an exact spec equal to that width for both dimensions.
 */
package conn.com.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With minimum 0, getDefaultSize takes the spec size for AT_MOST and EXACTLY, and 0 for
        // UNSPECIFIED.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
        );

        int childWidthSize = getMeasuredWidth();
        getMeasuredHeight();
        //高度和宽度一样
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // The same spec is passed twice, so the final size is width by width; e.g. a width of 300
        // px gives 300×300.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
