package activity.hand.com.handapplication.ui.flow;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * A FlowTagLayout whose single mode (1) always keeps one choice, as a filter needs: tapping the
 * selected tag keeps it selected. Its listener is an OnTagSelectListener2.
 */
public class FlowTagLayout2 extends FlowTagLayout {

    public FlowTagLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this XML constructor exists, and it always sets the keep-choice flag.
        mKeepSingleChoice = true;
    }

    public void setOnTagSelectListener2(final OnTagSelectListener2 listener) {
        // This takes the same slot as setOnTagSelectListener, so each call replaces the other's
        // listener.
        setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                listener.onItemSelect2(FlowTagLayout2.this, selectedList);
            }
        });
    }
}
