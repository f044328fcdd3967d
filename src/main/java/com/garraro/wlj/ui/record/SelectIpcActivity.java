/*
 * Lets the user pick a camera in the current room and opens the video recorded around an alarm
 * time that arrives as an intent extra. initData loads the room's devices of type 4 into the list.
 * A tap on a device shows a loading overlay and calls getVideoRecord with that device's serial and
 * name. getVideoRecord builds a time window around the alarm and queries the device's stored
 * recordings through LCOpenSDK_Api on a pool task. It then either opens the playback screen or
 * hides the overlay and shows a toast.
 */
package com.garraro.wlj.ui.record;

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
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.RoomDevicesBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.loading.LoadingView;
import com.garraro.wlj.ui.record.adapter.RoomDeviceAdapter;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.TaskPoolHelper;
import com.garraro.wlj.util.TimeFormat;
import com.lechange.opensdk.api.LCOpenSDK_Api;
import com.lechange.opensdk.api.bean.QueryLocalRecords;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class SelectIpcActivity extends BaseActivity {
    Toolbar      mTlHead;
    ListView     mLvRoomDevice;
    LoadingView  mLoadingView;
    private RoomDeviceAdapter mRoomDeviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ipc);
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
    }

    private void initData() {
        // ALARM_TIME must use the yyyy-MM-dd HH:mm:ss form, because getVideoRecord parses it with
        // that pattern; it is also passed to the adapter along with the device list.
        final String alarmTime = getIntent().getStringExtra("ALARM_TIME");
        // The response handler posts back to the main thread, which stays busy in onCreate until
        // initData returns, so mRoomDeviceAdapter is assigned before onSuccess uses it.
        getRoomDevices(alarmTime);
        mRoomDeviceAdapter = new RoomDeviceAdapter(this);
        mLvRoomDevice.setAdapter(mRoomDeviceAdapter);
        mLvRoomDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The overlay is shown before the query starts. Setting even a null click listener
                // makes an Android view clickable, so the overlay takes taps meant for the list
                // until one of the background branches hides it.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setOnClickListener(null);
                mLoadingView.setText("加载中");
                mLoadingView.showLoading();
                RoomDevicesBean device = mRoomDeviceAdapter.getData().get(position);
                getVideoRecord(alarmTime, device.getSn(), device.getName());
            }
        });
    }

    /**
     * 获取房间设备
     */
    private void getRoomDevices(final String alarmTime) {
        SmartHomeAPI.getRoomDevices(AppConfig.mHouse.getRoomId(), 4, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                LogUtil.i("RecordGroupedListAdapter.class->getRoomDevices()->onSuccess:" + data);
                JSONObject dataJson = JSONObject.parseObject(data);
                int rstCode = dataJson.getIntValue("rstCode");
                // Any reply other than rstCode 1000 returns early and leaves the list empty;
                // otherwise the device array is read from the devices key.
                if (rstCode != 1000) {
                    return;
                }
                List<RoomDevicesBean> roomDevices = JSON.parseArray(dataJson.getString("devices"), RoomDevicesBean.class);
                mRoomDeviceAdapter.setData(roomDevices, alarmTime);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyApplication.showToast("网络请求超时");
            }
        });
    }

    /**
     * 获取视频回放
     */
    private void getVideoRecord(final String alarmTime,final String deviceSn,final String deviceName) {
        // Example: an alarm whose timestamp value is T gives a query window from T - 30 to T + 30,
        // with both ends turned back into yyyy-MM-dd HH:mm:ss strings.
        long alarm = Long.parseLong(TimeFormat.date2TimeStamp(alarmTime, "yyyy-MM-dd HH:mm:ss"));
        final String beginTime = TimeFormat.timeStamp2Date(String.valueOf(alarm - 30),
                "yyyy-MM-dd HH:mm:ss");
        final String endTime = TimeFormat.timeStamp2Date(String.valueOf(alarm + 30),
                "yyyy-MM-dd HH:mm:ss");
        // The SDK request waits for its response, so it runs on a TaskPoolHelper task, and every
        // view change inside goes through runOnUiThread.
        TaskPoolHelper.addTask(new TaskPoolHelper.RunnableTask("real") {
            @Override
            public void run() {
                try {
                    QueryLocalRecords localRecords = new QueryLocalRecords();
                    localRecords.data.beginTime = beginTime;
                    localRecords.data.endTime = endTime;
                    // The query targets channel 0 of the device with serial deviceSn, passes
                    // queryRange 1-30 and uses the play token held in AppConfig.
                    localRecords.data.channelId = "0";
                    localRecords.data.deviceId = deviceSn;
                    localRecords.data.queryRange = "1-30";
                    localRecords.data.token = AppConfig.mPlayToekn;
                    QueryLocalRecords.Response response = (QueryLocalRecords.Response) LCOpenSDK_Api.request(localRecords, 15000);
                    if (response != null && response.data != null) {
                        List<QueryLocalRecords.ResponseData.RecordsElement> elementList = response.data.records;
                        LogUtil.i("SelectIpcActivity.class->elementList:" + (elementList == null ? 0 : elementList.size()));
                        if (elementList != null && elementList.size() != 0) {
                            // Playback starts at the window start unless the first returned record
                            // begins later; for example, a window start of 10:00:00 and a first
                            // record at 10:00:20 give 10:00:20.
                            String intentTime = beginTime;
                            Long begin = Long.parseLong(TimeFormat.date2TimeStamp(beginTime, "yyyy-MM-dd HH:mm:ss"));
                            Long start = Long.parseLong(TimeFormat.date2TimeStamp(elementList.get(0).beginTime, "yyyy-MM-dd HH:mm:ss"));
                            if (begin < start) {
                                intentTime = elementList.get(0).beginTime;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingView.setVisibility(View.GONE);
                                }
                            });
                            // The playback screen is opened from the worker thread with the
                            // application context, after the overlay has been posted to hide.
                            UIHelper.showVideoRecordActivity(MyApplication.getContext(), intentTime,
                                    deviceSn, deviceName);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingView.setVisibility(View.GONE);
                                    MyApplication.showToast("录像文件不存在");
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingView.setVisibility(View.GONE);
                                MyApplication.showToast("录像文件不存在");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingView.setVisibility(View.GONE);
                            MyApplication.showToast("网络请求超时");
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home sends KEYCODE_BACK through KeyBoardTools and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
