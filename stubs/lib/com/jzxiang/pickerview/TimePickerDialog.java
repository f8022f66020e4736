// Stand-in for the jzxiang pickerview's TimePickerDialog: a support Fragment that, once added, shows a
// platform Dialog with a bar (cancel, title, OK in the theme colour) over month, day, hour and minute
// NumberPickers starting at now (views tagged "month", "day", "hour", "minute"; the buttons have the
// ids android.R.id.button2 and button1). OK hands the picked time of this year to onDateSet.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerDialog extends Fragment {

    private OnDateSetListener callBack;
    private String title;
    private int textColor = Color.DKGRAY;
    private int themeColor = Color.BLACK;
    private int textSize = 14;
    private Dialog dialog;
    private final Calendar picked = Calendar.getInstance();
    private NumberPicker month, day, hour, minute;

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setBackgroundColor(themeColor);
        TextView cancel = barText("取消", 0);
        cancel.setId(android.R.id.button2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView sure = barText("确定", 0);
        sure.setId(android.R.id.button1);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picked.set(Calendar.MONTH, month.getValue() - 1);
                picked.set(Calendar.DAY_OF_MONTH, day.getValue());
                picked.set(Calendar.HOUR_OF_DAY, hour.getValue());
                picked.set(Calendar.MINUTE, minute.getValue());
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, picked.getTimeInMillis());
                }
            }
        });
        bar.addView(cancel);
        bar.addView(barText(title, 1));
        bar.addView(sure);
        content.addView(bar);

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        month = wheel("month", 1, 12, picked.get(Calendar.MONTH) + 1, "月");
        day = wheel("day", 1, picked.getActualMaximum(Calendar.DAY_OF_MONTH), picked.get(Calendar.DAY_OF_MONTH), "日");
        hour = wheel("hour", 0, 23, picked.get(Calendar.HOUR_OF_DAY), "时");
        minute = wheel("minute", 0, 59, picked.get(Calendar.MINUTE), "分");
        month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar first = (Calendar) picked.clone();
                first.set(Calendar.DAY_OF_MONTH, 1);
                first.set(Calendar.MONTH, newVal - 1);
                day.setMaxValue(first.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        });
        wheels.addView(month);
        wheels.addView(day);
        wheels.addView(hour);
        wheels.addView(minute);
        content.addView(wheels);

        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(TimePickerDialog.this).commit();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView barText(String text, float weight) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private NumberPicker wheel(String tag, int min, int max, int value, final String unit) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setTag(tag);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setTextColor(textColor);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return String.format(Locale.CHINA, "%02d", v) + unit;
            }
        });
        return picker;
    }

    public static class Builder {

        private final TimePickerDialog dialog = new TimePickerDialog();

        /** The one type there is: month, day, hour and minute. */
        public Builder setType(Type type) {
            // The type is ignored in this stub, which always shows month, day, hour and minute
            // wheels; the library's builder keeps the type and chooses its wheels from it.
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            dialog.textColor = color;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.textSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
