package activity.hand.com.handapplication.ui.discretescrollview;

import android.support.v7.widget.LinearLayoutManager;

/**
 * The line a DiscreteScrollView lays its items out in.
 */
public enum Orientation {
    HORIZONTAL(LinearLayoutManager.HORIZONTAL),
    VERTICAL(LinearLayoutManager.VERTICAL);

    /**
     * The matching LinearLayoutManager constant. It is package-private, so only this package reads
     * it.
     */
    final int layoutOrientation;

    Orientation(int layoutOrientation) {
        this.layoutOrientation = layoutOrientation;
    }
}
