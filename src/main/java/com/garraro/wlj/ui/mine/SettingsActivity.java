/*
 * Settings screen that sends taps on its rows to other screens through UIHelper and handles
 * sign-out. OnClick picks the action by view id. The call-setting and message-free rows first need
 * a network connection and a non-null AppConfig.mHouse. logout asks for confirmation, then shuts
 * down push, the SDK session, SmartHomeService and the shared AppConfig state before opening the
 * login screen. The toolbar's up button is turned into a back key press.
 */
package com.garraro.wlj.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melsatra.dongsdk.DongSDKProxy;
import com.dnake.evertalk.service.SmartHomeService;
import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.SPUtils;
import com.melvirex.DongPushMsgManager;

public class SettingsActivity extends BaseActivity {

    Toolbar mTlHead;

    Button mBtnLoginOut;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding has to run before initView, because initView passes mTlHead to
        // setSupportActionBar.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            bar.setDisplayHomeAsUpEnabled(true);
            // The title is left empty, so the toolbar shows only the white back arrow.
            bar.setTitle("");
        }
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_and_security:
                UIHelper.showAccountSecurityActivity(this);
                break;
            case R.id.rl_call_setting:
                // Without a connection the toast is shown and break leaves the switch, so the
                // house check below never runs.
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    MyApplication.showToast("网络连接不可用");
                    break;
                }
                // logout sets AppConfig.mHouse to null, so after signing out this row takes the
                // no-house toast path.
                if (AppConfig.mHouse != null) {
                    UIHelper.showCallSettingActivity(this);
                } else {
                    MyApplication.showToast("您还没有房屋");
                }
                break;
            case R.id.rl_message_free:
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    MyApplication.showToast("网络连接不可用");
                    break;
                }
                if (AppConfig.mHouse != null) {
                    UIHelper.showMessageFreeActivity(this);
                } else {
                    MyApplication.showToast("您还没有房屋");
                }
                break;
            case R.id.rl_share:
                UIHelper.showAppShareActivity(this);
                break;
            case R.id.rl_about:
                UIHelper.showAboutActivity(this);
                break;
            case R.id.btn_login_out:
                logout();
                break;
            default:
                break;
        }
    }

    public void logout() {
        new AlertDialog.Builder(this)
                .setMessage("您确定要退出登录吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // The push request goes out with 0 and the push info list before loginOut ends
                    // the SDK session.
                    DongSDKProxy.requestSetPushInfo(0, DongPushMsgManager.getPushInfoList());
                    DongSDKProxy.loginOut();
                    // 停止客户端服务
                    stopService(new Intent(this, SmartHomeService.class));
                    SPUtils.setParam("IS_LOGIN", false); // 更新本地设置
                    // Clearing the shared user, house and device list means later reads of
                    // AppConfig see a signed-out state; the device list is emptied in place, not
                    // replaced.
                    AppConfig.mUser = null; // 清空数据
                    AppConfig.mHouse = null; // 清空数据
                    AppConfig.mDeviceInfoLIst.clear(); // 清空设备列表
                    // The login screen is opened only after all state above is cleared, and
                    // finishNOTLoginActivity is called last.
                    UIHelper.showLoginActivity(this);
                    AppManager.getAppManager().finishNOTLoginActivity();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is mapped to a simulated back key press; returning true stops the super
        // implementation from also handling the home item.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
