/*
 * Collects settings in two ways: title and input styling go straight onto the inflated views,
 * while button texts, colours and the listener are only stored until create. create builds an
 * AlertDialog around the same view and gives both buttons one click handler. It applies the stored
 * colours once the dialog is shown. Every setter returns this for chaining.
 */
package activity.hand.com.handapplication.ui;

import activity.hand.com.handapplication.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A dialog with a title, one input line and two buttons, set up by chained setters. The listener gets
 * the typed text with which = 1 for the positive button and 0 for the negative one.
 */
public class NDialog {

    public interface OnInputListener {
        void onClick(String text, int which);
    }

    private Activity activity;
    private View view;
    private TextView title;
    private EditText input;
    /**
     * Default labels, replaced by the button-text setters if they are called before create.
     */
    private String positiveText = "确定";
    private String negativeText = "取消";
    /**
     * Null keeps the theme's button colour; create overrides it only when a colour was set.
     */
    private Integer positiveColor;
    private Integer negativeColor;
    private OnInputListener listener;

    public NDialog(Activity activity) {
        this.activity = activity;
        // Inflated without a parent because the AlertDialog later takes it as its content view.
        view = activity.getLayoutInflater().inflate(R.layout.ndialog_input, null);
        title = (TextView) view.findViewById(R.id.ndialog_title);
        input = (EditText) view.findViewById(R.id.ndialog_edit);
    }

    public NDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public NDialog setTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public NDialog setInputText(String text) {
        input.setText(text);
        // Moves the cursor to the end of the new text; skipped for null.
        if (text != null) {
            input.setSelection(input.length());
        }
        return this;
    }

    public NDialog setInputTextColor(int color) {
        input.setTextColor(color);
        return this;
    }

    public NDialog setInputHintTextColor(int color) {
        input.setHintTextColor(color);
        return this;
    }

    public NDialog setInputTextSize(int sp) {
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public NDialog setInputType(int type) {
        input.setInputType(type);
        return this;
    }

    public NDialog setInputLineColor(int color) {
        input.setBackgroundTintList(ColorStateList.valueOf(color));
        return this;
    }

    public NDialog setPositiveButtonText(String text) {
        positiveText = text;
        return this;
    }

    public NDialog setPositiveTextColor(int color) {
        positiveColor = color;
        return this;
    }

    public NDialog setNegativeButtonText(String text) {
        negativeText = text;
        return this;
    }

    public NDialog setNegativeTextColor(int color) {
        negativeColor = color;
        return this;
    }

    public NDialog setOnInputListener(OnInputListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds the dialog; the input takes at most maxLength characters.
     */
    public AlertDialog create(int maxLength) {
        // Applied at create, so text set earlier by setInputText is not cut to maxLength; later
        // typing is.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a listener, the buttons just close the dialog.
                if (listener != null) {
                    // BUTTON_POSITIVE maps to 1; the negative button, the only other one, maps to
                    // 0.
                    listener.onClick(input.getText().toString(), which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
                }
            }
        };
        // Button texts are read here, so button-text setters called after create have no effect.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(positiveText, click)
                .setNegativeButton(negativeText, click)
                .create();
        // getButton has nothing to return before the dialog is shown, so the colours wait for
        // onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (positiveColor != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
                }
                if (negativeColor != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
                }
            }
        });
        // The caller still has to show the dialog.
        return dialog;
    }
}
