/*
 * Stand-in for the video helper library's logger (com.fenvoVel.util.LogUtils): writes to the Android log.
 */
package com.fenvoVel.util;

import android.util.Log;

public class LogUtils {

    public static void i(String msg) {
        Log.i("fenvoVel", msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
