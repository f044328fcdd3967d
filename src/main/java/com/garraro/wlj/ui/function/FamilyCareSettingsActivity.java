/*
 * Lets the user choose which members of the current room get family care, and saves that choice to
 * the server. After the views are bound, initView labels the house from AppConfig.mHouse, and
 * getRoomUsers loads the room's members into a FamilyCareAdapter. Tapping a row flips that
 * member's careMember flag between "0" and "1". The save button calls setCareMember, which reads
 * the flags back from the same adapter list, joins the flagged uids with "-" and posts them. The
 * adapter field stays null until a load succeeds, so a save before then does nothing.
 */
package com.garraro.wlj.ui.function;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.function.adapter.FamilyCareAdapter;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FamilyCareSettingsActivity extends BaseActivity {
    /**
     * Set only after a load that returns rstCode 1000. Its list is the state that row taps change
     * and that setCareMember reads; null means nothing has been loaded.
     */
    private FamilyCareAdapter mFamilyCareAdapter;

    /**
     * These view fields are package-visible so FamilyCareSettingsActivity_ViewBinding can assign
     * them; they stay null until ButterKnife.bind runs.
     */
    Toolbar mTlHead;
    TextView mTvHouseName;
    ListView mLvFamilyMember;
    TextView mTvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_care_setting);
        // Must run before initView, which uses mTlHead and mTvHouseName as set by the binding.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // Joins the community, zone, building, unit and room names with "-" and appends a suffix
        // after the room; e.g. A, 2, 3, 1, 101 gives "A-2-3-1-101" plus the suffix. The label is
        // left as is when no house is selected.
        if (AppConfig.mHouse != null) {
            mTvHouseName.setText(AppConfig.mHouse.getCommunityName() + "-" +
                    AppConfig.mHouse.getZoneName() + "-" +
                    AppConfig.mHouse.getBuildingName() + "-" +
                    AppConfig.mHouse.getUnitName() + "-" +
                    AppConfig.mHouse.getRoomName() + "室");
        }
    }

    private void initData() {
        getRoomUsers();
    }

    /**
     * The binding calls this by name for tv_agreement and btn_save, so the name OnClick must stay
     * as it is.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                UIHelper.showAgreementActivity(this, "亲人关怀协议");
                break;
            case R.id.btn_save:
                setCareMember();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the room's members for AppConfig.mUser and AppConfig.mHouse; both must be non-null,
     * or the argument building throws before any request. Only rstCode 1000 builds the adapter;
     * any other code leaves the list empty and mFamilyCareAdapter null.
     */
    private void getRoomUsers() {
        SmartHomeAPI.getRoomUsers(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()),
                "0", "50", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        // Decoded with the platform default charset.
                        String result = new String(arg2);
                        LogUtil.i("FamilyCareSettingsActivity.class" + "->" + "getRoomUsers()->onSuccess:" + result);
                        final JSONObject jsonObject = JSONObject.parseObject(result);
                        int code = jsonObject.getIntValue("rstCode");
                        if (code == 1000) {
                            // The body is parsed twice: once as a JSONObject to read rstCode, then
                            // into MemberWrapperBean for the households list.
                            MemberWrapperBean memberWrapperBean = JSON.parseObject(result, MemberWrapperBean.class);
                            final List<MemberWrapperBean.HouseholdsBean> list = memberWrapperBean.getHouseholds();
                            mFamilyCareAdapter = new FamilyCareAdapter(FamilyCareSettingsActivity.this);
                            mFamilyCareAdapter.setData(list);
                            mLvFamilyMember.setAdapter(mFamilyCareAdapter);
                            // Called after setAdapter so the height is measured from the new rows.
                            FamilyCareAdapter.setListViewHeightBasedOnChildren(mLvFamilyMember);

                            // The listener holds the same list object given to the adapter, so
                            // flipping a bean here changes what setCareMember later reads.
                            mLvFamilyMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    MemberWrapperBean.HouseholdsBean bean = list.get(position);
                                    // Any value other than "0" counts as selected and flips to
                                    // "0"; a null careMember would throw here.
                                    if (bean.getCareMember().equals("0")) {
                                        bean.setCareMember("1");
                                    } else {
                                        bean.setCareMember("0");
                                    }
                                    mFamilyCareAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        // After a failure the list stays empty, and saving returns early because
                        // the adapter is null.
                        MyApplication.showToast("网络请求超时");
                    }
                });
    }

    private void setCareMember() {
        // the member list has not been loaded yet
        if (mFamilyCareAdapter == null) {
            return;
        }
        // The adapter's list carries every row toggle made since the load.
        List<MemberWrapperBean.HouseholdsBean> list = mFamilyCareAdapter.getData();
        List<String> listString = new ArrayList<>();
        for (MemberWrapperBean.HouseholdsBean bean : list) {
            if (bean.getCareMember().equals("1")) {
                listString.add(bean.getUid());
            }
        }
        LogUtil.i("FamilyCareSettingsActivity.class" + "->" + "setCareMember()->" + "careUserId:" + StringUtil.listToString(listString, "-"));
        String careUserId = null;
        // With no member selected, "0" is sent; otherwise the uids are joined with "-", e.g. uids
        // 12 and 34 give "12-34".
        if (listString.size() == 0) {
            careUserId = "0";
        } else {
            careUserId = StringUtil.listToString(listString, "-");
        }
        SmartHomeAPI.setCareMember(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()),
                careUserId, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        String result = new String(arg2);
                        LogUtil.i("FamilyCareSettingsActivity.class" + "->" + "setCareMember()" + "->onSuccess:" + result);
                        final JSONObject jsonObject = JSONObject.parseObject(result);
                        int code = jsonObject.getIntValue("rstCode");
                        // A toast appears only for rstCode 1000, and the boolean result field
                        // picks which one; other codes and failures show nothing.
                        boolean ret = false;
                        if (code == 1000) {
                            //关怀成员设置成功
                            ret = jsonObject.getBoolean("result");
                            if (ret) {
                                Toast.makeText(FamilyCareSettingsActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(FamilyCareSettingsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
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
