/*
 * Compound view that inflates content_list_item into itself and has one setter that writes text
 * into the item_chlid_name TextView found there.
 */
package conn.com.widgt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import conn.com.goodfresh.R;

public class AnchorView extends LinearLayout {

    private TextView tvAnchor;

    public AnchorView(Context context) {
        this(context, null);
    }

    public AnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true returns this view, so the lookup searches the newly added
     * children. All three constructors reach here, so tvAnchor is set before setAnchorTxt can run.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.content_list_item, this, true);
        tvAnchor=view.findViewById(R.id.item_chlid_name);
    }

    public void setAnchorTxt(String anchorTxt) {
        tvAnchor.setText(anchorTxt);
    }

}
