/*
 * Handles account cancellation for the logged-in user. A checkbox toggles mIsAgree, a link opens
 * the cancellation agreement, and the cancel button sends a delete request. The request is sent
 * only when the network is connected and the agreement has been accepted. mIsAgree is the one
 * piece of state shared by the checkbox and button handlers. The server reply is parsed in an
 * asynchronous callback and reported to the user only by toasts.
 */
package com.garraro.wlj.ui.mine;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class AccountCancelActivity extends BaseActivity {
    private static String TAG = "AccountCancelActivity";
    Toolbar mTbTitle;

    ImageView mIvAgree;
    /**
     * Starts false, so each new screen needs a tap on the checkbox before cancelling can proceed.
     */
    private boolean mIsAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancel);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }


    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_agree:
                // Flips the agreement state and swaps the checkbox image to match: the checked
                // image when true, the unchecked one when false.
                mIsAgree = !mIsAgree;
                mIvAgree.setBackgroundResource(mIsAgree ? R.mipmap.eagle_eye_unauthorized_device_checked : R.mipmap.eagle_eye_unauthorized_device_unchecked);
                break;
            case R.id.tv_cancel_agree:
                // Opens the agreement with a fixed title instead of the link's text.
                UIHelper.showAgreementActivity(this,"注销协议");
                break;
            case R.id.btn_account_cancel:
                // The checks run in order: network, then agreement, then logged-in user. The first
                // failing check shows a toast and stops; a null mUser silently sends nothing.
                if(!NetWorkUtils.isNetworkConnected(AccountCancelActivity.this)){
                    MyApplication.showToast(R.string.no_net_work);
                    return;
                }
                if(!mIsAgree){
                    MyApplication.showToast("请先阅读并同意相关协议");
                    return;
                }
                if(AppConfig.mUser!=null){
                    delUserAccount(AppConfig.mUser.getId(),AppConfig.mUser.getMobile());
                }
                break;
        }
    }

    /**
     * Sends the user id as text together with the phone number; the result arrives later through
     * the handler's callbacks.
     */
    private void delUserAccount(int uid,String phone ) {
        SmartHomeAPI.delUserAccount(String.valueOf(uid),phone,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                Log.i(TAG,"delUserAccount()->onSuccess:"+res);
                String failMessage = "帐号注销失败";
                // A body of the literal text null is treated as failure before parsing, because it
                // carries no object to read rstCode from.
                if(res.equals("null")){
                    MyApplication.showToast(failMessage);
                    return;
                }
                JSONObject resultJson = JSONObject.parseObject(new String(responseBody));
                // Only rstCode 1000 lets the result flag decide the outcome. Any other code, or a
                // false result, shows the failure toast; getIntValue gives 0 when the key is
                // missing.
                int rstCode = resultJson.getIntValue("rstCode");
                if (rstCode == 1000) {
                    Boolean result = resultJson.getBooleanValue("result");
                    MyApplication.showToast(result?"帐号注销成功":failMessage);
                } else {
                    MyApplication.showToast(failMessage);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // HTTP or network failures get their own message, separate from a refused
                // cancellation.
                MyApplication.showToast("帐号注销异常");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes back through an injected back key, so the hardware back handling applies.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
