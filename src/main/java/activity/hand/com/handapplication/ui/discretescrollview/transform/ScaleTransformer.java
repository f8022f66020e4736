package activity.hand.com.handapplication.ui.discretescrollview.transform;

import android.view.View;

/**
 * Shows the middle item at full size and shrinks the others the further they are from the middle,
 * down to the minimum scale one item away and beyond.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        // 1 at the middle, falling to 0 at one item away and beyond. For example, position -0.5
        // gives 0.5.
        float nearness = 1 - Math.min(1, Math.abs(position));
        // With minScale 0.8: position 0 gives 1.0, position 0.5 gives 0.9, and |position| >= 1
        // gives 0.8.
        float scale = minScale + (1 - minScale) * nearness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        /**
         * build always returns this same instance, so later setMinScale calls still change it.
         */
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
