/*
 * Builds a dialog of number wheels for year, month and optionally day, hour and minute, keeps the
 * choice between a minimum and a maximum time, and on confirm writes it to a TextView in a given
 * pattern. The instance keeps its state between calls: minDate and maxDate from the constructors,
 * the selected Calendar and the pickers. A dialog call fills selected from the target's text or
 * the clock, builds the columns and clamps, then refreshPickers shapes each column's range. Every
 * wheel change goes through onPickerChanged, which reads the columns back, clamps, refreshes the
 * columns and retitles the dialog.
 */
package tw.solvetro.android.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期(时间)选择对话框。确定后把所选时间按给定格式写入目标 TextView；
 * 目标中已有的按该格式可解析的时间作为初始值，否则为当前时间。
 */
public class DatePickDialogView {

    /**
     * Bounds used when no narrower range is given.
     */
    private static final int DEFAULT_MIN_YEAR = 1900;
    private static final int DEFAULT_MAX_YEAR = 2100;

    private final Activity activity;
    /**
     * 可选的最早、最晚时间
     */
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    /**
     * The time being picked; the wheels only show it, and confirming formats this value.
     */
    private final Calendar selected = Calendar.getInstance();

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private AlertDialog dialog;
    /**
     * Pattern of the latest dialog, used for the initial parse, the title and the confirmed text.
     */
    private SimpleDateFormat format;

    public DatePickDialogView(Activity activity) {
        this.activity = activity;
        minDate.set(DEFAULT_MIN_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        maxDate.set(DEFAULT_MAX_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
    }

    /**
     * @param fromToday 为 true 时只能选今天及以后、days 天以内的日期
     * @param days      fromToday 时可选的天数范围
     */
    public DatePickDialogView(Activity activity, boolean fromToday, long days) {
        this(activity);
        if (fromToday) {
            // Starts at midnight, so times earlier today stay selectable.
            minDate.setTimeInMillis(System.currentTimeMillis());
            setStartOfDay(minDate);
            maxDate.setTimeInMillis(minDate.getTimeInMillis());
            maxDate.add(Calendar.DAY_OF_MONTH, (int) days);
            // days = 7 gives today 00:00 through 23:59:59.999 six days later, seven calendar days
            // counting today.
            maxDate.add(Calendar.MILLISECOND, -1);
        }
    }

    /**
     * @param target   确定后写入所选时间的控件
     * @param showDay  是否选择日，为 false 时只选年月
     * @param showTime 是否选择时分
     * @param pattern  写入 target 的格式，如 "yyyy年M月dd日"
     */
    public AlertDialog dateTimePicKDialog(TextView target, boolean showDay, boolean showTime, String pattern) {
        // Passing minDate's own year leaves minDate unchanged.
        return dateTimePicKDialog(target, showDay, showTime, pattern, minDate.get(Calendar.YEAR));
    }

    /**
     * @param minYear 可选的最早年份
     */
    public AlertDialog dateTimePicKDialog(final TextView target, boolean showDay, boolean showTime, String pattern,
                                          int minYear) {
        format = new SimpleDateFormat(pattern, Locale.CHINA);
        // minYear can only raise the lower bound, and the raised bound stays on this instance for
        // later calls; a minYear above 1900 against the default moves the minimum to January 1st
        // of that year.
        if (minYear > minDate.get(Calendar.YEAR)) {
            minDate.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
        }
        selected.setTimeInMillis(System.currentTimeMillis());
        String text = target.getText().toString();
        if (text.length() > 0) {
            try {
                // Fields the pattern lacks come out of the parse at their defaults, so a date-only
                // pattern yields midnight.
                selected.setTime(format.parse(text));
            } catch (ParseException e) {
                // Text in another format leaves the current time as the start value.
            }
        }
        // Without time columns the value is set to midnight, and without a day column to the 1st,
        // so fields the user cannot see hold fixed values.
        if (!showTime) {
            setStartOfDay(selected);
        }
        if (!showDay) {
            selected.set(Calendar.DAY_OF_MONTH, 1);
        }
        // Seconds and milliseconds are never shown, so they are zeroed before the comparison
        // against the bounds.
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        yearPicker = addPicker(layout, "年");
        monthPicker = addPicker(layout, "月");
        dayPicker = addPicker(layout, "日");
        dayPicker.setVisibility(showDay ? View.VISIBLE : View.GONE);
        // The "日" label sits right after the day column.
        layout.getChildAt(layout.getChildCount() - 1).setVisibility(showDay ? View.VISIBLE : View.GONE);
        if (showTime) {
            hourPicker = addPicker(layout, "时");
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            minutePicker = addPicker(layout, "分");
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
            // Pads minutes to two digits, so 5 shows as 05.
            minutePicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.format(Locale.CHINA, "%02d", value);
                }
            });
        }

        // One listener for every column, so any wheel change recomputes the whole value.
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onPickerChanged();
            }
        };
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        dayPicker.setOnValueChangedListener(changeListener);
        if (showTime) {
            hourPicker.setOnValueChangedListener(changeListener);
            minutePicker.setOnValueChangedListener(changeListener);
        }

        // Clamped before the title and the wheels read selected, so a parsed time before minDate
        // opens the dialog at minDate.
        clampSelected();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(format.format(selected.getTime()))
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Writes the last clamped value in the dialog's pattern.
                        target.setText(format.format(selected.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // onPickerChanged needs dialog for the title, so dialog is assigned before the wheels get
        // their values.
        refreshPickers();
        return dialog;
    }

    private NumberPicker addPicker(LinearLayout layout, String unit) {
        NumberPicker picker = new NumberPicker(activity);
        // Keeps the picker's inner text field from taking focus, so values change by scrolling and
        // no keyboard appears.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView unitText = new TextView(activity);
        unitText.setText(unit);
        unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                activity.getResources().getDisplayMetrics());
        unitText.setPadding(padding, 0, padding * 2, 0);
        layout.addView(unitText);
        return picker;
    }

    /**
     * 读回各列的值，日超出当月天数时取当月最后一天，再限制在可选范围内
     */
    private void onPickerChanged() {
        int year = yearPicker.getValue();
        // The month column shows 1 to 12; Calendar months start at 0.
        int month = monthPicker.getValue() - 1;
        Calendar firstOfMonth = Calendar.getInstance();
        // Day 1 keeps this month from rolling over before getActualMaximum is read.
        firstOfMonth.set(year, month, 1);
        // The day is capped at the chosen month's length: going from a 31st to February of a
        // common year gives the 28th instead of rolling into March.
        int day = Math.min(dayPicker.getValue(), firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Setting year, month and day leaves hour and minute as they were.
        selected.set(year, month, day);
        // Hour and minute are read only when the hour column exists.
        if (hourPicker != null) {
            selected.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            selected.set(Calendar.MINUTE, minutePicker.getValue());
        }
        clampSelected();
        refreshPickers();
        dialog.setTitle(format.format(selected.getTime()));
    }

    private void clampSelected() {
        // Compares full timestamps, so with time columns the hour and minute are clamped too.
        if (selected.before(minDate)) {
            selected.setTimeInMillis(minDate.getTimeInMillis());
        } else if (selected.after(maxDate)) {
            selected.setTimeInMillis(maxDate.getTimeInMillis());
        }
    }

    /**
     * 按当前所选时间设置各列的取值范围和值(只有与最早/最晚时间同年同月时范围才会缩小)
     */
    private void refreshPickers() {
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH);
        // A bound narrows a column only when every larger field matches it: months only in the
        // bound's year, days only in its year and month; with minDate on the 15th, that month
        // offers days 15 to month end and later months offer 1 onward.
        boolean minYear = year == minDate.get(Calendar.YEAR);
        boolean maxYear = year == maxDate.get(Calendar.YEAR);
        boolean minMonth = minYear && month == minDate.get(Calendar.MONTH);
        boolean maxMonth = maxYear && month == maxDate.get(Calendar.MONTH);

        setRange(yearPicker, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), year);
        setRange(monthPicker, minYear ? minDate.get(Calendar.MONTH) + 1 : 1,
                maxYear ? maxDate.get(Calendar.MONTH) + 1 : 12, month + 1);
        setRange(dayPicker, minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
        if (hourPicker != null) {
            hourPicker.setValue(selected.get(Calendar.HOUR_OF_DAY));
            minutePicker.setValue(selected.get(Calendar.MINUTE));
        }
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // The minimum is lowered first so that the new range is never empty in between.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        // Going from 15..31 to 1..10: the minimum drops to 1, the maximum becomes 10, the minimum
        // stays 1; setting the maximum to 10 first would leave the minimum 15 above it.
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
        // Set after the range changes, since changing the minimum or maximum recomputes wrapping
        // in NumberPicker; a wrapping wheel would jump from one end of the range to the other.
        picker.setWrapSelectorWheel(false);
    }

    private static void setStartOfDay(Calendar calendar) {
        // Zeroes the time of day in place, keeping the date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
