/*
 * Shows the smart-home screen for the current house's gateway: a horizontal scene strip, a tabbed
 * pager of eight device panels, an air-box reading and a loading overlay for scene execution.
 * initStatus starts a refresh chain: a fetched scene list requests the device list, and each
 * fetched device list requests air-box data. The room-device list for the last tab comes
 * separately over HTTP. Two AbsLoop subclasses re-request the device list and air-box data; they
 * are started by initStatus and shut down on pause or hide. EventBus events and activity
 * broadcasts can also trigger refreshes or drive the loading overlay.
 */
package com.garraro.wlj.ui.fragment;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.garraro.wlj.ui.base.BaseFragment;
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

/**
 * Lifecycle order matters here: onCreate registers with EventBus, onViewCreated builds the panels
 * and registers the broadcast receiver, and both onResume and onHiddenChanged(false) rerun
 * initStatus. onPause and onHiddenChanged(true) stop both loops.
 */
public class SmartHomeFragment extends BaseFragment {

    @BindView(R.id.rcv_zg_scene)
    RecyclerView mRcvScene;
    @BindView(R.id.vp_zg_dev_panel)
    ViewPager mVpZGDevPanel;
    @BindView(R.id.tl_zg_dev_type)
    TabLayout mTlZGDevType;
    @BindView(R.id.iv_zg_select_entrance)
    ImageView mIvSelectEntrance;
    @BindView(R.id.ll_zg_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.lv_zg_loading_status)
    LoadingView mLoadingView;
    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_humidity_and_pm)
    TextView mTvHumidityAndPm;
    @BindView(R.id.tv_zg_tip)
    TextView mTvTip;

    /**
     * A new PopupWindow is built on every showPopupWindow call, and the list's item listener
     * dismisses whichever instance this field holds at click time.
     */
    private PopupWindow mPopupWindow;

    /**
     * Cleared only by clearAllData(false), so a reload with clearAllData(true) keeps showing the
     * previous scenes until the new list arrives.
     */
    private ZGSceneListAdapter mSceneModeAdapter;
    /**
     * One adapter per ViewPager page, in the order initView adds the pages. getZGDevList fills the
     * seven ZG panel adapters, and getRoomDevices fills mRoomDevicesAdapter on the last page.
     */
    private ZGLightPanelAdapter mLightPanelAdapter;
    private ZGCurtainPanelAdapter mCurtainPanelAdapter;
    private ZGAirConPanelAdapter mAirConPanelAdapter;
    private ZGNewWindPanelAdapter mNewWindPanelAdapter;
    private ZGFloorHeatPanelAdapter mFloorHeatPanelAdapter;
    private ZGMediaPanelAdapter mMediaPanelAdapter;
    private ZGAirCleanerPanelAdapter mAirCleanPanelAdapter;
    private RoomDevicesAdapter mRoomDevicesAdapter;

    /**
     * Null while no air-box loop runs; onPause and onHiddenChanged null it after shutdown, so the
     * next initStatus starts a fresh instance with its counter at zero.
     */
    private MyTimer mAirBoxTimer;
    /**
     * Same lifecycle as mAirBoxTimer, but it drives device-list refreshes.
     */
    private MyDevStatusTime mDevStatusTime;

    /**
     * A new receiver is created each time initView runs.
     */
    private LoadingStatusChangeReceiver mLoadingReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("leer", "onCreate register...");
        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when this instance is not yet registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.e("leer", "onCreate register...22");
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smarthome, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        // The receiver is registered in initView, each time the view is created.
        getActivity().unregisterReceiver(mLoadingReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i("leer", "onDestroy unregister ");
        // Pairs with the registration in onCreate. The subscription lives for the whole fragment,
        // not only while its view exists.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Called when a MessageEvent is posted
    @Subscribe(sticky = true)
    public void receiveEventBus(MessageEvent event) {
        // Actions 1 and 3 reload scenes, and a successful scene load then reloads devices as well.
        // Action 2 reloads only the device panels. Other actions are only logged. Being sticky,
        // the last posted MessageEvent is also delivered as soon as registration happens.
        if (event.action == 1
                || event.action == 3) {
            getZGSceneList();
        } else if (event.action == 2) {
            getZGDevList();
        }
        Log.e("leer", "SmartHomeFragment receiveEventBus event:" + event);
    }


    @OnClick({R.id.iv_house_hold_message, R.id.iv_zg_select_entrance})
    public void OnClick(View view) {
        // The popup entry offers device and scene management; the message icon opens the log list.
        switch (view.getId()) {
            case R.id.iv_house_hold_message:
                UIHelper.showZGLogListActivity(getContext());
                break;
            case R.id.iv_zg_select_entrance:
                showPopupWindow();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any tip left from an earlier check; initStatus shows it again if a check still
        // fails.
        mLlNoData.setVisibility(View.GONE);
        initStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping both loops here keeps them from issuing requests while the fragment is paused.
        // Nulling the fields lets initStatus tell that nothing is running.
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the loops just like onPause. Showing again resets the tip and reruns the
        // full status check and reload.
        if (hidden) {
            if (mAirBoxTimer != null) {
                mAirBoxTimer.shutdown();
                mAirBoxTimer = null;
            }
            if (mDevStatusTime != null) {
                mDevStatusTime.shutdown();
                mDevStatusTime = null;
            }
        } else {
            mLlNoData.setVisibility(View.GONE);
            initStatus();
        }
    }

    /**
     * Builds the scene strip and the eight panel pages, then registers the loading receiver and
     * runs the first initStatus.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the scenes out as a side-scrolling strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvScene.setLayoutManager(layoutManager);
        mSceneModeAdapter = new ZGSceneListAdapter();
        mRcvScene.setAdapter(mSceneModeAdapter);

        // Each page uses the same rcv_wrapper layout inflated with no parent; the pager adapter
        // attaches it when the page is shown.
        View wrapperLight = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvLight = (RecyclerView) wrapperLight.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        rcvLight.setLayoutManager(layoutManager2);
        mLightPanelAdapter = new ZGLightPanelAdapter();
        rcvLight.setAdapter(mLightPanelAdapter);

        View wrapperCurtain = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvCurtain = (RecyclerView) wrapperCurtain.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext());
        rcvCurtain.setLayoutManager(layoutManager3);
        mCurtainPanelAdapter = new ZGCurtainPanelAdapter();
        rcvCurtain.setAdapter(mCurtainPanelAdapter);

        View wrapperAirCon = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvAirCon = (RecyclerView) wrapperAirCon.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getContext());
        rcvAirCon.setLayoutManager(layoutManager4);
        mAirConPanelAdapter = new ZGAirConPanelAdapter();
        rcvAirCon.setAdapter(mAirConPanelAdapter);

        View wrapperNewWind = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvNewWind = (RecyclerView) wrapperNewWind.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getContext());
        rcvNewWind.setLayoutManager(layoutManager5);
        mNewWindPanelAdapter = new ZGNewWindPanelAdapter();
        rcvNewWind.setAdapter(mNewWindPanelAdapter);

        View wrapperFloorHeat = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvFloorHeat = (RecyclerView) wrapperFloorHeat.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager6 = new LinearLayoutManager(getContext());
        rcvFloorHeat.setLayoutManager(layoutManager6);
        mFloorHeatPanelAdapter = new ZGFloorHeatPanelAdapter();
        rcvFloorHeat.setAdapter(mFloorHeatPanelAdapter);

        View wrapperMedia = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvMedia = (RecyclerView) wrapperMedia.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager7 = new LinearLayoutManager(getContext());
        rcvMedia.setLayoutManager(layoutManager7);
        mMediaPanelAdapter = new ZGMediaPanelAdapter();
        rcvMedia.setAdapter(mMediaPanelAdapter);

        View wrapperAirClean = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvAirClean = (RecyclerView) wrapperAirClean.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager8 = new LinearLayoutManager(getContext());
        rcvAirClean.setLayoutManager(layoutManager8);
        mAirCleanPanelAdapter = new ZGAirCleanerPanelAdapter();
        rcvAirClean.setAdapter(mAirCleanPanelAdapter);

        View wrapperOTHER = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rcv_wrapper, null);
        RecyclerView rcvOTHER = (RecyclerView) wrapperOTHER.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager9 = new LinearLayoutManager(getContext());
        rcvOTHER.setLayoutManager(layoutManager9);
        mRoomDevicesAdapter = new RoomDevicesAdapter();
        rcvOTHER.setAdapter(mRoomDevicesAdapter);

        // This list order sets the page index and tab position: light 0, curtain 1, air
        // conditioner 2, new wind 3, floor heating 4, media 5, air cleaner 6, room devices 7.
        List<View> list = new ArrayList<>();
        list.add(wrapperLight);
        list.add(wrapperCurtain);
        list.add(wrapperAirCon);
        list.add(wrapperNewWind);
        list.add(wrapperFloorHeat);
        list.add(wrapperMedia);
        list.add(wrapperAirClean);
        list.add(wrapperOTHER);

        mVpZGDevPanel.setAdapter(new ZGDevPanelAdapter(list));
        mTlZGDevType.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_title_bar_color));
        // setupWithViewPager rebuilds the tabs from the pager adapter's pages, so tabs follow the
        // list order above.
        mTlZGDevType.setupWithViewPager(mVpZGDevPanel);

        IntentFilter loadingIntentFilter = new IntentFilter();
        loadingIntentFilter.addAction("ACTION_LOADING");
        loadingIntentFilter.addAction("ACTION_LOADING_SUCCESS");
        loadingIntentFilter.addAction("ACTION_LOADING_FAIL");
        mLoadingReceiver = new LoadingStatusChangeReceiver();
        // Registered on the activity with no handler, so onReceive runs on the main thread and can
        // touch views directly. onDestroyView unregisters it.
        getActivity().registerReceiver(mLoadingReceiver, loadingIntentFilter);

        initStatus();
    }

    private void initStatus() {
        // With no network, this returns before the house check. No loop is started and nothing is
        // cleared, so panels keep whatever data they already hold.
        if (!NetWorkUtils.isNetworkConnected(getActivity())) {
            mLlNoData.setVisibility(View.VISIBLE);
            mTvTip.setText("网络连接不可用");
            return;
        }

        // With no house, the tip is shown and its click listener removed, and no request is made.
        if (AppConfig.mHouse == null) {
            mLlNoData.setVisibility(View.VISIBLE);
            mLlNoData.setOnClickListener(null);
            mTvTip.setText("未添加网关");
        } else {
            // Every gateway request reads this serial, so loops and reloads start only when it is
            // non-empty.
            if (!TextUtil.isEmpty(AppConfig.mHouse.getGatewaySn())) {
                // initView and onResume both run this on first display: stop the loops of the
                // earlier call before starting new ones.
                if (mAirBoxTimer != null) {
                    mAirBoxTimer.shutdown();
                }
                mAirBoxTimer = new MyTimer();
                mAirBoxTimer.start();
                if (mDevStatusTime != null) {
                    mDevStatusTime.shutdown();
                }
                mDevStatusTime = new MyDevStatusTime();
                mDevStatusTime.start();

                // Passing true clears only the device panels. The scene strip and air-box text
                // stay until getZGSceneList and getAirBoxData replace them.
                clearAllData(true);
                getZGSceneList();
                // Fills the last tab from the HTTP API using the house's room id, independent of
                // the gateway request chain.
                getRoomDevices(AppConfig.mHouse.getRoomId(), 4);
            } else {
                mLlNoData.setVisibility(View.VISIBLE);
                mLlNoData.setOnClickListener(null);
                mTvTip.setText("未添加网关");

                // Passing false also resets the air-box text and scenes; the text is then set to
                // the same placeholders again below.
                clearAllData(false);
                mTvTemperature.setText("--℃");
                mTvHumidityAndPm.setText("湿度:--%   PM2.5:--");
            }
        }
    }

    /**
     * isManual selects how much is reset. With true, as initStatus passes before a reload, only
     * the panel adapters are emptied. With false, as in the no-serial branch and the scene-list
     * error, the temperature, humidity and PM2.5 text and the scene list are reset too.
     */
    private void clearAllData(boolean isManual) {
        if (!isManual) {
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

    /**
     * The popup is five icon-widths wide and offset left by four and a half icon-widths, so its
     * right edge sits at the icon's horizontal centre. For a 40 px icon: width 200, x offset -180,
     * right edge 20 px right of the icon's left side. The y offset of -3 lifts it by 3 px.
     */
    public void showPopupWindow() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.zg_select_entrance, null);
        // getWidth is the laid-out width, so the icon must already be measured when this is
        // called; a click on it guarantees that.
        int width = mIvSelectEntrance.getWidth();
        ListView listView = (ListView) contentView.findViewById(R.id.list);

        ZGSelectEntranceAdapter adapter = new ZGSelectEntranceAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens device management; every other row opens scene management.
                if (position == 0) {
                    UIHelper.showZGDevManagerActivity(getActivity());
                } else {
                    UIHelper.showZGSceneManagerActivity(getActivity());
                }
                mPopupWindow.dismiss();
            }
        });

        // The last argument makes the popup focusable, so it takes touch and key input while open.
        mPopupWindow = new PopupWindow(
                contentView, width * 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the no-data layout shown below when the popup opens.
                mLlNoData.setVisibility(View.GONE);
            }
        });
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(mIvSelectEntrance, -(width * 4 + width / 2), -3);
        // The no-data layout is reused with a blank tip while the popup is open; onDismiss hides
        // it again.
        mLlNoData.setVisibility(View.VISIBLE);
        mTvTip.setText("");
    }

    /**
     * Only rstCode 1000 updates the room-device panel. Other codes and HTTP failures leave it as
     * it was, which after initStatus is empty because clearAllData(true) has just cleared it.
     */
    private void getRoomDevices(int roomId, int type) {
        SmartHomeAPI.getRoomDevices(roomId, type, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtil.i("SmartHomeFragment.class->getRoomDevices()->onSuccess:" + result);
                // The response must be a JSON object with an integer rstCode and, on success, a
                // devices array of RoomDevicesBean.
                JSONObject json = JSONObject.parseObject(result);
                int rstCode = json.getIntValue("rstCode");
                if (rstCode == 1000) {
                    String devices = json.getString("devices");
                    LogUtil.i("SmartHomeFragment.class->getRoomDevices()->onSuccess:" + devices);
                    List<RoomDevicesBean> lst = JSON.parseArray(devices, RoomDevicesBean.class);
                    mRoomDevicesAdapter.setNewData(lst);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Fetches air-box readings from the gateway on RxJava's shared single-thread scheduler and
     * shows them on the main thread. It runs after each successful device list and from MyTimer.
     * Request errors are ignored, so the last shown reading stays.
     */
    private void getAirBoxData() {
        Disposable disposable =
                Observable.create(new ObservableOnSubscribe<AirBoxBean.DataResponseBean.DataBean.EnvDataBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<AirBoxBean.DataResponseBean.DataBean.EnvDataBean> e) throws Exception {
                        UiotClient client = ZGManager.getClient();
                        AirBoxDataGetRequest request = new AirBoxDataGetRequest();
                        request.setHostSn(AppConfig.mHouse.getGatewaySn());
                        // execute blocks, which is why this runs inside subscribe on the
                        // background scheduler rather than on the caller's thread.
                        AirBoxDataResponse response = client.execute(request);
                        int resultCode = response.getResult();
                        Log.i("leer", "getAirBoxData result:" + resultCode);
                        if (resultCode == 0) {
                            String body = response.getBody();
                            AirBoxBean airBoxBean = JSON.parseObject(body, AirBoxBean.class);
                            // Only the first data entry and its first environment entry are used.
                            // If either list is empty, get(0) throws; Observable.create routes
                            // that to onError, which does nothing.
                            AirBoxBean.DataResponseBean.DataBean dataBean = airBoxBean.getDataResponse().getData().get(0);
                            AirBoxBean.DataResponseBean.DataBean.EnvDataBean envDataBean = dataBean.getEnvData().get(0);
                            e.onNext(envDataBean);
                        } else {
                            String msg = response.getMsg();
                            e.onError(new Throwable(msg));
                        }
                    }
                }).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<AirBoxBean.DataResponseBean.DataBean.EnvDataBean>() {
                            @Override
                            public void onNext(AirBoxBean.DataResponseBean.DataBean.EnvDataBean beans) {
                                if (!TextUtil.isEmpty(beans.getValue())) {
                                    // The value is comma-separated: index 0 is temperature, 1
                                    // humidity and 3 PM2.5, while index 2 is not shown. For
                                    // "22,50,7,35" the text becomes "22℃" and humidity 50, PM2.5
                                    // 35. Fewer than four fields throws here.
                                    String[] split = beans.getValue().split(",");
                                    String temperature = split[0] + "℃";
                                    String humidityAndPm = "湿度:" + split[1] + "%   PM2.5:" + split[3];
                                    mTvTemperature.setText(temperature);
                                    mTvHumidityAndPm.setText(humidityAndPm);
                                } else {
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
     * Loads the gateway's scenes on the shared single-thread scheduler. Success hides the loading
     * overlay, chains into getZGDevList and fills the scene strip. Failure clears all data and
     * shows the offline tip.
     */
    private void getZGSceneList() {
        Disposable disposable =
                Observable.create(new ObservableOnSubscribe<List<ZGSceneListBean.DataResponseBean.SceneBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ZGSceneListBean.DataResponseBean.SceneBean>> e) throws Exception {
                        UiotClient client = ZGManager.getClient();
                        SceneListRequest request = new SceneListRequest();
                        request.setHostSn(AppConfig.mHouse.getGatewaySn());
                        SceneListResponse response = client.execute(request);
                        int resultCode = response.getResult();
                        Log.i("leer", "getZGSceneList result:" + resultCode);
                        if (resultCode == 0) {
                            String body = response.getBody();
                            ZGSceneListBean zgSceneListBean = JSON.parseObject(body, ZGSceneListBean.class);
                            List<ZGSceneListBean.DataResponseBean.SceneBean> list =
                                    zgSceneListBean.getDataResponse().getData();
                            e.onNext(list);
                        } else {
                            String msg = response.getMsg();
                            e.onError(new Throwable(msg));
                        }
                    }
                }).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<List<ZGSceneListBean.DataResponseBean.SceneBean>>() {
                            @Override
                            public void onNext(List<ZGSceneListBean.DataResponseBean.SceneBean> beans) {
                                mLoadingView.setVisibility(View.GONE);
                                // This chaining is how the device panels get filled after
                                // initStatus, since initStatus itself only requests scenes and
                                // room devices.
                                getZGDevList();

                                mSceneModeAdapter.setNewData(beans);
                                // The listener is replaced on each load and captures this load's
                                // list, so position indexes the same list the adapter shows.
                                mSceneModeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Log.i("leer", "onItemClick position:" + position);
                                        ZGSceneListBean.DataResponseBean.SceneBean sceneBean = beans.get(position);
                                        int sceneId = sceneBean.getSceneId();
                                        executeScene(sceneId);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Passing false also blanks the scene strip and air-box text.
                                clearAllData(false);
                                mLoadingView.setVisibility(View.GONE);
                                mLlNoData.setVisibility(View.VISIBLE);
                                mTvTip.setText("网关离线了");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    /**
     * Reloads every gateway device and splits it across the seven ZG panels. Callers are the
     * scene-list success, executeScene, EventBus action 2 and MyDevStatusTime. Errors are ignored,
     * so panels keep their previous lists.
     */
    public void getZGDevList() {
        Disposable disposable =
                Observable.create(new ObservableOnSubscribe<List<ZGDevListBean.DataResponseBean.DevBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ZGDevListBean.DataResponseBean.DevBean>> e) throws Exception {
                        UiotClient client = ZGManager.getClient();
                        DevListRequest request = new DevListRequest();
                        request.setHostSn(AppConfig.mHouse.getGatewaySn());
                        DevListResponse response = client.execute(request);
                        String errorCode = response.getErrorCode();
                        int result = response.getResult();
                        Log.i("leer", "getZGDevList result:" + result + ",errorCode:" + errorCode);
                        if (result == 0) {//设备列表
                            String devs = response.getBody();
                            ZGDevListBean devListBean = JSON.parseObject(devs, ZGDevListBean.class);
                            List<ZGDevListBean.DataResponseBean.DevBean> devBeans = devListBean.getDataResponse().getData();
                            e.onNext(devBeans);
                        } else {
                            String msg = response.getMsg();
                            e.onError(new Throwable(msg));
                        }
                    }
                }).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<List<ZGDevListBean.DataResponseBean.DevBean>>() {
                            @Override
                            public void onNext(List<ZGDevListBean.DataResponseBean.DevBean> beans) {
                                // Each successful device list also refreshes the air box, so
                                // air-box data updates at the device loop's pace as well as
                                // MyTimer's.
                                getAirBoxData();
                                // Type codes map to panels as passed here: 0 light, 1 curtain, 2
                                // air conditioner, 3 new wind, 4 floor heating, 6 media, 8 air
                                // cleaner. The room-device panel is left untouched.
                                List<ZGDevListBean.DataResponseBean.DevBean> lights = ZGUtil.getDevList(0, beans);
                                List<ZGDevListBean.DataResponseBean.DevBean> curtains = ZGUtil.getDevList(1, beans);
                                List<ZGDevListBean.DataResponseBean.DevBean> airConditions = ZGUtil.getDevList(2, beans);
                                List<ZGDevListBean.DataResponseBean.DevBean> newWindMachines = ZGUtil.getDevList(3, beans);
                                List<ZGDevListBean.DataResponseBean.DevBean> floorHeatings = ZGUtil.getDevList(4, beans);
                                List<ZGDevListBean.DataResponseBean.DevBean> medias = ZGUtil.getDevList(6, beans);
                                List<ZGDevListBean.DataResponseBean.DevBean> airCleaners = ZGUtil.getDevList(8, beans);

                                mLightPanelAdapter.setNewData(lights);
                                mCurtainPanelAdapter.setNewData(curtains);
                                mAirConPanelAdapter.setNewData(airConditions);
                                mNewWindPanelAdapter.setNewData(newWindMachines);
                                mFloorHeatPanelAdapter.setNewData(floorHeatings);
                                mMediaPanelAdapter.setNewData(medias);
                                mAirCleanPanelAdapter.setNewData(airCleaners);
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
     * Runs the scene on the single-thread scheduler, so it waits behind any queued gateway
     * request. The observer runs once per emission: 100 shows the overlay with a spinner, then the
     * real code shows success for 0 or failure otherwise. getZGDevList is called on each of the
     * two emissions.
     */
    private void executeScene(int sceneId) {
        Disposable disposable =
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        // 100 marks "executing" before the real result arrives
                        e.onNext(100);
                        int resultCode = ZGManager.executeScene(sceneId);
                        e.onNext(resultCode);
                    }
                }).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer resultCode) {
                                Log.i("leer", "executeScene onClick result:" + resultCode);
                                showLoadingView();
                                getZGDevList();
                                if (resultCode == 0) {
                                    showLoadingSuccess();
                                } else if (resultCode == 100) {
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
     * Makes the overlay visible and removes its click listener. The state shown inside comes from
     * the show methods below.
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
        // The Handler binds to the calling thread's looper; all callers here run on the main
        // thread, so the overlay is hidden there after 1000 ms.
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
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Lets other components drive the loading overlay through activity broadcasts.
     */
    class LoadingStatusChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("HomeFragment.class->DataChangeReceiver");
            // A switch on a null String throws a NullPointerException, so intents without an
            // action are dropped first.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "ACTION_LOADING":
                    // Only this action makes the overlay visible; success and failure change its
                    // state and rely on it already being shown.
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

    /**
     * Counts calls to loop and requests air-box data once the count passes 60. TTL starts at 0 in
     * each new instance, so the first request comes on the 61st call, when TTL goes from 60 to 61,
     * and TTL then resets to 0.
     */
    private class MyTimer extends AbsLoop {
        private int TTL = 0;

        @Override
        public void setup() {
        }

        @Override
        public void loop() {
            TTL++;
            if (TTL > 60) {
                Log.e("leer", "SmartHomeFragment loop.......TTL:" + TTL);
                TTL = 0;
                // This runs on the loop's thread; getAirBoxData subscribes on its own scheduler
                // and updates views on the main thread.
                getAirBoxData();
            }
            try {
                // The one-second sleep paces each call, so 61 calls take at least 61 seconds.
                Thread.sleep(1 * 1000L);
            } catch (InterruptedException e) {
                // An interrupt during the sleep is only printed, and this call still returns
                // normally.
                e.printStackTrace();
            }
        }

        @Override
        public void over() {
        }
    }

    /**
     * Same counting scheme as MyTimer with a threshold of 30: the 31st call triggers getZGDevList,
     * which also refreshes air-box data on success.
     */
    private class MyDevStatusTime extends AbsLoop {
        private int TTL = 0;

        @Override
        public void setup() {
        }

        @Override
        public void loop() {
            TTL++;
            if (TTL > 30) {
                Log.e("leer", "SmartHomeFragment loop.......TTL:" + TTL);
                TTL = 0;
                // getZGDevList does its request on the RxJava scheduler and updates adapters on
                // the main thread, so calling it from this loop's thread is fine.
                getZGDevList();
            }
            try {
                Thread.sleep(1 * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void over() {
        }
    }
}
