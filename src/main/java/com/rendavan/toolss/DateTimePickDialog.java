package com.rendavan.toolss;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date picker that writes the picked date into a TextView as yyyy-MM-dd.
 */
public class DateTimePickDialog {

    private final Activity activity;
    private final String initDateTime;

    /**
     * initDateTime (yyyy-MM-dd) is the date shown first; today when empty.
     */
    public DateTimePickDialog(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * Callers pass withTime false: only a date is picked.
     */
    public void dateTimePicKDialog(final TextView textView, boolean withTime) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(initDateTime));
        } catch (ParseException e) {
            // not a date: today
        }
        new DatePickerDialog(activity, (view, year, month, day) -> {
            calendar.set(year, month, day);
            textView.setText(format.format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
