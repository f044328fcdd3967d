/*
 * Shows the signed-in user's houses in a list and the current house as a hyphen-joined address
 * line. The house list and room index are cached through SPUtils under the user's id. On every
 * resume, judgeUpdate either fetches the list with getHouse or reuses the cache. Both paths end in
 * showData, which always reads the cached JSON back into the adapter. One receiver handles two
 * actions: a house-change action fetches the list again, and a current-house action stores the new
 * room id and rewrites the label.
 */
package com.garraro.wlj.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.HouseWrapperBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.mine.adapter.MyHouseAdapter;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyHouseActivity extends BaseActivity {

    /**
     * These three views are assigned by ButterKnife.bind in onCreate through
     * MyHouseActivity_ViewBinding; they are null until then.
     */
    Toolbar mTlHead;
    ListView mLvHouse;
    TextView mTvCurrentHouse;
    private MyHouseAdapter mHouseAdapter;
    /**
     * A single receiver instance is registered both with the system and with
     * LocalBroadcastManager, so it must be unregistered from both.
     */
    private BroadcastReceiver mHouseChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_house);
        // Binding must come before initView, which uses mTlHead and mTvCurrentHouse.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the cache is checked again after
        // other screens change the house.
        judgeUpdate();
    }

    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        // Without a current house the label keeps its layout text.
        if (AppConfig.mHouse != null) {
            mTvCurrentHouse.setText(AppConfig.mHouse.getCommunityName() +
                    "-" + AppConfig.mHouse.getZoneName() + "-" +
                    AppConfig.mHouse.getBuildingName() + "-" +
                    AppConfig.mHouse.getUnitName() + "-" +
                    AppConfig.mHouse.getRoomName() + "室");
        }
    }

    public void initData() {
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_HOUSE_CHANGE");
        mHouseChangeReceiver = new HouseChangeReceiver();
        registerReceiver(mHouseChangeReceiver, filter);
        // MyHouseAdapter announces the current house inside the app only, so no other app can.
        LocalBroadcastManager.getInstance(this).registerReceiver(mHouseChangeReceiver, new IntentFilter("ACTION_CURRENT_HOUSE_CHANGE"));

        // The adapter is created in onCreate, before the first onResume, because showData calls
        // mHouseAdapter.setData and would otherwise hit a null adapter.
        mHouseAdapter = new MyHouseAdapter(this);
        mLvHouse.setAdapter(mHouseAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations mirror the two registrations in initData.
        unregisterReceiver(mHouseChangeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHouseChangeReceiver);
    }

    private void judgeUpdate() {
        // The saved room index is read per user id, with 0 as the fallback when nothing has been
        // stored yet.
        int index = (int) SPUtils.getParam("ROOM_INDEX", String.valueOf(AppConfig.mUser.getId()), 0);
        // When the saved index differs from AppConfig.mCfigBean's, the cached list is treated as
        // stale and fetched again; when they match, only an empty cache forces a fetch.
        if (index != AppConfig.mCfigBean.getRoomIndex()) {
            getHouse(AppConfig.mUser.getId());
        } else {
            String str = (String) SPUtils.getParam("HOUSE_LIST", String.valueOf(AppConfig.mUser.getId()), "");
            if (TextUtil.isEmpty(str)) {
                getHouse(AppConfig.mUser.getId());
            } else {
                showData();
            }
        }
    }

    private void getHouse(int uid) {
        SmartHomeAPI.getHouse(String.valueOf(uid), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response bytes are decoded with the platform default charset.
                String json = new String(responseBody);
                LogUtil.i("MyHouseActivity.class->getHouse()->onSuccess:" + json);
                // The body is parsed twice: once generically to read rstCode, and then, on code
                // 1000, into HouseWrapperBean.
                int rstCode = JSONObject.parseObject(json).getIntValue("rstCode");
                if (rstCode == 1000) {
                    //获取index和house，保存
                    HouseWrapperBean houseWrapperBean = JSON.parseObject(json, HouseWrapperBean.class);
                    if (houseWrapperBean != null) {
                        // The index is written to both SPUtils and mCfigBean, so the next
                        // judgeUpdate sees them equal and uses the cache.
                        SPUtils.setParam("ROOM_INDEX", String.valueOf(AppConfig.mUser.getId()), houseWrapperBean.getRoomIndex());
                        AppConfig.mCfigBean.setRoomIndex(houseWrapperBean.getRoomIndex());
                        // For an empty house list, only the index is saved; HOUSE_LIST and the
                        // adapter keep their previous contents.
                        if (houseWrapperBean.getHouses().size() != 0)  {
                            SPUtils.setParam("HOUSE_LIST", String.valueOf(AppConfig.mUser.getId()), JSON.toJSONString(houseWrapperBean.getHouses()));
                            showData();
                        }
                    }
                } else if (rstCode == 1015) {
                    // Code 1015 clears the cached list and the current house and shows the
                    // placeholder label; showData then reads the cleared cache.
                    SPUtils.setParam("HOUSE_LIST", String.valueOf(AppConfig.mUser.getId()), "");
                    AppConfig.mHouse = null;
                    mTvCurrentHouse.setText("暂无房屋");
                    showData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only shows a toast, and the cache and list stay as they were.
                MyApplication.showToast("网络连接超时");
            }
        });
    }

    /**
     * Reads from the cache rather than from a response, so the cache path and the network path
     * fill the list the same way.
     */
    private void showData() {
        String houseListJson = (String) SPUtils.getParam("HOUSE_LIST", String.valueOf(AppConfig.mUser.getId()), "");
        List<HouseWrapperBean.House> houses = JSON.parseArray(houseListJson, HouseWrapperBean.House.class);
        mHouseAdapter.setData(houses);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow sends a back key event, so it behaves like the system
                // back button.
                KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is an inner, non-static class, so it can call getHouse and update mTvCurrentHouse on
     * this activity.
     */
    class HouseChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("HouseChangeReceiver.class->houseChange");
            switch (intent.getAction()) {
                case "ACTION_HOUSE_CHANGE":
                    getHouse(AppConfig.mUser.getId());
                    break;
                case "ACTION_CURRENT_HOUSE_CHANGE":
                    // Relies on AppConfig.mHouse having been set before this broadcast; its room
                    // id is saved per user id before the label is rebuilt.
                    SPUtils.setParam("ROOM_ID", String.valueOf(AppConfig.mUser.getId()), AppConfig.mHouse.getRoomId());
                    mTvCurrentHouse.setText(AppConfig.mHouse.getCommunityName() +
                            "-" + AppConfig.mHouse.getZoneName() + "-" +
                            AppConfig.mHouse.getBuildingName() + "-" +
                            AppConfig.mHouse.getUnitName() + "-" +
                            AppConfig.mHouse.getRoomName() + "室");
                    break;
            }
        }
    }
}
