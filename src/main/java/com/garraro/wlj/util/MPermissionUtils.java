/*
 * Runs the runtime permission flow. requestPermissionsResult works out which permissions are
 * missing, then either calls the listener at once or asks the system, keeping the request code and
 * listener in static fields. The screen's onRequestPermissionsResult must forward its arguments to
 * the method of the same name here, which matches the code, clears the stored pair and reports the
 * outcome. Only one request can be pending, because a new one overwrites the stored pair.
 * showTipsDialog offers the app's settings page after a refusal.
 */
package com.garraro.wlj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。界面的onRequestPermissionsResult需转给本类的同名方法。
 */
public class MPermissionUtils {

    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * 已全部授予时直接回调，否则向用户申请未授予的权限
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        // Below Android M permissions are granted at install time, so the list stays empty and the
        // listener is told "granted" right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        // Stored before asking so the later result can be matched; an earlier pending listener is
        // dropped here.
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    /**
     * 权限申请结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mOnPermissionListener == null) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // Cleared before the callback, so a repeated or late result with the same code is ignored,
        // and the listener may start a new request from inside its callback.
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty result array, as when the request is interrupted, counts as denied; otherwise
        // every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 权限被拒绝后的提示，可去设置中打开
     *
     * @param type 1相机 4存储
     */
    public static void showTipsDialog(final Context context, int type) {
        String permission;
        // Any type other than 1 or 4 falls back to the generic wording.
        switch (type) {
            case 1:
                permission = "相机";
                break;
            case 4:
                permission = "存储";
                break;
            default:
                permission = "必要";
                break;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少" + permission + "权限，该功能暂时无法使用。如需使用，请点击“设置”-“权限”打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + context.getPackageName()));
                    // NEW_TASK is required when context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }
}
