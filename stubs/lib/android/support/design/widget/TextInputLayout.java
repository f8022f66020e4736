// Stand-in for the design library's TextInputLayout: a vertical LinearLayout around an EditText. The app
// sets no error, so it has no error line.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Empty body: no error view is ever made, unlike the design library.
     */
    public void setErrorEnabled(boolean enabled) {
    }
}
