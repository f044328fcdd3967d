/*
 * Lists the intercom devices held in the shared AppConfig.mDeviceInfoLIst and opens the video view
 * for a tapped device that is online. initData binds the adapter to that shared list and fetches
 * from the server only when the list is empty, so a list filled earlier is reused as is. A fetch
 * that succeeds clears the shared list, orders the beans through ProcessType, converts each one
 * into a DeviceInfo and refreshes the adapter. A tap stores the chosen device in
 * DongConfiguration.mDeviceInfo before checking whether it is online.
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

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoDevice;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.DeviceInfoWrapperBean;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.function.adapter.DeviceInfoAdapter;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class IntelligentIntercomActivity extends BaseActivity {
    /**
     * Bound to AppConfig.mDeviceInfoLIst itself, so changes made in getDeviceByApp appear after
     * notifyDataSetChanged.
     */
    private DeviceInfoAdapter mInfoAdapter;

    /**
     * Assigned by IntelligentIntercomActivity_ViewBinding; null until ButterKnife.bind runs.
     */
    Toolbar mTlHead;
    ListView mLvIntercomRecord;
    View mNoDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_intercom);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    private void initData() {
        mInfoAdapter = new DeviceInfoAdapter(this);
        mInfoAdapter.setData(AppConfig.mDeviceInfoLIst);
        mLvIntercomRecord.setAdapter(mInfoAdapter);
        // Fetches only when the shared list is empty; a non-empty list from an earlier visit is
        // shown without a refresh.
        if (AppConfig.mDeviceInfoLIst.size() == 0) {
            getDeviceByApp();
        }
        mLvIntercomRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the shared list directly, which matches the rows
                // because the adapter holds that same list.
                DongConfiguration.mDeviceInfo = AppConfig.mDeviceInfoLIst.get(position);
                if (DongConfiguration.mDeviceInfo.isOnline) {
                    //设备在线，进入可视对讲界面
                    UIHelper.showVideoViewActivity(IntelligentIntercomActivity.this, true, "");
                } else {
                    MyApplication.showToast("设备离线");
                }
            }
        });
    }

    /**
     * Requests the devices for AppConfig.mUser. A literal "null" body is dropped before parsing,
     * rstCode 1015 shows a toast, and any other code leaves the list as it was.
     */
    private void getDeviceByApp() {
        SmartHomeAPI.getDeviceByApp(String.valueOf(AppConfig.mUser.getId()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                LogUtil.i("IntelligentIntercomActivity" + ".class->onSuccess:" + result);
                if (result.equals("null")) {
                    return;
                }
                final JSONObject jsonObject = JSONObject.parseObject(result);
                int code = jsonObject.getIntValue("rstCode");
                if (code == 1000) {
                    DeviceInfoWrapperBean mDeviceInfoWrapperBean = JSON.parseObject(result, DeviceInfoWrapperBean.class);
                    if (mDeviceInfoWrapperBean == null) {
                        return;
                    }
                    List<DeviceInfoWrapperBean.DeviceInfoBean> list = mDeviceInfoWrapperBean.getDevices();
                    // Cleared only after the body parsed with rstCode 1000, so failed or empty
                    // responses keep the previous devices.
                    AppConfig.mDeviceInfoLIst.clear();
                    // Ordered before conversion, so the rows follow the order ProcessType returns.
                    list = ProcessType.getOrderDeviceList(list);
                    for (DeviceInfoWrapperBean.DeviceInfoBean bean : list) {
                        // Only the id, online flag, name and serial come from the bean, and online
                        // is true for any value other than 0. deviceId must parse as an int;
                        // otherwise parseInt throws, leaving only the devices already added in the
                        // shared list.
                        DeviceInfo deviceInfo = new DeviceInfo(
                                new InfoDevice(Integer.parseInt(bean.getDeviceId()),
                                        0, 0, 0,
                                        bean.getOnline() == 0 ? false : true,
                                        bean.getDeviceName(),
                                        bean.getDeviceSn(), null, "",
                                        0, 0, new Short("1"), new Short("1"), 0, "", null));
                        AppConfig.mDeviceInfoLIst.add(deviceInfo);
                    }
                    mInfoAdapter.setData(AppConfig.mDeviceInfoLIst);
                    mInfoAdapter.notifyDataSetChanged();
                } else if (code == 1015) {
                    MyApplication.showToast("暂无对讲设备");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyApplication.showToast("网络请求超时");
            }
        });
    }

    /**
     * The binding calls this for tv_intercom_setting; it opens the settings screen.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_intercom_setting:
                //智能对讲功能选择
                UIHelper.showIntelligentIntercomSettingsActivity(this);
                break;
            default:
                break;
        }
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
