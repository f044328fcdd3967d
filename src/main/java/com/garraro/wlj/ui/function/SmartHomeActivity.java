/*
 * Shows a smart-home control screen for the current house's gateway: a horizontal strip of scenes,
 * indoor temperature, humidity and PM2.5 readouts, and a tabbed pager of eight device panels.
 * Gateway data comes from UiotClient requests that run on RxJava's single background scheduler and
 * are handled on the main thread, while the eighth panel is filled by an HTTP call through
 * SmartHomeAPI. Each initStatus run checks the network and the gateway, restarts two polling
 * loops, clears the panels and loads the scene list. A successful scene list chains the device
 * list, which in turn chains the air-box readings. The shared mIsOffline flag is set when the
 * gateway is missing or the scene list fails, and it blocks the header taps until a scene list
 * loads again; EventBus events and a broadcast receiver let other screens trigger reloads and
 * drive the loading overlay.
 */
package com.garraro.wlj.ui.function;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.RoomDevicesBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.fragment.adapter.RoomDevicesAdapter;
import com.garraro.wlj.ui.loading.LoadingView;
import com.garraro.wlj.ui.smarthome.adapter.ZGAirCleanerPanelAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGAirConPanelAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGCurtainPanelAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGDevPanelAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGFloorHeatPanelAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGLightPanelAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGMediaPanelAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGNewWindPanelAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGSceneListAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGSelectEntranceAdapter;
import com.garraro.wlj.ui.smarthome.bean.AirBoxBean;
import com.garraro.wlj.ui.smarthome.bean.MessageEvent;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;
import com.garraro.wlj.ui.smarthome.bean.ZGSceneListBean;
import com.garraro.wlj.ui.smarthome.utils.AbsLoop;
import com.garraro.wlj.ui.smarthome.utils.ZGManager;
import com.garraro.wlj.ui.smarthome.utils.ZGUtil;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanrebex.iot.api.UiotClient;
import com.lanrebex.iot.api.request.device.DevListRequest;
import com.lanrebex.iot.api.request.other.AirBoxDataGetRequest;
import com.lanrebex.iot.api.request.scene.SceneListRequest;
import com.lanrebex.iot.api.response.device.DevListResponse;
import com.lanrebex.iot.api.response.other.AirBoxDataResponse;
import com.lanrebex.iot.api.response.scene.SceneListResponse;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmartHomeActivity extends BaseActivity {
    RelativeLayout mRlShade;
    Toolbar mTlHead;
    TextView mTvTemperature;
    TextView mTvHumidityAndPm;
    RecyclerView mRcvScene;
    RelativeLayout mRlNoData;
    TextView mTvTip;
    ImageView mIvSelectEntrance;
    TabLayout mTlZGDevType;
    ViewPager mVpZGDevPanel;
    LoadingView mLoadingView;

    private ZGSceneListAdapter mSceneModeAdapter;
    private ZGLightPanelAdapter mLightPanelAdapter;
    private ZGCurtainPanelAdapter mCurtainPanelAdapter;
    private ZGAirConPanelAdapter mAirConPanelAdapter;
    private ZGNewWindPanelAdapter mNewWindPanelAdapter;
    private ZGFloorHeatPanelAdapter mFloorHeatPanelAdapter;
    private ZGMediaPanelAdapter mMediaPanelAdapter;
    private ZGAirCleanerPanelAdapter mAirCleanPanelAdapter;
    private RoomDevicesAdapter mRoomDevicesAdapter;
    /**
     * Rebuilt on every showPopupWindow call and kept in a field so the list's item listener can
     * dismiss it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Registered in initView and unregistered in onDestroy; it is nulled afterwards so a second
     * onDestroy pass does not unregister it twice.
     */
    private LoadingStatusChangeReceiver mLoadingReceiver;
    /**
     * Both polling loops are created by initStatus and are shut down and dropped in onPause, so
     * they only run while the screen is in the foreground.
     */
    private MyTimer mAirBoxTimer;
    private MyDevStatusTime mDevStatusTime;
    /**
     * Set when there is no house, no gateway serial, or a failed scene list; only a successful
     * scene list sets it back to false. While true, OnClick shows a gateway-error toast and
     * ignores the tap.
     */
    private boolean mIsOffline = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home);
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        Log.i("leer", "onDestroy unregister ");
        // Stops EventBus delivery and broadcast delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mLoadingReceiver != null) {
            unregisterReceiver(mLoadingReceiver);
            mLoadingReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Because the subscription is sticky, the last sticky MessageEvent is also delivered right at
     * registration in onCreate. Actions 1 and 3 reload the scene list, which then chains the
     * device list; action 2 reloads only the device list; any other action is only logged.
     */
    @Subscribe(sticky = true)
    public void receiveEventBus(MessageEvent event) {
        if (event.action == 1 || event.action == 3) {
            getZGSceneList();
        } else if (event.action == 2) {
            getZGDevList();
        }
        Log.e("leer", "SmartHomeFragment receiveEventBus event:" + event);
    }

    @SuppressLint("NonConstantResourceId")
    public void OnClick(View v) {
        // Offline blocks both header actions, so neither the management popup nor the log list can
        // open while the gateway is unreachable.
        if (mIsOffline) {
            MyApplication.showToast("网关异常");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_zg_select_entrance:
                // The entrance icon opens the drop-down that leads to device or scene management.
                showPopupWindow();
                break;
            case R.id.iv_house_hold_message:
                UIHelper.showZGLogListActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the no-data overlay first so a tip left from the last visit does not linger;
        // initStatus shows it again if the network or the gateway is still missing.
        mRlNoData.setVisibility(View.GONE);
        initStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shutting the loops down here keeps them from polling the gateway and touching views
        // while the activity is in the background; onResume starts fresh ones through initStatus.
        if (mAirBoxTimer != null) {
            mAirBoxTimer.shutdown();
            mAirBoxTimer = null;
        }
        if (mDevStatusTime != null) {
            mDevStatusTime.shutdown();
            mDevStatusTime = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow is turned into a simulated back key press instead of an up
            // navigation.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The scene strip scrolls horizontally, one item per scene from getZGSceneList.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvScene.setLayoutManager(layoutManager);
        mSceneModeAdapter = new ZGSceneListAdapter();
        mRcvScene.setAdapter(mSceneModeAdapter);


        // Each of the eight pages is the same rcv_wrapper layout holding one vertical RecyclerView
        // with its own adapter. They are inflated with a null parent and handed to the pager
        // adapter as a list.
        View zgLight = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvZgLight = zgLight.findViewById(R.id.rcv_smart_home);
        rcvZgLight.setLayoutManager(new LinearLayoutManager(this));
        mLightPanelAdapter = new ZGLightPanelAdapter();//灯
        rcvZgLight.setAdapter(mLightPanelAdapter);

        View zgCurtain = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvCurtain = zgCurtain.findViewById(R.id.rcv_smart_home);
        rcvCurtain.setLayoutManager(new LinearLayoutManager(this));
        mCurtainPanelAdapter = new ZGCurtainPanelAdapter();//窗帘
        rcvCurtain.setAdapter(mCurtainPanelAdapter);

        View zgAirCon = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView zgRcvAirCon = zgAirCon.findViewById(R.id.rcv_smart_home);
        zgRcvAirCon.setLayoutManager(new LinearLayoutManager(this));
        mAirConPanelAdapter = new ZGAirConPanelAdapter();//空调
        zgRcvAirCon.setAdapter(mAirConPanelAdapter);

        View zgNewWind = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView zgRcvNewWind = zgNewWind.findViewById(R.id.rcv_smart_home);
        zgRcvNewWind.setLayoutManager(new LinearLayoutManager(this));
        mNewWindPanelAdapter = new ZGNewWindPanelAdapter();//新风
        zgRcvNewWind.setAdapter(mNewWindPanelAdapter);

        View zgFloorHeat = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView zgRcvFloorHeat = zgFloorHeat.findViewById(R.id.rcv_smart_home);
        zgRcvFloorHeat.setLayoutManager(new LinearLayoutManager(this));
        mFloorHeatPanelAdapter = new ZGFloorHeatPanelAdapter();//地暖阀
        zgRcvFloorHeat.setAdapter(mFloorHeatPanelAdapter);

        View zgMedia = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView zgRcvMedia = zgMedia.findViewById(R.id.rcv_smart_home);
        zgRcvMedia.setLayoutManager(new LinearLayoutManager(this));
        mMediaPanelAdapter = new ZGMediaPanelAdapter();//多媒体
        zgRcvMedia.setAdapter(mMediaPanelAdapter);

        View zgAirCleaner = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView zgRcvAirCleaner = zgAirCleaner.findViewById(R.id.rcv_smart_home);
        zgRcvAirCleaner.setLayoutManager(new LinearLayoutManager(this));
        mAirCleanPanelAdapter = new ZGAirCleanerPanelAdapter();//空气净化器
        zgRcvAirCleaner.setAdapter(mAirCleanPanelAdapter);

        // The eighth page is not fed by the gateway; getRoomDevices fills its adapter from the
        // HTTP room-devices call.
        View otherRoomDev = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView mRoomDevicesRcv = otherRoomDev.findViewById(R.id.rcv_smart_home);
        mRoomDevicesRcv.setLayoutManager(new LinearLayoutManager(this));
        mRoomDevicesAdapter = new RoomDevicesAdapter();
        mRoomDevicesRcv.setAdapter(mRoomDevicesAdapter);

        // The order of this list is the page order shown by the tabs. The data loaders fill
        // adapters through their fields, not by page index, so reordering here only moves pages.
        List<View> views = new ArrayList<>();
        views.add(zgLight);
        views.add(zgCurtain);
        views.add(zgAirCon);
        views.add(zgNewWind);
        views.add(zgFloorHeat);
        views.add(zgMedia);
        views.add(zgAirCleaner);
        views.add(otherRoomDev);
        ZGDevPanelAdapter zgDevPanelAdapter = new ZGDevPanelAdapter(views);
        mVpZGDevPanel.setAdapter(zgDevPanelAdapter);

        mTlZGDevType.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_title_bar_color));
        // Links the tab strip to the pager, so tab selection and swipes stay in step.
        mTlZGDevType.setupWithViewPager(mVpZGDevPanel);

        // These three action strings are the only broadcasts LoadingStatusChangeReceiver reacts
        // to; any other action is ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOADING");
        filter.addAction("ACTION_LOADING_SUCCESS");
        filter.addAction("ACTION_LOADING_FAIL");
        mLoadingReceiver = new LoadingStatusChangeReceiver();
        registerReceiver(mLoadingReceiver, filter);

        // Runs the first load from onCreate. onResume calls initStatus again right after, and the
        // shutdown checks inside stop the loops started by this first call before new ones start.
        initStatus();
    }

    private void initStatus() {
        // With no network it shows the tip and returns without touching the loops, the panels or
        // mIsOffline, so whatever state was already there stays.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            mRlNoData.setVisibility(View.VISIBLE);
            mTvTip.setText("网络连接不可用");
            return;
        }
        if (null != AppConfig.mHouse) {
            if (!TextUtil.isEmpty(AppConfig.mHouse.getGatewaySn())) {
                // stop loops left over from an earlier call before starting new ones
                if (mAirBoxTimer != null) {
                    mAirBoxTimer.shutdown();
                }
                // MyTimer refreshes the air-box readings and MyDevStatusTime refreshes the device
                // list. Both keep running until onPause or the next initStatus shuts them down.
                mAirBoxTimer = new MyTimer();
                mAirBoxTimer.start();

                if (mDevStatusTime != null) {
                    mDevStatusTime.shutdown();
                }
                mDevStatusTime = new MyDevStatusTime();
                mDevStatusTime.start();

                // Passing true keeps the scene strip and the readouts on screen and empties only
                // the device panels. The scene list load then starts the chain of scene list,
                // device list and air-box data.
                clearAllData(true);
                getZGSceneList();
                // The device type 4 is passed unchanged to the room-devices HTTP call, and its
                // result fills only the eighth page.
                getRoomDevices(AppConfig.mHouse.getRoomId(), 4);
            } else {
                // With a house but an empty gateway serial, everything is cleared, placeholder
                // readouts are shown and the screen is marked offline.
                mRlNoData.setVisibility(View.VISIBLE);
                mRlNoData.setOnClickListener(null);
                mTvTip.setText("未添加网关");
                clearAllData(false);
                mTvTemperature.setText("--℃");
                mTvHumidityAndPm.setText("湿度:--%   PM2.5:--");
                mIsOffline = true;
            }
        } else {
            // With no house at all, only the tip and the offline flag are set; the panels and
            // readouts keep whatever they held.
            mRlNoData.setVisibility(View.VISIBLE);
            mRlNoData.setOnClickListener(null);
            mTvTip.setText("未添加网关");
            mIsOffline = true;
        }
    }

    /**
     * With keepScene true, only the device panels are emptied. With false, the readouts are also
     * reset to placeholders and the scene strip is emptied. Passing null to setNewData leaves each
     * adapter with an empty list.
     */
    private void clearAllData(boolean keepScene) {
        if (!keepScene) {
            mTvTemperature.setText("--℃");
            mTvHumidityAndPm.setText("湿度:--%   PM2.5:--");
            mSceneModeAdapter.setNewData(null);
        }
        mAirCleanPanelAdapter.setNewData(null);
        mLightPanelAdapter.setNewData(null);
        mCurtainPanelAdapter.setNewData(null);
        mAirConPanelAdapter.setNewData(null);
        mNewWindPanelAdapter.setNewData(null);
        mFloorHeatPanelAdapter.setNewData(null);
        mMediaPanelAdapter.setNewData(null);
        mAirCleanPanelAdapter.setNewData(null);
        mRoomDevicesAdapter.setNewData(null);
    }

    //显示popwindow
    @SuppressLint("ClickableViewAccessibility")
    public void showPopupWindow() {
        // The popup is built fresh on every tap, with a new adapter and a new PopupWindow.
        View zgPopupWindow = getLayoutInflater().inflate(R.layout.zg_select_entrance, null);
        // The entrance icon's width is the unit used for both the popup width and its offset.
        int marginRight = mIvSelectEntrance.getWidth();
        ListView listView = zgPopupWindow.findViewById(R.id.list);
        listView.setAdapter(new ZGSelectEntranceAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 opens device management and any other position opens scene
                // management. The popup is dismissed after either choice, which also hides the
                // shade.
                if (i == 0) {
                    UIHelper.showZGDevManagerActivity(SmartHomeActivity.this);
                } else {
                    UIHelper.showZGSceneManagerActivity(SmartHomeActivity.this);
                }
                mPopupWindow.dismiss();
            }
        });
        // The popup is six icon widths wide and focusable. For example, a 40 px icon gives a 240
        // px popup.
        mPopupWindow = new PopupWindow(zgPopupWindow, marginRight * 6, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRlShade.setVisibility(View.GONE);
            }
        });
        // Gives the window a background drawable without a bitmap. PopupWindow needs a background
        // to handle touches outside the window on some platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Shifting left by 5.5 icon widths puts the popup's right edge at the icon's center. With
        // a 40 px icon the offset is -220 px, so the popup spans -220 to +20 px from the icon's
        // left edge.
        mPopupWindow.showAsDropDown(mIvSelectEntrance, -(marginRight * 5 + marginRight / 2), 0);
        // The shade dims the screen behind the popup and is hidden again by the dismiss listener.
        mRlShade.setVisibility(View.VISIBLE);
    }

    private void getRoomDevices(int roomId, int devType) {
        // The callback from the HTTP client sets the eighth page's adapter directly.
        SmartHomeAPI.getRoomDevices(roomId, devType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                LogUtil.i("SmartHomeActivity.class->getRoomDevices()->onSuccess" + ":" + result);
                JSONObject jsonObj = JSONObject.parseObject(result);
                int code = jsonObj.getIntValue("rstCode");
                // Only rstCode 1000 replaces the list, with the parsed "devices" array. Any other
                // code, and any failure, leaves the page showing its previous contents.
                if (1000 == code) {
                    List<RoomDevicesBean> devices = JSON.parseArray(jsonObj.getString("devices"), RoomDevicesBean.class);
                    mRoomDevicesAdapter.setNewData(devices);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void getAirBoxData() {
        // Fetches the air-box readings and shows them as a temperature line and a humidity/PM2.5
        // line. It is called after every successful device list and by MyTimer.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<AirBoxBean.DataResponseBean.DataBean.EnvDataBean>() {
            @Override
            public void subscribe(ObservableEmitter<AirBoxBean.DataResponseBean.DataBean.EnvDataBean> emitter) throws Exception {
                UiotClient client = ZGManager.getClient();
                AirBoxDataGetRequest request = new AirBoxDataGetRequest();
                // The gateway serial is read on the background thread, so AppConfig.mHouse must be
                // set whenever this runs.
                request.setHostSn(AppConfig.mHouse.getGatewaySn());
                AirBoxDataResponse response = client.execute(request);
                int result = response.getResult();
                Log.i("leer", "getAirBoxData result:" + result);
                if (result == 0) {
                    String airBoxJson = response.getBody();
                    AirBoxBean airBoxBean = JSON.parseObject(airBoxJson, AirBoxBean.class);
                    // Only the first data item and its first environment entry are used. Any other
                    // entries are ignored.
                    List<AirBoxBean.DataResponseBean.DataBean.EnvDataBean> envData = airBoxBean.getDataResponse().getData().get(0).getEnvData();
                    emitter.onNext(envData.get(0));
                } else {
                    // A non-zero result becomes an error carrying the response message, which
                    // onError below ignores.
                    emitter.onError(new Throwable(response.getMsg()));
                }

            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AirBoxBean.DataResponseBean.DataBean.EnvDataBean>() {
                    @Override
                    public void onNext(AirBoxBean.DataResponseBean.DataBean.EnvDataBean dataBean) {
                        if (!TextUtil.isEmpty(dataBean.getValue())) {
                            // The value is a comma-separated list. Index 0 is shown as
                            // temperature, index 1 as humidity and index 3 as PM2.5, and index 2
                            // is skipped. For example, "25,40,x,12" gives "25℃" and "湿度:40%
                            // PM2.5:12".
                            String[] data = dataBean.getValue().split(",");
                            String temperature = data[0] + "℃";
                            String hp = "湿度:" + data[1] + "%   PM2.5:" + data[3];
                            mTvTemperature.setText(temperature);
                            mTvHumidityAndPm.setText(hp);
                        } else {
                            // An empty value puts back the same placeholders that clearAllData
                            // uses.
                            mTvTemperature.setText("--℃");
                            mTvHumidityAndPm.setText("湿度:--%   PM2.5:--");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the gateway's scenes. On success it shows them and starts the device list load; on
     * failure it clears the screen and marks it offline.
     */
    private void getZGSceneList() {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<ZGSceneListBean.DataResponseBean.SceneBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ZGSceneListBean.DataResponseBean.SceneBean>> emitter) throws Exception {
                UiotClient client = ZGManager.getClient();
                SceneListRequest request = new SceneListRequest();
                request.setHostSn(AppConfig.mHouse.getGatewaySn());
                SceneListResponse response = client.execute(request);
                int result = response.getResult();
                Log.i("leer", "getZGSceneList result:" + result);
                if (result == 0) {
                    String sceneListJson = response.getBody();
                    ZGSceneListBean sceneListBean = JSON.parseObject(sceneListJson, ZGSceneListBean.class);
                    // The whole scene array from the parsed body is emitted as one list.
                    emitter.onNext(sceneListBean.getDataResponse().getData());
                } else {
                    emitter.onError(new Throwable(response.getMsg()));
                }
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ZGSceneListBean.DataResponseBean.SceneBean>>() {
                    @Override
                    public void onNext(List<ZGSceneListBean.DataResponseBean.SceneBean> sceneBeans) {
                        // A successful scene list hides any loading overlay and chains the device
                        // list load before filling the strip.
                        mLoadingView.setVisibility(View.GONE);
                        getZGDevList();
                        mSceneModeAdapter.setNewData(sceneBeans);
                        mSceneModeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                                Log.i("leer", "onItemClick position:" + i);
                                // The listener uses the same list just given to the adapter, so
                                // position i maps to the tapped scene's id.
                                executeScene(sceneBeans.get(i).getSceneId());
                            }
                        });
                        // A successful scene list is the only place that clears the offline flag
                        // and re-enables the header taps.
                        mIsOffline = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed scene list is treated as an offline gateway. Scenes, readouts
                        // and all panels are cleared, and the offline tip is shown.
                        clearAllData(false);
                        mLoadingView.setVisibility(View.GONE);
                        mRlNoData.setVisibility(View.VISIBLE);
                        mTvTip.setText("网关离线了");
                        mIsOffline = true;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called from the scene list chain, EventBus action 2, the MyDevStatusTime loop and each
     * executeScene emission. Every call issues a new gateway request.
     */
    public void getZGDevList() {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<ZGDevListBean.DataResponseBean.DevBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ZGDevListBean.DataResponseBean.DevBean>> emitter) throws Exception {
                UiotClient client = ZGManager.getClient();
                DevListRequest request = new DevListRequest();
                request.setHostSn(AppConfig.mHouse.getGatewaySn());
                DevListResponse response = client.execute(request);
                String errorCode = response.getErrorCode();
                int result = response.getResult();
                // The error code is only logged; success is decided by result alone.
                Log.i("leer", "getZGDevList result:" + result + ",errorCode:" + errorCode);
                if (result == 0) {
                    String devList = response.getBody();
                    ZGDevListBean devListBean = JSON.parseObject(devList, ZGDevListBean.class);
                    emitter.onNext(devListBean.getDataResponse().getData());
                } else {
                    emitter.onError(new Throwable(response.getMsg()));
                }

            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ZGDevListBean.DataResponseBean.DevBean>>() {
                    @Override
                    public void onNext(List<ZGDevListBean.DataResponseBean.DevBean> devBean) {
                        // Each successful device list also refreshes the air-box readings, on top
                        // of MyTimer's own refresh.
                        getAirBoxData();
                        // Each type code passed to ZGUtil.getDevList picks the devices for one
                        // panel, as the trailing comments name. The eighth page is filled by
                        // getRoomDevices instead.
                        List<ZGDevListBean.DataResponseBean.DevBean> zgLight = ZGUtil.getDevList(0, devBean);//zg灯
                        List<ZGDevListBean.DataResponseBean.DevBean> zgCurtain = ZGUtil.getDevList(1, devBean);//zg窗帘
                        List<ZGDevListBean.DataResponseBean.DevBean> zgAirCon = ZGUtil.getDevList(2, devBean);//zg空调
                        List<ZGDevListBean.DataResponseBean.DevBean> zgNewWind = ZGUtil.getDevList(3, devBean);//zg新风
                        List<ZGDevListBean.DataResponseBean.DevBean> zgFloorHeat = ZGUtil.getDevList(4, devBean);//zg地暖阀
                        List<ZGDevListBean.DataResponseBean.DevBean> zgMedia = ZGUtil.getDevList(6, devBean);//zg多媒体
                        List<ZGDevListBean.DataResponseBean.DevBean> zgAirCleaner = ZGUtil.getDevList(8, devBean);//zg空气净化器
                        mLightPanelAdapter.setNewData(zgLight);
                        mCurtainPanelAdapter.setNewData(zgCurtain);
                        mAirConPanelAdapter.setNewData(zgAirCon);
                        mNewWindPanelAdapter.setNewData(zgNewWind);
                        mFloorHeatPanelAdapter.setNewData(zgFloorHeat);
                        mMediaPanelAdapter.setNewData(zgMedia);
                        mAirCleanPanelAdapter.setNewData(zgAirCleaner);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs a scene on the gateway and reports progress through the loading overlay. Before the
     * blocking call it emits 100 as an in-progress marker, then it emits the call's result.
     */
    private void executeScene(int sceneId) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int result;
                // Emitting 100 first lets the main thread show the spinner while
                // ZGManager.executeScene is still blocking the background thread.
                emitter.onNext(100);
                result = ZGManager.executeScene(sceneId);
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        Log.i("leer", "executeScene onClick result:" + integer);
                        showLoadingView();
                        // Each emission refreshes the device list, so one scene run triggers two
                        // refreshes: one when it starts and one after the result.
                        getZGDevList();
                        // A result of 0 shows success, and 100 shows the running spinner. Any
                        // other value shows failure. For example, the sequence 100 then 0 shows
                        // the spinner, then "执行成功", and hides the overlay one second later.
                        if (integer == 0) {
                            showLoadingSuccess();
                        } else if (integer == 100) {
                            showLoading();
                        } else {
                            showLoadingFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the overlay without changing its text or state. Setting a null click listener still
     * marks the view clickable, so the overlay takes taps meant for the panels under it.
     */
    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setOnClickListener(null);
    }

    private void showLoading() {
        mLoadingView.setText("执行中");
        mLoadingView.showLoading();
    }

    private void showLoadingSuccess() {
        mLoadingView.setText("执行成功");
        mLoadingView.showSuccess();
        // The overlay hides itself after 1000 ms. The Handler is created here on the main thread,
        // which is where both callers run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private void showLoadingFail() {
        mLoadingView.setText("执行失败");
        mLoadingView.showFail();
        // As with success, the failure state stays visible for 1000 ms before the overlay is
        // hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Lets other components drive this screen's loading overlay through broadcasts. ACTION_LOADING
     * shows the overlay and its spinner, and the success and fail actions switch it to their
     * result state, which hides after one second.
     */
    class LoadingStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("HomeFragment.class->DataChangeReceiver");
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "ACTION_LOADING":
                        // Only the loading action makes the overlay visible. Success and fail
                        // assume it is already showing.
                        showLoadingView();
                        showLoading();
                        break;
                    case "ACTION_LOADING_SUCCESS":
                        showLoadingSuccess();
                        break;
                    case "ACTION_LOADING_FAIL":
                        showLoadingFail();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Air-box polling loop. Each loop() call bumps a counter and then sleeps one second.
     */
    private class MyTimer extends AbsLoop {
        private int TTL = 0;

        @Override
        public void setup() {

        }

        @Override
        public void loop() {
            TTL++;
            // The counter refreshes on the call where it reaches 61 and then starts over. With
            // back-to-back calls and one-second sleeps, that is about one refresh every 61
            // seconds.
            if (TTL > 60) {
                Log.e("leer", "SmartHomeFragment loop.......TTL:" + TTL);
                TTL = 0;
                getAirBoxData();
            }
            try {
                // The one-second sleep is what paces the loop, so each counter step stands for
                // about one second.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void over() {

        }
    }

    /**
     * Device-status polling loop. It works like MyTimer, but with a shorter period, and it reloads
     * the device list instead of the air-box readings.
     */
    private class MyDevStatusTime extends AbsLoop {
        private int TTL = 0;

        @Override
        public void setup() {

        }

        @Override
        public void loop() {
            TTL++;
            // Here the refresh fires when the counter reaches 31, so back-to-back one-second calls
            // reload the device list about every 31 seconds. The request itself still runs on the
            // shared single scheduler, not on this loop's thread.
            if (TTL > 30) {
                Log.e("leer", "SmartHomeFragment loop.......TTL:" + TTL);
                TTL = 0;
                getZGDevList();
            }
            try {
                // As in MyTimer, the one-second sleep sets the pace of the counter.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void over() {

        }
    }
}
