/*
 * Wraps a DatePicker and an optional 24-hour TimePicker in a dialog, with both bounds parsed once
 * when built. show() reads the flag set by showSpecificTime, so that must be called first; the
 * confirm button copies the pickers into the chosen Calendar, clamps it again and passes it to the
 * handler as text.
 */
package activity.hand.com.handapplication.utils;

import activity.hand.com.handapplication.R;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day, and with showSpecificTime(true) also an hour and minute, between a start and an end
 * time ("yyyy-MM-dd HH:mm"). Confirming hands the choice, kept within those bounds, to the
 * ResultHandler in the same format.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private boolean specificTime;

    public CustomDatePicker(Context context, ResultHandler handler, String startTime, String endTime) {
        this.context = context;
        this.handler = handler;
        // A bound that cannot be parsed falls back to the current moment.
        start = parse(startTime, Calendar.getInstance());
        end = parse(endTime, Calendar.getInstance());
    }

    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /** Opens the picker on the given time (or the start when it cannot be read). */
    public void show(String time) {
        // The fallback is a clone so that later edits to the selection never change start itself;
        // within then clamps, e.g. a time before start becomes a copy of start.
        final Calendar selected = within(parse(time, (Calendar) start.clone()));
        View view = LayoutInflater.from(context).inflate(R.layout.custom_date_picker, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        // These limits keep the day inside the range, but not the hour and minute, hence the
        // second clamp on confirm.
        datePicker.setMinDate(start.getTimeInMillis());
        datePicker.setMaxDate(end.getTimeInMillis());
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        timePicker.setHour(selected.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(selected.get(Calendar.MINUTE));
        timePicker.setVisibility(specificTime ? View.VISIBLE : View.GONE);
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("选择时间");
        dialog.setContentView(view);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the day is replaced here; hour and minute keep the selection's values
                // unless the time picker is shown.
                selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (specificTime) {
                    selected.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    selected.set(Calendar.MINUTE, timePicker.getMinute());
                }
                dialog.dismiss();
                // Clamping again catches a valid day with a time outside the range, e.g. with
                // start at 10:00, picking 08:00 on the start day yields the start itself.
                handler.handle(format.format(within(selected).getTime()));
            }
        });
        dialog.show();
    }

    private Calendar parse(String time, Calendar otherwise) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(time));
            return c;
        } catch (ParseException e) {
            return otherwise;
        }
    }

    /**
     * Returns a clone of the bound it breaks, or the very same Calendar when it is inside the
     * range, both ends inclusive.
     */
    private Calendar within(Calendar c) {
        if (c.before(start)) {
            return (Calendar) start.clone();
        }
        return c.after(end) ? (Calendar) end.clone() : c;
    }
}
