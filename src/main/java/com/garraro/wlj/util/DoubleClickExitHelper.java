/*
 * Turns the back key into a two-step exit: the first press arms a flag, shows a toast and
 * schedules a reset after EXIT_INTERVAL, and a second press while armed cancels the reset and the
 * toast and finishes the activity.
 */
package com.garraro.wlj.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 双击返回键退出：两秒内第二次按返回键才结束界面
 */
public class DoubleClickExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsOnKeyBacking;
    private Toast mBackToast;

    private final Runnable mResetRunnable = () -> {
        mIsOnKeyBacking = false;
        if (mBackToast != null) {
            mBackToast.cancel();
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (mIsOnKeyBacking) {
            // Removing the pending reset stops it from running against an activity that is
            // finishing.
            mHandler.removeCallbacks(mResetRunnable);
            if (mBackToast != null) {
                mBackToast.cancel();
            }
            mActivity.finish();
        } else {
            mIsOnKeyBacking = true;
            mBackToast = Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT);
            mBackToast.show();
            mHandler.postDelayed(mResetRunnable, EXIT_INTERVAL);
        }
        // true for both presses, so the caller consumes the back key; other keys return false and
        // get normal handling.
        return true;
    }
}
