/*
 * Stand-in for the SIP intercom SDK's service check (com.dnake.evertalk.util.CommonUtils): asks the
 * activity manager whether a service of the class is running.
 */
package com.dnake.evertalk.util;

import android.app.ActivityManager;
import android.content.Context;

public class CommonUtils {

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
