/*
 * Shows a cancelable AlertDialog whose body is the dialog_base_loading layout with one text line.
 * The message is kept in a field, so it can be set before the dialog is first shown and onCreate
 * applies it once the view exists. Later setText calls update the visible text directly.
 */
package activity.hand.com.handapplication.utils;

import activity.hand.com.handapplication.R;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class LoadingDialog extends AlertDialog {
    private String message = null;
    /**
     * Null until onCreate runs; setText checks this before touching the view.
     */
    private TextView tips_loading_msg ;


    public LoadingDialog(Context context, int theme, String message) {
        super(context, theme);
        this.message = message;
        setCancelable(true);
    }
    public LoadingDialog(Context cotext,String message) {
        super(cotext);
        this.message = message;
        setCancelable(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing the content view discards AlertDialog's own title and button layout.
        setContentView(R.layout.dialog_base_loading);
        tips_loading_msg= (TextView) this.findViewById(R.id.tips_loading_msg);
        tips_loading_msg.setText(message);
    }


    /**
     * Resolves the string resource, then takes the same path as setText(String).
     */
    public void setText(int Resourceid) {
        setText(getContext().getResources().getString(Resourceid));
    }

    public void setText(String message) {
        this.message = message;
        // before onCreate the stored message is applied when the view is created
        if (null != tips_loading_msg)
            tips_loading_msg.setText(this.message);
    }
}
