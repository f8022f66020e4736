/*
 * Applies a visual change to an item view for a float position.
 */
package activity.hand.com.handapplication.ui.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
