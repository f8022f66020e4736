package activity.hand.com.handapplication.ui.flow;

import java.util.List;

/**
 * Told the selected tag positions, in ascending order, each time a tap selects in a FlowTagLayout2.
 */
public interface OnTagSelectListener2 {
    /**
     * Gets the same list as OnTagSelectListener, with the parent typed as FlowTagLayout2.
     */
    void onItemSelect2(FlowTagLayout2 parent, List<Integer> selectedList);
}
