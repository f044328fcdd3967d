/*
 * Shows the user's door devices in a horizontally scrolling circular list, filled from the shared
 * AppConfig.mDeviceInfoLIst. onCreate binds the views, then initView sets up the toolbar and the
 * layout manager, then initData hands the shared list to OpenDoorAdapter. When the shared list is
 * empty and a user is logged in, getDeviceByApp requests the devices from SmartHomeAPI. It
 * rebuilds the shared list in place from the response, then refreshes the adapter, the list's
 * visibility and its start position. finish plays a downward slide animation.
 */
package com.garraro.wlj.ui.home;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoDevice;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.DeviceInfoWrapperBean;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.fragment.adapter.OpenDoorAdapter;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.widget.circlerecyclerview.CircleRecyclerView;
import com.garraro.wlj.widget.circlerecyclerview.CircularHorizontalMode;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class OpenDoorActivity extends BaseActivity {
    /**
     * Both view fields are package-private because OpenDoorActivity_ViewBinding, in the same
     * package, assigns them during ButterKnife.bind; they are null before that call.
     */
    Toolbar mTlHead;
    CircleRecyclerView mCrvDevice;
    OpenDoorAdapter mOpenDoorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door);
        // Binding must come after setContentView, so the views exist, and before initView, which
        // dereferences mTlHead and mCrvDevice.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so this slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.down_in, R.anim.dowm_out);
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.open_door_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // An empty title leaves only the custom back icon visible in the toolbar.
            actionBar.setTitle("");
        }
        mCrvDevice.setLayoutManager(new LinearLayoutManager(OpenDoorActivity.this, LinearLayoutManager
                .HORIZONTAL, false));
        mCrvDevice.setViewMode(new CircularHorizontalMode());
    }

    private void initData() {
        //填充设备数据
        mOpenDoorAdapter = new OpenDoorAdapter(this);
        // The adapter gets the shared list as it stands; when that list is empty here, the network
        // fetch below fills it and sets the adapter's data again.
        mOpenDoorAdapter.setData(AppConfig.mDeviceInfoLIst);
        mCrvDevice.setAdapter(mOpenDoorAdapter);
        for (DeviceInfo deviceInfo : AppConfig.mDeviceInfoLIst) {
            LogUtil.i("OpenDoorActivity.class->deviceInfo:" + deviceInfo.deviceName);
        }
        if (AppConfig.mDeviceInfoLIst.size() > 0) {
            mCrvDevice.setVisibility(View.VISIBLE);
            if (AppConfig.mDeviceInfoLIst.size() > 3) {
                // With more than three devices, the list starts at an exact multiple of the device
                // count, far from position 0; for example, 5 devices give position 5000.
                mCrvDevice.scrollToPosition(1000 * AppConfig.mDeviceInfoLIst.size());
            }
        } else {
            // With no devices and no logged-in user, nothing is fetched and the list keeps the
            // visibility set in the layout.
            if (AppConfig.mUser != null) {
                getDeviceByApp();
            }
        }
    }

    private void getDeviceByApp() {
        SmartHomeAPI.getDeviceByApp(String.valueOf(AppConfig.mUser.getId()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset; a body that is the
                // literal text null leaves the screen unchanged.
                String resultJSON = new String(responseBody);
                LogUtil.i("OpenDoorActivity.class->onSuccess:" + resultJSON);
                if (resultJSON.equals("null")) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(resultJSON);
                // getIntValue yields 0 when rstCode is absent, so such a body matches neither
                // branch and changes nothing.
                int rstCode = jsonObject.getIntValue("rstCode");
                if (rstCode == 1000) {
                    DeviceInfoWrapperBean deviceInfoWrapperBean = JSON.parseObject(resultJSON, DeviceInfoWrapperBean
                            .class);
                    if (deviceInfoWrapperBean != null) {
                        List<DeviceInfoWrapperBean.DeviceInfoBean> deviceInfoBeanList = deviceInfoWrapperBean
                                .getDevices();
                        // The shared list is cleared before the ordered devices are appended, so
                        // it is replaced, not merged, and other readers of AppConfig see the new
                        // contents.
                        AppConfig.mDeviceInfoLIst.clear();
                        List<DeviceInfoWrapperBean.DeviceInfoBean> orderDeviceInfoBeanList = ProcessType
                                .getOrderDeviceList(deviceInfoBeanList);
                        for (DeviceInfoWrapperBean.DeviceInfoBean deviceBean : orderDeviceInfoBeanList) {
                            // Any nonzero online value counts as online.
                            int isOnline = 0;
                            if (deviceBean.getOnline() != 0) {
                                isOnline = 1;
                            }
                            // The device id string must parse as a decimal int, or parseInt throws
                            // NumberFormatException after the shared list has already been
                            // cleared; the remaining arguments are constants.
                            InfoDevice infoDevice = new InfoDevice(Integer.parseInt(deviceBean.getDeviceId()), 0, 0, 0,
                                    isOnline == 1, deviceBean
                                    .getDeviceName(), deviceBean
                                    .getDeviceSn(), null, "", 0, 0, new Short("1"), new Short
                                    ("1"), 0, "", null);
                            AppConfig.mDeviceInfoLIst.add(new DeviceInfo(infoDevice));
                        }
                        // Visibility and the start position follow the same rule as initData,
                        // except that an empty result hides the list.
                        mOpenDoorAdapter.setData(AppConfig.mDeviceInfoLIst);
                        mOpenDoorAdapter.notifyDataSetChanged();
                        if (AppConfig.mDeviceInfoLIst.size() > 0) {
                            mCrvDevice.setVisibility(View.VISIBLE);
                            if (AppConfig.mDeviceInfoLIst.size() > 3) {
                                mCrvDevice.scrollToPosition(1000 * AppConfig.mDeviceInfoLIst.size());
                            }
                        } else {
                            mCrvDevice.setVisibility(View.GONE);
                        }
                    }
                } else if (rstCode == 1015) {
                    // rstCode 1015 hides the list; any code other than 1000 or 1015 leaves the
                    // view unchanged.
                    mCrvDevice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A request failure only shows a toast; the shared list and the view stay as they
                // were.
                MyApplication.showToast("设备列表信息获取超时");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow sends a back key code through KeyBoardTools instead of calling finish
            // directly, and returning true consumes the item.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
