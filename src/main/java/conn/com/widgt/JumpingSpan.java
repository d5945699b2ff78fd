/*
 * Text span that draws its characters shifted by an adjustable offset while keeping their normal
 * measured width.
 */
package conn.com.widgt;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class JumpingSpan extends ReplacementSpan {

    /**
     * Offsets in pixels. An animator can change them and then invalidate the host view to move the
     * text.
     */
    private float translationX = 0;
    private float translationY = 0;
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x + translationX, y + translationY, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width ignores the translation, so moving the glyphs never reflows the surrounding
        // text.
        return (int) paint.measureText(text, start, end);
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }
}
