// Stand-in for AndroidRatingStar: RatingStarView, only the members this app calls.
package com.idlestar.ratingstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AndroidRatingStar's RatingStarView: draws five stars, filled up to the rating
 * (halves drawn as half stars). Only the members this app calls.
 */
public class RatingStarView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public RatingStarView(Context context, AttributeSet attrs) {
        // Only the standard View attributes from the layout take effect. Star count, colors and
        // rating are not read from XML; they are fixed here. The library reads them from its own
        // attributes.
        super(context, attrs);
        filled.setColor(Color.rgb(0xFF, 0xB4, 0x00));
        filled.setStyle(Paint.Style.FILL);
        empty.setColor(Color.LTGRAY);
        empty.setStyle(Paint.Style.FILL);
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float size = Math.min(height, width / (float) STAR_COUNT);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            float top = getPaddingTop();
            buildStar(left + size / 2, top + size / 2, size / 2);
            canvas.drawPath(star, empty);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(star, filled);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        star.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
