/*
 * Shows the platform date dialog limited to a start-to-end range and returns the chosen day
 * formatted back as "yyyy-MM-dd HH:mm". Both bounds are parsed once in the constructor, and show
 * can be called more than once.
 */
package com.garraro.wlj.widget.timepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择对话框：在开始与结束时间("yyyy-MM-dd HH:mm")之间选择，结果同样格式
 */
public class TimePicker {

    /** 选择的内容，YMD只选年月日 */
    public enum MODE {
        YMD
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context mContext;
    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private boolean mCanTouch = true;
    private MODE mMode = MODE.YMD;

    public TimePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        mContext = context;
        mHandler = handler;
        // Parsing uses the device's default locale, the same locale used to format the result.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.getDefault());
        try {
            // A string that does not match the format ends construction with
            // IllegalArgumentException naming the format.
            mStart.setTime(sdf.parse(startDate));
            mEnd.setTime(sdf.parse(endDate));
        } catch (ParseException e) {
            throw new IllegalArgumentException("time format must be " + FORMAT, e);
        }
    }

    /**
     * 是否可以滚动选择
     */
    public void setTouchMode(boolean canTouch) {
        mCanTouch = canTouch;
    }

    public void setMode(MODE mode) {
        mMode = mode;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            Calendar selected = (Calendar) mStart.clone();
            // Only year, month and day are replaced, so the hour and minute come from the start
            // time: with a start at 08:30, any picked day is returned at 08:30.
            selected.set(year, month, dayOfMonth);
            Date time = selected.getTime();
            mHandler.handle(new SimpleDateFormat(FORMAT, Locale.getDefault()).format(time));
        }, mStart.get(Calendar.YEAR), mStart.get(Calendar.MONTH), mStart.get(Calendar.DAY_OF_MONTH));
        // Days before the start are disabled.
        dialog.getDatePicker().setMinDate(mStart.getTimeInMillis());
        // If end is before start, the maximum is clamped to start, leaving only the start day
        // selectable.
        dialog.getDatePicker().setMaxDate(Math.max(mStart.getTimeInMillis(), mEnd.getTimeInMillis()));
        // A disabled picker still shows the start day and returns it on confirm, but the user
        // cannot change it.
        dialog.getDatePicker().setEnabled(mCanTouch);
        dialog.show();
    }
}
