/*
 * Inflates its layout into itself, then pairs the inner EditText with the count label. A length
 * filter caps input, and a TextWatcher rewrites the label after every change, including changes
 * from setText. getText and setText reach the inner field directly.
 */
package activity.hand.com.handapplication.ui;

import activity.hand.com.handapplication.R;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line text box with a "typed/maximum" count under it; input stops at MAX_COUNT
 * characters.
 */
public class FJEditTextCount extends LinearLayout {
    private static final int MAX_COUNT = 100;
    /**
     * The inner field; all text access goes through it.
     */
    private EditText mEditText;
    private TextView mCountText;

    public FJEditTextCount(Context context) {
        this(context, null);
    }

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_edit_count, this, true);
        mEditText = (EditText) findViewById(R.id.fj_edit_text);
        mCountText = (TextView) findViewById(R.id.fj_edit_count);
        // Pasting more than MAX_COUNT characters keeps only what fits.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 37 characters show as "37/100".
                mCountText.setText(s.length() + "/" + MAX_COUNT);
            }
        });
        // Set once here because the watcher fires only on later changes.
        mCountText.setText("0/" + MAX_COUNT);
    }

    /**
     * Replaces the text (cut to MAX_COUNT characters) and puts the cursor at its end.
     */
    public void setText(String text) {
        mEditText.setText(text);
        // Measured after the filter has cut the text, so the cursor index stays in range.
        mEditText.setSelection(mEditText.length());
    }

    public String getText() {
        return mEditText.getText().toString();
    }
}
