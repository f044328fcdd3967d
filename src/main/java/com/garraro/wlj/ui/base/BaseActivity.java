/*
 * Gives every screen one shared place for permission answers, so a screen that extends it gets
 * them delivered without an override of its own.
 */
package com.garraro.wlj.ui.base;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.garraro.wlj.util.MPermissionUtils;

/**
 * Base of the app's screens: an AppCompatActivity, so each screen can use its Toolbar as the
 * action bar. Permission results go to MPermissionUtils, which holds the listeners of pending
 * requests.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The default handling runs first; then the same three arguments are passed on unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
