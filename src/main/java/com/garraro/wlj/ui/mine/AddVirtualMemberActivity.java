/*
 * Lets the user look up a person by ID card number before adding them as a virtual member of the
 * current room. The keyboard's search action and the tv_search button run the same check (not
 * empty, then DataCheckUtil.CheckIdCard). If the check passes, they call searchUser, which sends
 * the current user id, room id and number to SmartHomeAPI.searchUser. The reply's rstCode decides
 * whether UIHelper opens the member info screen with the found user's bean or with just the
 * number. Views are filled by ButterKnife, so they can be used only after bind runs in onCreate.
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
import android.widget.Toast;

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

public class AddVirtualMemberActivity extends BaseActivity {


    /**
     * Filled by AddVirtualMemberActivity_ViewBinding from tl_head and et_id_card; both are null
     * before ButterKnife.bind and after unbind.
     */
    Toolbar mTlHead;
    EditText mEtIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_virtual_member);
        // Must run before initView, which dereferences the mTlHead and mEtIdCard fields that this
        // call assigns.
        ButterKnife.bind(this);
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

        mEtIdCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled, and it is consumed by returning true; any
                // other action returns false so the framework's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    KeyBoardTools.hideKeyBoard(AddVirtualMemberActivity.this, mEtIdCard);

                    // Trimmed, so input made only of whitespace counts as empty.
                    String idCard = mEtIdCard.getText().toString().trim();
                    if (TextUtils.isEmpty(idCard)) {
                        Toast.makeText(AddVirtualMemberActivity.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!DataCheckUtil.CheckIdCard(idCard)) {
                        Toast.makeText(AddVirtualMemberActivity.this, "非法身份证号", Toast.LENGTH_SHORT).show();
                    } else {
                        searchUser(idCard);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Invoked by the debounced click listener that the binding attaches to tv_search; it repeats
     * the editor-action validation so both entry points behave alike.
     */
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.tv_search:

                KeyBoardTools.hideKeyBoard(this, mEtIdCard);

                String idCard = mEtIdCard.getText().toString().trim();
                if (TextUtils.isEmpty(idCard)) {
                    Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!DataCheckUtil.CheckIdCard(idCard)) {
                    Toast.makeText(this, "非法身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    searchUser(idCard);
                }
                break;
        }
    }


    private void searchUser(String idCard) {
        // The user and room ids are read from AppConfig.mUser and AppConfig.mHouse, so both must
        // be set before a search.
        SmartHomeAPI.searchUser(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()), idCard,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        // Decoded with the platform default charset.
                        String responseJson = new String(responseBody);
                        LogUtil.i("AddMemberActivity.class->searchUser()->onSuccess:" + responseJson);

                        JSONObject mJsonObject = JSONObject.parseObject(responseJson);
                        // fastjson's getIntValue yields 0 for a missing key, so a reply without
                        // rstCode matches neither branch and nothing is shown.
                        int rstCode = mJsonObject.getIntValue("rstCode");

                        if (rstCode == 1000) {//搜索的账号已存在
                            MemberInfoWrapperBean memberInfo = JSON.parseObject(responseJson, MemberInfoWrapperBean.class);
                            // Only the first user in the list is passed on; the list must hold at
                            // least one entry or get(0) throws.
                            MemberInfoWrapperBean.UsersBean users = memberInfo.getUsers().get(0);
                            UIHelper.showVirtualMemberInfoActivity(AddVirtualMemberActivity.this, users);

                        } else if (rstCode == 1015) {//搜索的新用户

                            // With no user bean to pass, the info screen receives only the
                            // validated, trimmed number captured from the parameter.
                            UIHelper.showVirtualMemberInfoActivity(AddVirtualMemberActivity.this, idCard);

                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Every failure, whatever its status code or error, shows this same toast.
                        MyApplication.showToast("网络请求超时");
                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initView arrives as android.R.id.home; it is consumed and passed
        // on as KEYCODE_BACK to KeyBoardTools.actionKey.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
