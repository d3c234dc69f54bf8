// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker): year, month and day wheels kept inside
// the range; the pick comes as Strings, month and day zero-padded to two digits.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Keeps year, month and day wheels inside a settable range, recomputing the month and day limits
 * on each year or month change, and reports the pick as zero-padded Strings. Unlike the library's
 * DatePicker, which draws its own wheel views, this stub uses platform NumberPicker wheels and has
 * only the year-month-day mode.
 */
public class DatePicker extends WheelPicker {
    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2030, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private int labelTextColor;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        yearWheel = addWheel(row);
        addLabel(row, "年");
        monthWheel = addWheel(row);
        addLabel(row, "月");
        dayWheel = addWheel(row);
        addLabel(row, "日");
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearWheel.setOnValueChangedListener(changed);
        monthWheel.setOnValueChangedListener(changed);
        setRange(yearWheel, startYear, endYear, null);
        yearWheel.setValue(selectedYear);
        setRange(monthWheel, 1, 12, null);
        monthWheel.setValue(selectedMonth);
        setRange(dayWheel, 1, 31, null);
        dayWheel.setValue(selectedDay);
        updateRanges();
        return row;
    }

    private void addLabel(LinearLayout row, String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        if (labelTextColor != 0) {
            label.setTextColor(labelTextColor);
        }
        row.addView(label);
    }

    /** Month and day limits follow the chosen year and month; a value outside moves to the nearest end. */
    private void updateRanges() {
        int year = yearWheel.getValue();
        setRange(monthWheel, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12, null);
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayWheel, year == startYear && month == startMonth ? startDay : 1,
                year == endYear && month == endMonth ? Math.min(endDay, days) : days, null);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(yearWheel.getValue()),
                    String.format(Locale.US, "%02d", monthWheel.getValue()),
                    String.format(Locale.US, "%02d", dayWheel.getValue()));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
