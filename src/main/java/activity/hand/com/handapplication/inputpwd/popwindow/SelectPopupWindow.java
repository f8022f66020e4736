/*
 * Builds its keypad in code: the constructor adds six dot views to the dot row and one key view
 * per KEYS entry to the grid, and each key routes its text to onKey. onKey edits the shared pwd
 * buffer and redraws every dot; at six characters it dismisses the pad and reports. The close
 * button dismisses the pad and reports the buffer as it stands.
 */
package activity.hand.com.handapplication.inputpwd.popwindow;

import activity.hand.com.handapplication.R;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom pad for the 6-digit balance pay password: digit keys and a delete key, each typed digit
 * shown as a dot. The sixth digit closes the pad and hands the password over as complete; the
 * close key hands over what was typed as not complete.
 */
public class SelectPopupWindow extends PopupWindow {
    private static final int PWD_LENGTH = 6;
    /**
     * Twelve entries fill the grid in order. The empty one pads the slot before 0, and onKey
     * ignores it because it has no length; "删除" is matched by its text as the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(String pwd, boolean complete);
    }

    private final OnPopWindowClickListener listener;
    private final StringBuilder pwd = new StringBuilder();
    private final TextView[] dots = new TextView[PWD_LENGTH];

    public SelectPopupWindow(Activity context, OnPopWindowClickListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_password, null);
        LinearLayout dotRow = (LinearLayout) view.findViewById(R.id.pay_pwd_dots);
        for (int i = 0; i < PWD_LENGTH; i++) {
            dots[i] = (TextView) LayoutInflater.from(context).inflate(R.layout.pop_pay_password_dot, dotRow, false);
            dotRow.addView(dots[i]);
        }
        GridLayout keys = (GridLayout) view.findViewById(R.id.pay_pwd_keys);
        // key is final, so each click listener keeps its own entry.
        for (final String key : KEYS) {
            TextView keyView = (TextView) LayoutInflater.from(context).inflate(R.layout.pop_pay_password_key, keys, false);
            keyView.setText(key);
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            keys.addView(keyView);
        }
        view.findViewById(R.id.pay_pwd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Reports whatever was typed so far, possibly nothing, with complete set to false.
                SelectPopupWindow.this.listener.onPopWindowClickListener(pwd.toString(), false);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }

    private void onKey(String key) {
        if ("删除".equals(key)) {
            if (pwd.length() > 0) {
                pwd.deleteCharAt(pwd.length() - 1);
            }
        } else if (key.length() > 0 && pwd.length() < PWD_LENGTH) {
            pwd.append(key);
        }
        for (int i = 0; i < PWD_LENGTH; i++) {
            // Every dot is rewritten, so a deletion also blanks the dot it vacated.
            dots[i].setText(i < pwd.length() ? "●" : "");
        }
        if (pwd.length() == PWD_LENGTH) {
            dismiss();
            // Dismissed before the listener runs, so the listener sees the pad already closed.
            listener.onPopWindowClickListener(pwd.toString(), true);
        }
    }
}
