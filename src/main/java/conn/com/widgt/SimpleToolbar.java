/*
 * Toolbar that inflates the home_toolbar layout once and adds it centred across the full width. It
 * then reads three LetToolBar attributes at indices 0, 1 and 2: a left icon, a right icon, and a
 * flag that shows a search view and hides the title. The icon, search and title hooks have empty
 * bodies, and setTitle does not pass its text to the base Toolbar.
 */
package conn.com.widgt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import conn.com.goodfresh.R;

public class SimpleToolbar extends Toolbar {

    private LayoutInflater mInflater;
    private View mView;

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // setTitle also calls initView; the mView null check keeps the custom layout from being
        // added more than once.
        initView();

        // let's just set these contentInsets early on
        setContentInsetsRelative(10, 10);

        if (attrs != null) {
            final TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(getContext(),
                    attrs, R.styleable.LetToolBar, defStyleAttr, 0);

            // A missing drawable comes back as null and is skipped.
            Drawable leftIc = typedArray.getDrawable(0);
            if (leftIc != null) {
                setLeftButtonIcon(leftIc);
            }

            Drawable rightIc = typedArray.getDrawable(1);
            if (rightIc != null) {
                setRightButtonIcon(rightIc);
            }

            if (typedArray.getBoolean(2, false)) {
                showSearchView();
                hideTitleView();
            }
            // Releases the styled attributes; nothing may be read from typedArray after this.
            typedArray.recycle();
        }
    }

    /**
     * Inflates without a parent, so sizing comes from the params built here: width MATCH_PARENT
     * (-1), height WRAP_CONTENT (-2), centred horizontally.
     */
    private void initView() {
        if (mView == null) {
            mInflater = LayoutInflater.from(getContext());
            mView = mInflater.inflate(R.layout.home_toolbar, null);
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(-1, -2, Gravity.CENTER_HORIZONTAL);
            addView(mView, lp);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource to text and goes through the CharSequence overload.
        setTitle(getContext().getText(resId));
    }

    public void showSearchView() {
    }

    public void hideTitleView() {
    }

    @Override
    public void setTitle(CharSequence title) {
        initView();
    }

    private void setLeftButtonIcon(Drawable drawable) {
    }

    public void setRightButtonIcon(Drawable drawable) {
    }

}
