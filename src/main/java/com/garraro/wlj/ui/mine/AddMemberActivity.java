/*
 * Looks up another registered user by phone number so they can be added as a member of the current
 * house. A number can be submitted from the keyboard's search action or from the search text view.
 * Both paths hide the keyboard, trim the input, check that it is non-empty and a valid mobile
 * number, then call searchUser. A reply code of 1000 opens the member info screen with the first
 * returned user, and 1015 tells the user the number is not registered.
 */
package com.garraro.wlj.ui.mine;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.MemberInfoWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.DataCheckUtil;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 添加成员
 */
public class AddMemberActivity extends BaseActivity {
    Toolbar mTlHead;
    EditText mEtPhone;

    /**
     * Holds the most recently created instance so other code can reach it statically; it is
     * assigned in onCreate after binding.
     */
    public static AddMemberActivity mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        mInstance = this;
        initView();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // Only the IME search action is handled here; returning false for other actions leaves
        // them to the default editor behaviour.
        mEtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardTools.hideKeyBoard(AddMemberActivity.this, mEtPhone);
                    String phone = mEtPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        MyApplication.showToast("手机号不能为空");
                    } else {
                        if (!DataCheckUtil.isMobile(phone)) {
                            MyApplication.showToast("非法手机号");
                        } else {
                            searchUser(phone);
                        }
                    }
                    // Returns true even when validation fails, so the search action counts as
                    // consumed whatever the input was.
                    return true;
                }
                return false;
            }
        });
    }

    private void searchUser(String phone) {
        // Sends the current user's id, the current house's room id and the phone number, all as
        // text, so AppConfig.mUser and AppConfig.mHouse are read at this point.
        SmartHomeAPI.searchUser(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()), phone, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String resultStr = new String(response);
                LogUtil.i("AddMemberActivity.class->searchUser()->onSuccess:" + resultStr);
                JSONObject resultJson = JSONObject.parseObject(resultStr);
                int rstCode = resultJson.getIntValue("rstCode");

                // On 1000 the whole body is parsed again into the wrapper bean, and the first
                // entry of its user list is shown. Codes other than 1000 and 1015 produce no
                // message.
                if (rstCode == 1000) {
                    MemberInfoWrapperBean bean = JSON.parseObject(resultStr,MemberInfoWrapperBean.class);
                    MemberInfoWrapperBean.UsersBean usersBean = bean.getUsers().get(0);
                    UIHelper.showMemberInfoActivity(AddMemberActivity.this, usersBean);

                } else if (rstCode == 1015) {
                    MyApplication.showToast("系统中未查到该手机号相关信息,请先用APP注册");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every HTTP or network failure is shown as a timeout, whatever its cause.
                MyApplication.showToast("请求超时");
            }
        });
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            // This repeats the validation of the editor-action path, so a change to one path
            // should be made to the other as well.
            case R.id.tv_search:
                KeyBoardTools.hideKeyBoard(this, mEtPhone);
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyApplication.showToast("手机号不能为空");
                } else {
                    if (!DataCheckUtil.isMobile(phone)) {
                        MyApplication.showToast("非法手机号");
                    } else {
                        searchUser(phone);
                    }
                }
                break;
        }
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
