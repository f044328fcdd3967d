/*
 * Input helpers: send one full key press to the current activity, or hide the soft keyboard for a
 * given view's window.
 */
package com.garraro.wlj.util;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 按键与软键盘工具类
 */
public class KeyBoardTools {

    /**
     * 向当前界面模拟一次按键（按下并抬起），如返回键
     */
    public static void actionKey(final int keyCode) {
        final Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            return;
        }
        // Both events go through the UI thread, down before up, so the activity sees one complete
        // press, for example of the back key.
        activity.runOnUiThread(() -> {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        });
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view only supplies the window token; flag 0 sets no condition on hiding.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
