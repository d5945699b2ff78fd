package conn.com.widgt;

import java.util.List;

/**
 * Told the selected tag positions, in ascending order, after each tap in a FlowTagLayout.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
