/*
 * Holds the application context for static access and starts activity tracking on init; getContext
 * returns null until init has run.
 */
package com.garraro.wlj.util;

import android.app.Application;
import android.content.Context;

/**
 * 全局Context工具类
 */
public class ContextUtil {

    private static Context sContext;

    /**
     * 在Application中初始化，同时开始登记界面栈
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        // Only an Application can register lifecycle callbacks, so any other context is stored
        // without tracking.
        if (sContext instanceof Application) {
            AppManager.getAppManager().clear();
            ((Application) sContext).registerActivityLifecycleCallbacks(AppManager.getAppManager());
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
