package activity.hand.com.handapplication.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView the ordering screen's category and dish menus are declared as.
 */
public class XCRecyclerView extends RecyclerView {

    /**
     * Adds nothing to RecyclerView; both constructors only pass their arguments on.
     */
    public XCRecyclerView(Context context) {
        super(context);
    }

    public XCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
