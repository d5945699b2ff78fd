/*
 * Keeps one child tag per adapter position, in adapter order, so a child's index is its position
 * and the click handlers look tags up by that index. Selection lives only in each tag's selected
 * state: reloadTags sets it from the adapter's initial choice, and onTagTapped changes it and then
 * collects the selected indexes for the listener. The observer makes any adapter data change
 * rebuild every tag, which resets selection to the initial choice.
 */
package conn.com.widgt;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow of tags built by a ListAdapter, rebuilt whenever the adapter's data changes. In single
 * mode (1) a tap selects that tag alone; in multiple mode (2) a tap toggles it; in mode 0 taps
 * select nothing. After each tap in modes 1 and 2 the OnTagSelectListener gets the selected
 * positions. An adapter that implements OnInitSelectedPosition chooses the tags selected at first
 * (in single mode only the first of them).
 */
public class FlowTagLayout extends FlowLayout {

    /**
     * Any value other than 0 and 1 toggles tags on tap, as mode 2 does, because onTagTapped only
     * checks for 0 and 1.
     */
    private int tagCheckedMode;
    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }

        @Override
        public void onInvalidated() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer rebuild this layout;
        // passing null clears all tags.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadTags();
    }

    private void reloadTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Set once single mode has given out its one initial selection. For example, with
        // positions 2 and 4 initially selected, mode 1 selects 2 but not 4, while mode 2 selects
        // both.
        boolean selectedOne = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so every tag is created anew on each rebuild.
            View tag = adapter.getView(i, null, this);
            boolean selected = false;
            if (tagCheckedMode != 0 && adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)) {
                selected = tagCheckedMode != 1 || !selectedOne;
                selectedOne |= selected;
            }
            tag.setSelected(selected);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(position);
                }
            });
            addView(tag);
        }
    }

    private void onTagTapped(int position) {
        if (tagCheckedMode == 0) {
            return;
        }
        View tapped = getChildAt(position);
        // In single mode, tapping the tag that is already selected keeps it selected and still
        // notifies the listener.
        if (tagCheckedMode == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
        } else {
            tapped.setSelected(!tapped.isSelected());
        }
        if (onTagSelectListener != null) {
            // Indexes are gathered in ascending order, one per selected tag.
            List<Integer> selectedList = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) {
                    selectedList.add(i);
                }
            }
            onTagSelectListener.onItemSelect(this, selectedList);
        }
    }
}
