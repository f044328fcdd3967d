/*
 * Lets the user switch two notification settings, for message-type and alarm-type notices, kept
 * together as one msgSwitch value from 0 to 3 in AppConfig.mCfigBean. initData decodes that value
 * into the mIsMessage and mIsAlarm flags and draws each button's image from them. A click flips
 * one flag and its image at once, then setMessageFree encodes both flags back into a value and
 * sends it to the server. The reply decides what sticks: success stores the new value, and every
 * path then calls initData so the buttons match the stored value.
 */
package com.garraro.wlj.ui.mine;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class MessageFreeActivity extends BaseActivity {
    Toolbar mTlHead;
    TextView mTvMessageTip;
    TextView mTvNotifyTip;
    Button mBtnMessage;
    Button mBtnAlarm;


    /**
     * Flags mirror the two buttons; they hold the accepted state except between a click and its
     * server reply.
     */
    private boolean mIsMessage = false;
    private boolean mIsAlarm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_free);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //给左上角图标的左边加上一个返回的图标
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            //使左上角显示返回键
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }


        // Both tip texts are built at runtime so they carry the app_name string.
        mTvMessageTip.setText("启用该功能后，您将不会收到来自“" + getString(R.string.app_name) + "”的“消息类“通知");
        mTvNotifyTip.setText("启用该功能后，您将不会收到来自“" + getString(R.string.app_name) + "”的“报警类“通知");

    }

    private void initData() {
        // Decoding table: 0 sets both flags, 1 only mIsMessage, 2 only mIsAlarm, 3 neither; any
        // other value leaves the flags as they were.
        int msgFree = AppConfig.mCfigBean.getMsgSwitch();

        switch (msgFree) {
            case 0:
                mIsMessage = true;
                mIsAlarm = true;
                break;
            case 1:
                mIsMessage = true;
                mIsAlarm = false;
                break;
            case 2:
                mIsMessage = false;
                mIsAlarm = true;
                break;
            case 3:
                mIsMessage = false;
                mIsAlarm = false;
                break;
        }

        // Images follow the flags: intelligent_visitor_car for true, intelligent_visitor_no_car
        // for false.
        if (mIsMessage) {
            mBtnMessage.setBackgroundResource(R.mipmap.intelligent_visitor_car);
        } else {
            mBtnMessage.setBackgroundResource(R.mipmap.intelligent_visitor_no_car);
        }
        if (mIsAlarm) {
            mBtnAlarm.setBackgroundResource(R.mipmap.intelligent_visitor_car);
        } else {
            mBtnAlarm.setBackgroundResource(R.mipmap.intelligent_visitor_no_car);
        }
    }

    /**
     * Image and flag change before the request so the tap shows at once; if the request does not
     * succeed, initData puts both back from the stored value.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_message:
                if (mIsMessage) {
                    mBtnMessage.setBackgroundResource(R.mipmap.intelligent_visitor_no_car);
                } else {
                    mBtnMessage.setBackgroundResource(R.mipmap.intelligent_visitor_car);
                }
                mIsMessage = !mIsMessage;
                setMessageFree();
                break;
            case R.id.btn_alarm:
                if (mIsAlarm) {
                    mBtnAlarm.setBackgroundResource(R.mipmap.intelligent_visitor_no_car);
                } else {
                    mBtnAlarm.setBackgroundResource(R.mipmap.intelligent_visitor_car);
                }
                mIsAlarm = !mIsAlarm;
                setMessageFree();
                break;
        }
    }

    /**
     * 消息免打扰
     */
    private void setMessageFree() {
        // Inverse of the table in initData. The third branch is reached only when at least one
        // flag is true and it is not the message-only case, so !mIsMessage there means alarm alone
        // and gives 2; both true falls through to 0.
        int msgFree = 0;
        if (!mIsMessage && !mIsAlarm) {
            msgFree = 3;
        } else if (mIsMessage && !mIsAlarm) {
            msgFree = 1;
        } else if (!mIsMessage) {
            msgFree = 2;
        } else {
            msgFree = 0;
        }
        setMessageFree(msgFree);
    }

    /**
     * 消息免打扰
     *
     * @param msgSwitch 免打扰开关值(0-3)
     */
    private void setMessageFree(final int msgSwitch) {
        // msgSwitch is final so the success callback can store the exact value that was sent.
        LogUtil.i("MessageFreeActivity.class->setMessageFree()->msgSwitch:" + msgSwitch);
        SmartHomeAPI.setMessageFree(String.valueOf(AppConfig.mUser.getId()),
                String.valueOf(AppConfig.mHouse.getRoomId()),
                String.valueOf(msgSwitch),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        LogUtil.i("MessageFreeActivity.class->setMessageFree()->onSuccess:" + response);
                        JSONObject obj = JSONObject.parseObject(response);
                        if (obj.getIntValue("rstCode") == 1000) {
                            if (obj.getBooleanValue("result")) {
                                // Storing before initData matters, because initData reads
                                // mCfigBean. For example, with 1 stored, tapping alarm sets both
                                // flags and sends 0; success stores 0, while failure leaves 1 so
                                // initData turns the alarm flag back off.
                                AppConfig.mCfigBean.setMsgSwitch(msgSwitch);
                                initData();
                                MyApplication.showToast("设置成功");
                            } else {
                                // A false result, a non-1000 rstCode and a transport failure all
                                // end the same way: a redraw from the unchanged stored value and a
                                // failure toast.
                                initData();
                                MyApplication.showToast("设置失败");
                            }
                        } else {
                            initData();
                            MyApplication.showToast("设置失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        initData();
                        MyApplication.showToast("设置失败");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow passes the back key code to KeyBoardTools.actionKey, as in
            // MemberInfoEditActivity.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
