package activity.hand.com.handapplication.ui.discretescrollview;

import android.content.Context;

/**
 * Options shared by the app's DiscreteScrollViews, read once from the platform when the app starts.
 */
public class DiscreteScrollViewOptions {
    /**
     * Milliseconds. Stays 0 until init has run, so init must come before any getTransitionTime
     * call.
     */
    private static int transitionTime;

    public static void init(Context context) {
        transitionTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public static int getTransitionTime() {
        return transitionTime;
    }
}
