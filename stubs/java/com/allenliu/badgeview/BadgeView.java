// Stand-in for BadgeView (allenliu): BadgeView, only the members this app calls.
package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for allenliu's BadgeView: a TextView showing the count as text on a round background.
 * Only the members this app calls (text colour, text size and visibility come from TextView).
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    /** The count as shown; "" before any count is set. */
    public String getBadgeCount() {
        return getText().toString();
    }

    public void setBadgeBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        setBackground(background);
    }
}
