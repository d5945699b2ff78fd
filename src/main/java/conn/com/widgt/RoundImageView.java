/*
 * Image view that clips its drawing to a rectangle with rounded corners of a fixed 12 px radius.
 * onLayout stores the current size, and onDraw uses it to build a clip path before the normal
 * image drawing runs.
 */
package conn.com.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {
    //每个圆角的半径，固定为12
    private static final int mRadius = 12;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so the view
        // falls back to software rendering.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    float viewWidth;
    float viewHeight;
    @Override
    protected void onDraw(Canvas canvas) {
        // No clip is applied until layout has set both sides larger than the radius; before the
        // first layout both are 0.
        if (viewWidth > mRadius && viewHeight > mRadius) {
            Path path = new Path();

            path.moveTo(mRadius,0);
            path.lineTo(viewWidth -mRadius,0);
            // Each quadTo rounds one corner using that corner as the control point, e.g. from
            // (w,0) to (w,12).
            path.quadTo(viewWidth,0,viewWidth,mRadius);
            path.lineTo(viewWidth,viewHeight-mRadius);
            path.quadTo(viewWidth,viewHeight,viewWidth-mRadius,viewHeight);
            path.lineTo(mRadius,viewHeight);
            path.quadTo(0,viewHeight,0,viewHeight-mRadius);
            path.lineTo(0,mRadius);
            path.quadTo(0,0,mRadius,0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
