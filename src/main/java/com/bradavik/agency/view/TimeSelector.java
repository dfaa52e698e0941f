package com.bradavik.agency.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker: opens at the time set with setTime (today when none), and hands the picked date
 * to the ResultHandler as text in the format given to setTime.
 */
public class TimeSelector {

    /** What is picked: year, month and day, or year and month. */
    public enum MODE {
        YMD,
        YM
    }

    /** Gets the picked date as text. */
    public interface ResultHandler {
        void handle(String time);
    }

    private final Activity activity;
    private final ResultHandler handler;
    private final Calendar selected = Calendar.getInstance();
    private Calendar end;
    private Calendar start;
    private String format = "yyyy-MM-dd";
    private MODE mode = MODE.YMD;

    public TimeSelector(Activity activity, ResultHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * The date the picker opens at and the latest date it offers (none when empty), both in
     * format, which is also the format of the result. A time that does not parse leaves today.
     */
    public void setTime(String currentTime, String endTime, String format) {
        this.format = format;
        selected.setTimeInMillis(System.currentTimeMillis());
        Calendar current = parse(currentTime);
        if (current != null) {
            selected.setTimeInMillis(current.getTimeInMillis());
        }
        end = parse(endTime);
    }

    /**
     * As setTime, and the earliest date offered is the first of January of startYear.
     */
    public void setTimeRange(int startYear, String currentTime, String endTime, String format) {
        setTime(currentTime, endTime, format);
        start = Calendar.getInstance();
        start.clear();
        start.set(startYear, Calendar.JANUARY, 1);
    }

    /**
     * As setTime, and the earliest date offered is startTime itself (the picker opens there).
     */
    public void setDateRange(String startTime, String endTime, String format) {
        setTime(startTime, endTime, format);
        start = parse(startTime);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, mode == MODE.YM ? 1 : dayOfMonth);
                selected.setTimeInMillis(picked.getTimeInMillis());
                handler.handle(new SimpleDateFormat(format, Locale.CHINA).format(picked.getTime()));
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        if (start != null) {
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        dialog.show();
    }

    private Calendar parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
