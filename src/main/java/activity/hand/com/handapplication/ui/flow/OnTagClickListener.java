package activity.hand.com.handapplication.ui.flow;

import android.view.View;

/**
 * Told every tap on a tag, in any checked mode.
 */
public interface OnTagClickListener {
    /**
     * position is the adapter position. Any selection change is already applied when this is
     * called.
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
