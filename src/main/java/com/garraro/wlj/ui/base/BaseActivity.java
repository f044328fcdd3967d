package com.garraro.wlj.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.MPermissionUtils;

/**
 * Base of the app's screens: an AppCompatActivity, so each screen can use its Toolbar as the
 * action bar. Every screen is kept in AppManager's stack while it lives (MainActivity, which is
 * not a BaseActivity, adds itself), and permission results go to MPermissionUtils, which holds
 * the listeners of pending requests.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
