/*
 * Logs under one fixed tag, but stays silent until init() is called; nothing turns it off again.
 */
package com.garraro.wlj.util;

import android.util.Log;

/**
 * 自定义Log输出工具类，init()之后才输出
 */
public class LogUtil {

    private static final String TAG = "wlj";
    private static boolean sEnabled;

    public static void init() {
        sEnabled = true;
    }

    public static void i(String msg) {
        if (sEnabled) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sEnabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
