/*
 * Converts between date strings and Unix timestamps in seconds, both held as strings, using the
 * default locale and time zone.
 */
package com.garraro.wlj.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换，时间戳以秒为单位
 */
public class TimeFormat {

    /**
     * 日期字符串转时间戳（秒），解析失败返回空串
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            // Integer division drops the milliseconds, so 1500 ms becomes "1".
            return String.valueOf(sdf.parse(date).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 时间戳（秒）转日期字符串，空时间戳返回空串
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty()) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Seconds are multiplied by 1000 for Date; non-numeric text throws NumberFormatException
        // to the caller.
        return sdf.format(new Date(Long.parseLong(seconds) * 1000));
    }
}
