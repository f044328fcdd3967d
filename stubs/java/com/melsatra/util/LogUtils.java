/*
 * Stand-in for the Dong intercom SDK's logger (com.melsatra.util.LogUtils): writes to the Android log.
 */
package com.melsatra.util;

import android.util.Log;

public class LogUtils {

    public static void i(String msg) {
        Log.i("DongSDK", msg);
    }
}
