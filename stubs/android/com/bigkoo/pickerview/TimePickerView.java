/*
 * Stand-in for the date/time picker dialog library: show() opens a dialog built on Android's
 * DatePicker (and, for Type.ALL, a 24-hour TimePicker), starting at the current time. OK hands the
 * chosen Date (seconds zero; midnight for YEAR_MONTH_DAY) to the OnTimeSelectListener; Cancel
 * hands nothing.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type { ALL, YEAR_MONTH_DAY }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        box.addView(datePicker);
        final TimePicker timePicker = type == Type.ALL ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            box.addView(timePicker);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(box);
        new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (timePicker != null) {
                            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        if (listener != null) {
                            listener.onTimeSelect(c.getTime());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
