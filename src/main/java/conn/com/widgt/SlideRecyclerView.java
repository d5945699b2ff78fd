package conn.com.widgt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose rows can be swiped left to show a menu (for example a delete button). A
 * row's first child is its content and its second child is the menu, laid out just right of the
 * content (for example a horizontal LinearLayout whose content is as wide as the row).
 */
public class SlideRecyclerView extends RecyclerView {

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context, true));
    }
}
