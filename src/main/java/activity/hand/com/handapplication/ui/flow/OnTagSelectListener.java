package activity.hand.com.handapplication.ui.flow;

import java.util.List;

/**
 * Told the selected tag positions, in ascending order, each time a tap changes the selection.
 */
public interface OnTagSelectListener {
    /**
     * A new list on each call. Positions whose value is false are left out.
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
