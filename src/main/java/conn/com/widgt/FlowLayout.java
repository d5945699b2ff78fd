package conn.com.widgt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * It also builds text tags from strings; tapping a tag passes its text to the OnTagClickListener.
 */
public class FlowLayout extends ViewGroup {

    private static final int[] COLORS = {
            0xFFF58C4B, 0xFF4CAF50, 0xFF03A9F4, 0xFFE91E63, 0xFF9C27B0, 0xFFFFB300};

    private final int spacing;
    private boolean colorful;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void TagClick(String text);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(8);
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Colourful tags get a filled background in one of a few colours with white text; otherwise
     * tags are grey. Applies to tags added afterwards.
     */
    public void setColorful(boolean colorful) {
        this.colorful = colorful;
    }

    /**
     * The listener is read at tap time, so it may be set before or after the tags.
     */
    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * Replaces the tags with the given texts; empty texts are skipped.
     */
    public void setData(String[] data) {
        removeAllViews();
        for (String text : data) {
            addTag(text, 0);
        }
    }

    /**
     * Replaces the tags with the given texts. Style 0 draws outlined tags, style 1 filled ones.
     */
    public void setListData(List<String> data, int style) {
        removeAllViews();
        for (String text : data) {
            addTag(text, style);
        }
    }

    /**
     * Removes all tags.
     */
    public void cleanTag() {
        removeAllViews();
    }

    private void addTag(final String text, int style) {
        if (text == null || text.trim().length() == 0) {
            return;
        }
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setSingleLine(true);
        tag.setPadding(dp(12), dp(5), dp(12), dp(5));
        int color = colorful ? COLORS[getChildCount() % COLORS.length] : 0xFF999999;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        if (style == 1) {
            background.setColor(colorful ? color : 0xFFF2F2F2);
            tag.setTextColor(colorful ? Color.WHITE : 0xFF333333);
        } else {
            background.setColor(Color.WHITE);
            background.setStroke(dp(1), color);
            tag.setTextColor(colorful ? color : 0xFF333333);
        }
        tag.setBackground(background);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.TagClick(text);
                }
            }
        });
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit everything goes on one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (rowWidth > 0 && rowWidth + spacing + w > maxRowWidth) {
                height += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? spacing : 0) + w;
            rowHeight = Math.max(rowHeight, h);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrapping rule as onMeasure: a child starts a new row unless it is the first.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
