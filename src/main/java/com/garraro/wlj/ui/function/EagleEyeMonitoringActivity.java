/*
 * Shows the current house's cameras in two lists: devices this room is authorized for, and the
 * rest of the community's devices. The user can tick unauthorized devices and submit them in one
 * request. initData either fetches the community devices or reuses a cached list stored under a
 * user-plus-room key; both paths end in getAuthDevices, whose response is split by status to fill
 * both adapters. mDeviceIdList holds the selection and is shared by the unauthorized list's click
 * handler and applyForDeviceUrl. The views must be bound by ButterKnife before initView and
 * initData run, because both use them.
 */
package com.garraro.wlj.ui.function;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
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
import com.garraro.wlj.bean.AuthDevWrapperBean;
import com.garraro.wlj.bean.ComDevWrapperBean;
import com.garraro.wlj.ui.IndexOperation;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.function.adapter.EagleEyeAuthorizedDeviceAdapter;
import com.garraro.wlj.ui.function.adapter.EagleEyeUnauthorizedDeviceAdapter;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.StringUtil;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Requires AppConfig.mUser and AppConfig.mHouse to be set before it starts, since initView,
 * initData and the request callbacks all dereference them.
 */
public class EagleEyeMonitoringActivity extends BaseActivity {

    /**
     * These fields must stay visible within the package because
     * EagleEyeMonitoringActivity_ViewBinding assigns them directly; they are null before
     * ButterKnife.bind and after unbind.
     */
    Toolbar mTlHead;
    TextView mTvVillageName;
    ListView mLvAuthDev;
    ListView mLvUnAuthDev;
    Button mBtnApplyOpening;
    TextView mTvEagleEyeAgreement;

    private EagleEyeAuthorizedDeviceAdapter mAuthDevAdapter;
    private EagleEyeUnauthorizedDeviceAdapter mUnAuthDevAdapter;

    /**
     * Ids of the unauthorized devices the user has ticked, stored as decimal strings; item clicks
     * toggle them, and applyForDeviceUrl sends them.
     */
    private List<String> mDeviceIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eagle_eye_monitoring);
        // Binding must come first, otherwise initView dereferences a null mTlHead and
        // mTvVillageName.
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
        // Joins the five house parts with "-" and appends 室, e.g. parts A, B, 3, 2 and 101 give
        // "A-B-3-2-101室"; a null part prints as "null".
        mTvVillageName.setText(AppConfig.mHouse.getCommunityName() + "-" + AppConfig.mHouse.getZoneName() + "-"
                + AppConfig.mHouse.getBuildingName() + "-" + AppConfig.mHouse.getUnitName() + "-"
                + AppConfig.mHouse.getRoomName() + "室");
    }

    public void initData() {
        // 设备列表未更新
        if (IndexOperation.getLocalCameraIndex() != IndexOperation.getComIndex().getCameraIndex()) {
            // 获取小区内的所有设备
            getCommunityDevices(AppConfig.mUser.getId(), AppConfig.mHouse.getCommunityId());
        } else {
            // The cache key is the user id followed directly by the room id, e.g. user 12 and room
            // 345 give "12345"; the same key is written in getCommunityDevices.
            String deviceJson = (String) SPUtils.getParam("DEVICE_LIST", "" + AppConfig.mUser.getId() + AppConfig.mHouse.getRoomId(), "");
            // A missing or empty cache falls back to the network even when the camera index is
            // current.
            if (TextUtil.isEmpty(deviceJson)) {
                getCommunityDevices(AppConfig.mUser.getId(), AppConfig.mHouse.getCommunityId());
            } else {
                // 获取当前房间已授权的设备
                List<ComDevWrapperBean.ComDevice> deviceList = JSON.parseArray(deviceJson, ComDevWrapperBean.ComDevice.class);
                // The cached JSON is parsed back into ComDevice objects and passed on as the
                // community list.
                getAuthDevices(AppConfig.mUser.getId(), AppConfig.mHouse.getRoomId(), deviceList);
            }
        }

        // 已授权设备列表
        mAuthDevAdapter = new EagleEyeAuthorizedDeviceAdapter(this);
        // The requests above are asynchronous and their callbacks run on the main thread after
        // onCreate returns, so both adapters are assigned by the time setData is called on them.
        mLvAuthDev.setAdapter(mAuthDevAdapter);
        mLvAuthDev.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the video screen for the tapped authorized device, taken from the
                // adapter's current data at that position.
                UIHelper.showEagleEyeVideoActivity(EagleEyeMonitoringActivity.this, mAuthDevAdapter.getItem(position));
            }
        });

        // 未授权设备列表
        mUnAuthDevAdapter = new EagleEyeUnauthorizedDeviceAdapter(this);
        mLvUnAuthDev.setAdapter(mUnAuthDevAdapter);
        mLvUnAuthDev.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping toggles the selection: the id is compared as a string, so a second tap
                // on the same device removes it.
                String id1 = String.valueOf(mUnAuthDevAdapter.getItem(position).getId());
                if (mDeviceIdList.contains(id1)) {
                    mDeviceIdList.remove(id1);
                } else {
                    mDeviceIdList.add(id1);
                }
                // The adapter receives the whole id list so it can redraw every check mark.
                mUnAuthDevAdapter.setCheck(mDeviceIdList);
            }
        });


        // 获取该房间可用的未授权设备
        getCommunityDevices(AppConfig.mUser.getId(), AppConfig.mHouse.getRoomId());
    }

    /**
     * 获取可用的未授权设备
     *
     * @param comDevList  小区内所有设备
     * @param authDevList 房间内已授权的设备
     */
    private List<ComDevWrapperBean.ComDevice> getUnAuthDevice(List<ComDevWrapperBean.ComDevice> comDevList, List<AuthDevWrapperBean.AuthDevice> authDevList) {
        // Keeps the community devices whose id matches no authorized device, in their original
        // order, e.g. community 1, 2, 3 with authorized 2 gives 1, 3.
        List<ComDevWrapperBean.ComDevice> unAuthDevList = new ArrayList<>();
        for (ComDevWrapperBean.ComDevice comDev : comDevList) {
            boolean flag = true;
            for (AuthDevWrapperBean.AuthDevice authDevice : authDevList) {
                if (comDev.getId() == authDevice.getId()) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                unAuthDevList.add(comDev);
            }
        }
        return unAuthDevList;
    }

    /**
     * 标记已申请开通的未授权设备
     *
     * @param comDevList       小区可用的未授权设备
     * @param applyForDevQueue 已申请的设备队列
     */
    private List<ComDevWrapperBean.ComDevice> getUnAuthApplyDevice(List<ComDevWrapperBean.ComDevice> comDevList, List<AuthDevWrapperBean.AuthDevice> applyForDevQueue) {
        // Marks devices in place rather than copying them. These objects are shared with the list
        // passed to getAuthDevices, so setStatus(1) is visible there too. e.g. unauthorized 1, 3
        // with queue 3 leaves 1 untouched and sets 3 to status 1.
        for (ComDevWrapperBean.ComDevice comDev : comDevList) {
            boolean flag = false;
            for (AuthDevWrapperBean.AuthDevice authDevice : applyForDevQueue) {
                if (comDev.getId() == authDevice.getId()) {
                    flag = true;
                    break;
                }

            }
            if (flag) {
                comDev.setStatus(1);
            }
        }
        return comDevList;
    }

    /**
     * 获取小区内的所有设备
     */
    private void getCommunityDevices(int userId, int communityId) {
        // Only rstCode 1000 continues; any other code or a transport failure ends silently and
        // leaves both lists unchanged.
        SmartHomeAPI.getCommunityDevices(String.valueOf(userId), String.valueOf(communityId), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String obj = new String(responseBody);
                LogUtil.i("EagleEyeMonitoringActivity.class->getCommunityDevices()->onSuccess:" + obj);
                final int tag = JSONObject.parseObject(obj).getIntValue("rstCode");
                if (tag == 1000) {
                    // The index is synced before the empty check. After an empty result, the next
                    // initData therefore takes the cache branch and refetches only if no cached
                    // list exists.
                    IndexOperation.setLocalCameraIndex(IndexOperation.getComIndex().getCameraIndex());
                    ComDevWrapperBean deviceData = JSON.parseObject(obj, ComDevWrapperBean.class);
                    // An empty list returns before caching and before the authorized-device
                    // request, so neither list is refreshed.
                    if (deviceData == null || deviceData.getDevices().size() == 0) {
                        return;
                    }

                    // 缓存小区内所有设备
                    SPUtils.setParam("DEVICE_LIST", "" + AppConfig.mUser.getId() + AppConfig.mHouse.getRoomId(), deviceData.getDevices());

                    // 获取已授权的设备
                    getAuthDevices(AppConfig.mUser.getId(), AppConfig.mHouse.getRoomId(), deviceData.getDevices());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * 获取该房间的已授权设备
     */
    private void getAuthDevices(int userId, int roomId, final List<ComDevWrapperBean.ComDevice> comDevList) {
        // Rebuilds both lists from this room's entries and the given community list.
        SmartHomeAPI.getAuthDevices(String.valueOf(userId), String.valueOf(roomId), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String obj = new String(responseBody);
                LogUtil.i("getAuthDevices()->onSuccess:" + obj);
                final int tag = JSONObject.parseObject(obj).getIntValue("rstCode");
                if (tag == 1000) {
                    AuthDevWrapperBean deviceData = JSON.parseObject(obj, AuthDevWrapperBean.class);
                    List<AuthDevWrapperBean.AuthDevice> authDevList = new ArrayList<>();
                    List<AuthDevWrapperBean.AuthDevice> applyForDevQueue = new ArrayList<>();
                    for (AuthDevWrapperBean.AuthDevice device : deviceData.getDevices()) {
                        // Entries with status 1 go to applyForDevQueue; every other status counts
                        // as authorized.
                        if (device.getStatus() != 1) {
                            authDevList.add(device);
                        } else {
                            applyForDevQueue.add(device);
                        }
                    }
                    // 已授权设备列表
                    mAuthDevAdapter.setData(authDevList);
                    // Resized after every setData, because the height is computed from the
                    // adapter's current rows.
                    setListViewHeightBasedOnChildren(mLvAuthDev);
                    // 未授权设备列表
                    List<ComDevWrapperBean.ComDevice> unAuthDeviceList = getUnAuthDevice(comDevList, authDevList);
                    unAuthDeviceList = getUnAuthApplyDevice(unAuthDeviceList, applyForDevQueue);
                    mUnAuthDevAdapter.setData(unAuthDeviceList);
                    setListViewHeightBasedOnChildren(mLvUnAuthDev);
                } else if (tag == 1015) {
                    mUnAuthDevAdapter.setData(comDevList);
                    setListViewHeightBasedOnChildren(mLvUnAuthDev);
                } else {
                    mUnAuthDevAdapter.setData(comDevList);
                    setListViewHeightBasedOnChildren(mLvUnAuthDev);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Of the three requests, only this one reports a transport failure to the user.
                MyApplication.showToast("网络请求超时");
            }

        });
    }

    /**
     * 点击事件
     */
    public void OnClick(View v) {
        // The generated binding attaches this handler to both the apply button and the agreement
        // text.
        switch (v.getId()) {
            case R.id.btn_apply_opening:
                // Applying requires an id number on the user; without one, only a non-cancelable
                // notice appears and nothing is sent.
                if (TextUtil.isEmpty(AppConfig.mUser.getIdnumber())) {
                    new AlertDialog.Builder(this)
                            .setMessage("请先完善身份证信息")
                            .setCancelable(false)
                            .setPositiveButton("确定", null)
                            .show();
                } else {
                    applyForDeviceUrl();
                }
                break;
            case R.id.tv_eagle_eye_agreement:
                UIHelper.showAgreementActivity(EagleEyeMonitoringActivity.this, "鹰眼协议");
                break;
        }
    }


    /**
     * 设置listView高度
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider for each gap between rows, e.g. 3 rows of 100px with a 2px divider give
        // 300 + 2 * 2 = 304. With no rows the count term is -1, so the height becomes the negative
        // divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 申请开通
     */
    private void applyForDeviceUrl() {
        // An empty selection stops here with a toast. Otherwise the ids go to the server as one
        // string built from mDeviceIdList and "-".
        if (mDeviceIdList.size() == 0) {
            Toast.makeText(this, "请先选择需要申请开通的设备", Toast.LENGTH_SHORT).show();
            return;
        }
        SmartHomeAPI.applyForDeviceUrl(String.valueOf(AppConfig.mUser.getId()),
                String.valueOf(AppConfig.mHouse.getCommunityId()),
                StringUtil.listToString(mDeviceIdList, "-"),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String obj = new String(responseBody);
                        LogUtil.i("LoginActivity.class->getHouse()->onSuccess:" + obj);
                        final int tag = JSONObject.parseObject(obj).getIntValue("rstCode");
                        // Only code 1000 shows the confirmation; other codes and failures give no
                        // feedback, and the selection is kept.
                        if (tag == 1000) {
                            Toast.makeText(EagleEyeMonitoringActivity.this, "您的申请提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home/up is treated as a back key press through KeyBoardTools; returning true skips
            // the default handling.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
