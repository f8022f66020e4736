/*
 * Wraps a ScrollListener so it can be used where a ScrollStateChangeListener is expected. Only
 * onScroll is forwarded; scroll start and end are dropped. Two wrappers are equal when they wrap
 * equal listeners.
 */
package activity.hand.com.handapplication.ui.discretescrollview.util;

import activity.hand.com.handapplication.ui.discretescrollview.DiscreteScrollView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {

    private DiscreteScrollView.ScrollListener<T> adaptee;

    public ScrollListenerAdapter(@NonNull DiscreteScrollView.ScrollListener<T> adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Empty because the wrapped ScrollListener has no start or end callback.
     */
    @Override
    public void onScrollStart(@NonNull T currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScroll(float position, @NonNull T currentHolder, @NonNull T newCurrent) {
        adaptee.onScroll(position, currentHolder, newCurrent);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares wrapped listeners, so a new wrapper around the same listener equals an existing
        // one.
        if (obj instanceof ScrollListenerAdapter) {
            return adaptee.equals(((ScrollListenerAdapter<T>) obj).adaptee);
        }
        return super.equals(obj);
    }

}
