/*
 * ListView that sizes itself to show all its rows, for use inside another scrolling container.
 */
package conn.com.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewNesting extends ListView {

	public ListViewNesting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewNesting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewNesting(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST height replaces the parent's constraint, so ListView measures every
		// row and takes their total height instead of a one-row or bounded height.
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0x1fffffff, View.MeasureSpec.AT_MOST );
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
