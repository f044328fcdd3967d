/*
 * Screen for adding a person to the current house as a member, in one of two modes chosen by the
 * VIRTUAL_MEMBER_INFO_TYPE extra. initView reads the extras and shows either a read-only layout
 * filled from a passed UsersBean or an input layout prefilled with an ID card number. The add
 * button's OnClick checks the network and then calls addHouseUser. addHouseUser takes the name and
 * ID from whichever layout is in use, validates them and posts them through SmartHomeAPI with the
 * user id and room id from AppConfig. The response code decides which toast appears.
 */
package com.garraro.wlj.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.MemberInfoWrapperBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.DataCheckUtil;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.StringUtil;
import com.garraro.wlj.util.TimeFormat;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class VirtualMemberInfoActivity extends BaseActivity {

    Toolbar mTlHead;

    LinearLayout mLlHaveMember;

    LinearLayout mLlNotHaveMember;

    TextView mTvNotHaveTip;

    TextView mTvMemberName;

    TextView mTvMemberIdCard;

    EditText mEtMemberName;

    EditText mEtMemberIdCard;

    /**
     * True when an existing member was passed in; it is set once in initView and read again by
     * addHouseUser to choose which views supply the data.
     */
    private boolean mIsHave;

    private MemberInfoWrapperBean.UsersBean mUsersBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_member_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle("");
        }
        Intent intent = getIntent();
        // A missing extra defaults to false, so the input mode is used.
        mIsHave = intent.getBooleanExtra("VIRTUAL_MEMBER_INFO_TYPE", false);
        if (mIsHave) {
            mUsersBean = (MemberInfoWrapperBean.UsersBean) intent.getSerializableExtra("VIRTUAL_MEMBER_INFO_EDIT");
            mTvMemberName.setText(mUsersBean.getName());
            mTvMemberIdCard.setText(mUsersBean.getMobile());
            mLlHaveMember.setVisibility(View.VISIBLE);
        } else {
            String idCard = intent.getStringExtra("VIRTUAL_MEMBER_INFO_ID_CARD");
            mLlNotHaveMember.setVisibility(View.VISIBLE);
            mTvNotHaveTip.setVisibility(View.VISIBLE);
            // The passed ID card number prefills the editable field, and the name field is left
            // for the user to fill.
            mEtMemberIdCard.setText(idCard);
        }
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_member :
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    MyApplication.showToast("网络连接不可用");
                    break;
                }
                addHouseUser();
                break;
            default:
                break;
        }
    }

    private void addHouseUser() {
        String name;
        String idNo;
        // In the existing-member mode the values are read from the read-only text views and skip
        // the empty and ID card checks below.
        if (mIsHave) {
            name = mTvMemberName.getText().toString();
            idNo = mTvMemberIdCard.getText().toString();
        } else {
            // Input is trimmed first, so a name of only spaces becomes empty and fails the first
            // check. The checks run as name, ID, then ID format, and the first one that fails
            // shows its toast and returns.
            name = mEtMemberName.getText().toString().trim();
            idNo = mEtMemberIdCard.getText().toString().trim();
            if (TextUtil.isEmpty(name)) {
                MyApplication.showToast("姓名不能为空");
                return;
            }
            if (TextUtil.isEmpty(idNo)) {
                MyApplication.showToast("身份证号不能为空");
                return;
            }
            if (!DataCheckUtil.CheckIdCard(idNo)) {
                MyApplication.showToast("非法身份证号");
                return;
            }
        }
        // This check applies to both modes.
        if (StringUtil.isContainSpecial(name)) {
            MyApplication.showToast("姓名不能包含特殊字符");
            return;
        }
        // The same idNo is passed in two argument positions, "0" and "2" are sent as fixed values,
        // and the fixed date 9999-12-30 is converted with the pattern yyyy-MM-dd.
        SmartHomeAPI.addHouseUser(String.valueOf(AppConfig.mUser.getId()),
                String.valueOf(AppConfig.mHouse.getRoomId()), name, "0", idNo, idNo,
                 "2", TimeFormat.date2TimeStamp("9999-12-30", "yyyy-MM-dd"),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset.
                        String result = new String(responseBody);
                        LogUtil.i("MemberInfoActivity.class->addRoomUser()->onSuccess:" + result);
                        // rstCode 1000 shows a success toast and 1010 a duplicate-member toast.
                        // Any other code shows nothing, including 0 when fastjson finds no
                        // rstCode.
                        int rstCode = JSONObject.parseObject(result).getIntValue("rstCode");
                        if (rstCode == 1000) {
                            MyApplication.showToast("添加成功");
                        } else if (rstCode == 1010) {
                            MyApplication.showToast("该用户已经是您的家庭成员了");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Every failure shows the timeout toast, whatever the status code or
                        // error.
                        MyApplication.showToast("网络请求超时");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key, and true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
