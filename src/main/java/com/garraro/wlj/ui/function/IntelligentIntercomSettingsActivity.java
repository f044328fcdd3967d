/*
 * Shows and changes two intercom switches kept in one shared-preferences file. The call switch is
 * stored as an int and changes only after HttpResultBack.setCallSwitchState reports isSuccess 1.
 * The image switch is a boolean that flips locally and is saved at once. Each button shows one of
 * two backgrounds matching its flag, and initView loads both flags from storage. Every click first
 * checks connectivity and stops with a toast when offline.
 */
package com.garraro.wlj.ui.function;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.dnake.evertalk.util.NetWorkUtils;
import com.dnake.evertalk.util.net.HttpResultBack;
import com.dnake.evertalk.util.net.HttpTaskListener;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.SPUtils;

/**
 * 智能对讲设置界面
 */

public class IntelligentIntercomSettingsActivity extends BaseActivity {
    /**
     * Mirrors the stored call switch: 0 reads as false, any other int as true.
     */
    private boolean mIsCall = false;
    /**
     * Mirrors the stored image switch; it is only saved locally and never sent to a server here.
     */
    private boolean mIsImage = false;

    Toolbar mTlHead;
    Button mBtnCall;
    Button mBtnImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_intercom_setting);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // A missing key gives the default 0, so the call switch starts off.
        int sipSwitchIndex = (int) SPUtils.getParam(this,
                "dnake_yunduijiang", "dnake_share_app_sip_switch", 0);
        if (sipSwitchIndex == 0) {
            mIsCall = false;
        } else {
            mIsCall = true;
        }
        if (mIsCall) {
            mBtnCall.setBackgroundResource(R.mipmap.intelligent_visitor_car);
        } else {
            mBtnCall.setBackgroundResource(R.mipmap.intelligent_visitor_no_car);
        }
        // The cast unboxes the stored Boolean; the default false applies when the key is absent.
        mIsImage = (boolean) SPUtils.getParam(this,
                "dnake_yunduijiang", "dnake_share_app_image_switch", false);
        if (mIsImage) {
            mBtnImage.setBackgroundResource(R.mipmap.intelligent_visitor_car);
        } else {
            mBtnImage.setBackgroundResource(R.mipmap.intelligent_visitor_no_car);
        }
    }

    public void OnClick(View view) {
        // Runs before the switch, so while offline neither switch changes, not even the local-only
        // image switch.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            MyApplication.showToast("网络连接不可用");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_call:
            case R.id.rl_call:
                //未接来电免打扰是否启用
                // The button and mIsCall flip, as the stored call switch does, only after the
                // server confirms.
                setMessageFree(mIsCall ? 0 : 1);
                break;
            // Background, flag and stored value all change together here, with no server call.
            case R.id.btn_image:
            case R.id.rl_image:
                //访客抓拍信息是否启用
                if (mIsImage) {
                    mBtnImage.setBackgroundResource(R.mipmap.intelligent_visitor_no_car);
                } else {
                    mBtnImage.setBackgroundResource(R.mipmap.intelligent_visitor_car);
                }
                mIsImage = !mIsImage;
                SPUtils.setParam(this, "dnake_yunduijiang",
                        "dnake_share_app_image_switch", mIsImage);
                MyApplication.showToast("设置成功");
                break;
            default:
                break;
        }
    }

    /**
     * Reads the user id (default 0) and uuid (default empty) from the same preferences file and
     * sends index as the new call switch. For example, with the switch on, index is 0, and a
     * confirmed reply turns it off.
     */
    private void setMessageFree(final int index) {
        int appUserId = (int) SPUtils.getParam(this,
                "dnake_yunduijiang", "dnake_share_app_user_id", 0);
        String uuId = (String) SPUtils.getParam(this,
                "dnake_yunduijiang", "dnake_share_app_uuid", "");
        LogUtil.i("IntelligentIntercomSettingsActivity.class" + "->"
                + "setMessageFree()->appUserId:" + appUserId + ",uuId:" + uuId + ",sipSwitch:" + index);
        HttpResultBack.setCallSwitchState(this, String.valueOf(appUserId),
                index, uuId, new HttpTaskListener() {
                    @Override
                    public void onSuccess(String content) {
                        LogUtil.i("IntelligentIntercomSettingsActivity.class" + "->"
                                + "setMessageFree()->content:" + content);
                        // An empty reply changes nothing and shows no toast.
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject jsonObject = JSONObject.parseObject(content);
                            int success = jsonObject.getIntValue("isSuccess");
                            if (success == 1) {
                                // Set from index rather than by negating, so the flag always
                                // equals the value the server accepted.
                                mIsCall = index == 1;
                                if (mIsCall) {
                                    mBtnCall.setBackgroundResource(R.mipmap.intelligent_visitor_car);
                                } else {
                                    mBtnCall.setBackgroundResource(R.mipmap.intelligent_visitor_no_car);
                                }
                                MyApplication.showToast("设置成功");
                                // Stored only after the server accepts, so the preference, the
                                // flag and the button stay in step.
                                SPUtils.setParam(IntelligentIntercomSettingsActivity.this,
                                        "dnake_yunduijiang", "dnake_share_app_sip_switch", index);
                            } else {
                                MyApplication.showToast("设置失败");
                            }
                        }
                    }

                    @Override
                    public void NotNet() {
                    }

                    @Override
                    public void fail() {
                        MyApplication.showToast("设置失败");
                    }

                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow sends a back key event through KeyBoardTools.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
