/*
 * Holds screen height and density in statics. At class load they come from the system resources;
 * after initScreen they come from the given activity's default display.
 */
package com.garraro.wlj.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类，在主界面中用initScreen初始化
 */
public class ScreenUtils {

    /**
     * The system values are a fallback for calls made before initScreen runs.
     */
    private static int sScreenH = Resources.getSystem().getDisplayMetrics().heightPixels;
    private static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Overwrites both statics with this activity's display, so later dp2px and getScreenH
        // calls use these values.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sScreenH = metrics.heightPixels;
        sDensity = metrics.density;
    }

    public static int getScreenH() {
        return sScreenH;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to nearest: at density 2.75, 10 dp gives 27.5 + 0.5,
        // which truncates to 28 px. Negative dp rounds toward zero instead.
        return (int) (dp * sDensity + 0.5f);
    }
}
