/*
 * Lets the user create a smart-home scene or edit an existing one: a name, an icon and a list of
 * device on/off actions, saved through ZGManager. An optional "scene_bean" extra switches the
 * screen into edit mode. In that mode the device list and then the scene's details are fetched in
 * a chain: getZGDevList, then getZGSceneInfo. That chain sets a baseline (mRawSceneName,
 * mRawIconId, mRawDev), and a later save compares the current state against it. Icon and device
 * choices come back from two picker activities through onActivityResult. Every network call runs
 * as an RxJava Observable on Schedulers.single() and delivers its result on the main thread.
 */
package com.garraro.wlj.ui.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.loading.LoadingView;
import com.garraro.wlj.ui.smarthome.adapter.ZGAddSceneAdapter;
import com.garraro.wlj.ui.smarthome.bean.AddDevActionBean;
import com.garraro.wlj.ui.smarthome.bean.MessageEvent;
import com.garraro.wlj.ui.smarthome.bean.SceneInfoWrapper;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;
import com.garraro.wlj.ui.smarthome.bean.ZGSceneListBean;
import com.garraro.wlj.ui.smarthome.utils.ZGManager;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.lanrebex.iot.api.UiotClient;
import com.lanrebex.iot.api.exception.ApiException;
import com.lanrebex.iot.api.request.device.DevListRequest;
import com.lanrebex.iot.api.request.scene.SceneGetRequest;
import com.lanrebex.iot.api.response.device.DevListResponse;
import com.lanrebex.iot.api.response.scene.SceneGetResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for building or editing one scene. mSceneBean being null or not decides create mode
 * versus edit mode in onCreate, onResume and the save branch of OnClick.
 */
public class ZGEditSceneActivity extends BaseActivity {

    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.iv_zg_scene_icon)
    ImageView mIvSceneIcon;
    @BindView(R.id.et_scene_name)
    EditText mEtSceneName;
    @BindView(R.id.rcv_dev)
    RecyclerView mRcvDevList;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.tv_fun_name)
    TextView mTvFunName;
    private ZGAddSceneAdapter mAdapter;
    /**
     * Scene passed in by the caller. Null means create mode; non-null means edit mode and supplies
     * the scene id for every edit request.
     */
    private ZGSceneListBean.DataResponseBean.SceneBean mSceneBean;
    /**
     * Icon index currently chosen. It starts at 0 in create mode, is copied from the scene in edit
     * mode, and is replaced by the icon picker's "position" result.
     */
    private int mIconId=0;
    /**
     * Devices currently shown in the list and saved with the scene. The device picker's result
     * replaces the whole list object, not just its contents.
     */
    private List<AddDevActionBean> mSelectedDevList = new ArrayList<>();
    /**
     * Baseline name and icon read from the scene in onCreate. On save they are compared with the
     * current values to decide whether editSceneName or editSceneIcon is called.
     */
    private String mRawSceneName;
    private int mRawIconId;
    /**
     * Stays null until scene info has loaded. While null, a save sends no device requests.
     */
    private List<AddDevActionBean> mRawDev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before setContentView, and all of the edit-mode branch below depends
        // on it.
        mSceneBean = getIntent().getParcelableExtra("scene_bean");
        setContentView(R.layout.activity_zg_edit_scene);
        ButterKnife.bind(this);
        initView();
        Log.i("leer", "mSceneBean:" + mSceneBean + ",mIconId:" + mIconId);
            // Edit mode: record the baseline name and icon, show the loading view, then start the
            // device-list fetch, which in turn loads the scene details.
            if (mSceneBean != null) {
            mRawSceneName = mSceneBean.getSceneName();
            mRawIconId = mSceneBean.getIconSign();
            mIconId = mSceneBean.getIconSign();
            Log.e("leer", "从编辑场景进来...mIconId:" + mIconId);
            mLoadingView.setVisibility(View.VISIBLE);
            // Setting a click listener, even a null one, makes the view clickable. The loading
            // view therefore takes taps while it is shown.
            mLoadingView.setOnClickListener(null);
            mLoadingView.setText("加载中");
            mLoadingView.showLoading();
            getZGDevList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only edit mode overrides the heading text. In create mode the layout's own text stays.
        if (mSceneBean != null) {
            mTvFunName.setText("编辑场景");
        }
    }

    /**
     * Installs the toolbar as the action bar with a custom up arrow, and attaches an empty
     * ZGAddSceneAdapter to the device list. Items are filled in later through setNewData.
     */
    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar title is cleared because the screen heading is shown in mTvFunName.
            supportActionBar.setTitle("");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRcvDevList.setLayoutManager(linearLayoutManager);
        mAdapter = new ZGAddSceneAdapter();
        mRcvDevList.setAdapter(mAdapter);
    }

    /**
     * Handles three views: the icon opens the icon picker (request 1), the device-setting view
     * opens the device picker (request 2), and the save view validates the input and then either
     * creates the scene or sends only the edit-mode changes.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_zg_scene_icon:
                Intent intent = new Intent(this, ZGSceneSelectIconActivity.class);
                // The current icon index is passed so the picker can start from it. The picker
                // returns its choice under the same "position" key.
                intent.putExtra("position", mIconId);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_device_setting:
                Intent intent1 = new Intent(this, ZGSceneSelectDevActivity.class);
                Log.i("leer", "start select device action:" + mSelectedDevList);
                // The list is passed as Serializable, so AddDevActionBean has to be serializable
                // for the Intent to accept it.
                intent1.putExtra("dev_list", (Serializable) mSelectedDevList);
                startActivityForResult(intent1, 2);
                break;
            case R.id.tv_save_scene:
                // The name is trimmed, so a name made only of spaces counts as empty and blocks
                // the save.
                String sceneName = mEtSceneName.getText().toString().trim();
                if (TextUtil.isEmpty(sceneName)) {
                    MyApplication.showToast("请先输入场景名称");
                    return;
                }
                // A scene needs at least one device action, in both create and edit mode.
                if (mSelectedDevList.isEmpty()) {
                    MyApplication.showToast("请先添加设备");
                    return;
                }
                // In edit mode a save sends each kind of change that differs from the baseline:
                // the name, then the icon, then the device actions.
                if (mSceneBean != null) {
                    Log.i("leer", "mSelectedDevList:" + mSelectedDevList + "mRawSceneName:" + mRawSceneName + ",sceneName:" + sceneName + ",mRawIconId:" + mRawIconId + ",mIconId:" + mIconId + ",mRawDev:" + mRawDev);
                    // The flag is set as soon as an edit-mode save passes validation, even if no
                    // request ends up being sent.
                    ZGSceneManagerActivity.mHadEdit = true;
                    // TextUtils.equals treats two nulls as equal, so a null baseline name compared
                    // with a typed name still counts as a change. If the name, icon and devices
                    // all match the baseline, no request is sent and the screen stays open.
                    if (!TextUtils.equals(mRawSceneName, sceneName)) {
                        editSceneName(String.valueOf(mSceneBean.getSceneId()), sceneName);
                    }
                    if (mRawIconId != mIconId) {
                        editSceneIcon(String.valueOf(mSceneBean.getSceneId()), String.valueOf(mIconId));
                    }
                    if (mRawDev != null) {
                        // Devices are matched by uuid. Example: baseline uuids {1,2,3}, selected
                        // {2,3,4}, with device 3 switched from closed to open. That gives
                        // edit=[3], add=[4], delete=[1], and device 2 is left untouched.
                        List<AddDevActionBean> needEditData = new ArrayList<>();
                        List<AddDevActionBean> needAddData = new ArrayList<>();
                        List<AddDevActionBean> needDelData = new ArrayList<>();
                        //编辑/修改——判定依据：devBean.getUuid() == addDevActionBean.getUuid()
                        for (AddDevActionBean devBean : mRawDev) {
                            for (AddDevActionBean addDevActionBean : mSelectedDevList) {
                                // Each matching pair adds one entry. If the same uuid appears
                                // twice in either list, the changed device is added to
                                // needEditData more than once.
                                if (devBean.getUuid() == addDevActionBean.getUuid()) {
                                    boolean oldDevOpen = devBean.isDevOpen();
                                    boolean newDevOpen = addDevActionBean.isDevOpen();
                                    Log.i("leer", "oldDevOpen:" + oldDevOpen + ",newDevOpen:" + newDevOpen);
                                    if (oldDevOpen != newDevOpen) {
                                        needEditData.add(addDevActionBean);
                                    }
                                }
                            }
                        }
                        //添加
                        for (AddDevActionBean addDevActionBean : mSelectedDevList) {
                            // inRawDev becomes true when the selected device is found in
                            // the baseline, so only unmatched devices are added.
                            boolean inRawDev = false;
                            for (AddDevActionBean devBean : mRawDev) {
                                if (addDevActionBean.getUuid() == devBean.getUuid()) {
                                    inRawDev = true;
                                }
                            }
                            if (!inRawDev) {
                                needAddData.add(addDevActionBean);
                            }
                        }
                        //删除
                        for (AddDevActionBean devBean : mRawDev) {
                            // stillSelected becomes true when a baseline device is still
                            // selected, so only devices no longer selected are deleted.
                            boolean stillSelected = false;
                            for (AddDevActionBean addDevActionBean : mSelectedDevList) {
                                if (addDevActionBean.getUuid() == devBean.getUuid()) {
                                    stillSelected = true;
                                }
                            }
                            if (!stillSelected) {
                                needDelData.add(devBean);
                            }
                        }
                        Log.i("leer", "needEditData:" + needEditData.size() + ",needAddData:" + needAddData.size() + ",needDelData:" + needDelData.size());

                        // All requests run on Schedulers.single(), one shared thread, so
                        // they execute in the order issued here: name, icon, edit, then
                        // add, then each delete. Any one of them returning 0 finishes the
                        // screen.
                        if (!needEditData.isEmpty()) {//============编辑==================
                            // Edit orders carry the linkId recorded when the scene loaded, which
                            // is how each order refers to an existing action in the scene.
                            ArrayList<com.lanrebex.iot.api.pojo.DeviceOrder> editOrderList = new ArrayList<>();
                            for (int i = 0; i < needEditData.size(); i++) {
                                AddDevActionBean addDevActionBean = needEditData.get(i);
                                com.lanrebex.iot.api.pojo.DeviceOrder deviceOrder = new com.lanrebex.iot.api.pojo.DeviceOrder();
                                deviceOrder.setUuid(String.valueOf(addDevActionBean.getUuid()));
                                deviceOrder.setCategory(addDevActionBean.getCategory());
                                deviceOrder.setModel(addDevActionBean.getModel());
                                deviceOrder.setChannel(addDevActionBean.getChannel());
                                // Open maps to "1"; any other state maps to "-1". getZGSceneInfo
                                // reads these same two values back.
                                deviceOrder.setVal(addDevActionBean.isDevOpen() ? "1" : "-1");
                                // The sort value is the 1-based position within this list only, so
                                // edit orders and add orders each start numbering at 1.
                                deviceOrder.setSort(String.valueOf(i+1));
                                deviceOrder.setLinkId(String.valueOf(addDevActionBean.getLinkId()));//编辑时设置联动ID
                                editOrderList.add(deviceOrder);
                                Log.e("leer", "devBean.getLinkId():" + addDevActionBean.getLinkId());
                            }
                            Log.e("leer", "editSceneDevAction start action scene editOrderList:" + editOrderList);
                            editSceneDevAction(String.valueOf(mSceneBean.getSceneId()), editOrderList);
                        }
                        if (!needAddData.isEmpty()) {//=============新增=================
                            // New actions are built like edit orders but without a linkId, since
                            // they do not exist in the scene yet.
                            ArrayList<com.lanrebex.iot.api.pojo.DeviceOrder> deviceOrderArrayList = new ArrayList<>();
                            for (int i = 0; i < needAddData.size(); i++) {
                                AddDevActionBean addDevActionBean = needAddData.get(i);
                                com.lanrebex.iot.api.pojo.DeviceOrder deviceOrder = new com.lanrebex.iot.api.pojo.DeviceOrder();
                                deviceOrder.setUuid(String.valueOf(addDevActionBean.getUuid()));
                                deviceOrder.setCategory(addDevActionBean.getCategory());
                                deviceOrder.setModel(addDevActionBean.getModel());
                                deviceOrder.setChannel(addDevActionBean.getChannel());
                                deviceOrder.setVal(addDevActionBean.isDevOpen() ? "1" : "-1");
                                deviceOrder.setSort(String.valueOf(i+1));
                                deviceOrderArrayList.add(deviceOrder);
                                Log.e("leer", "needAddData deviceOrder.getVal():" + deviceOrder.getVal());
                            }
                            Log.e("leer", "addSceneDevAction start action scene needAddData:" + needAddData);
                            addSceneDevAction(String.valueOf(mSceneBean.getSceneId()), deviceOrderArrayList);
                        }
                        if (!needDelData.isEmpty()) {//=============删除=================
                            // Deletes are sent one request per device, each identified by the
                            // linkId kept from the baseline, not by its uuid.
                            for (int i = 0; i < needDelData.size(); i++) {
                                AddDevActionBean addDevActionBean = needDelData.get(i);
                                int linkId = addDevActionBean.getLinkId();
                                Log.e("leer", "delSceneDevAction start linkId：" + linkId + "， needDelData:" + needDelData);
                                delSceneDevAction(String.valueOf(mSceneBean.getSceneId()), String.valueOf(linkId));
                            }
                        }

                    }
                } else {
                    // Create mode sends every selected device in one addScene call, in list order,
                    // with sort values 1..n.
                    ArrayList<com.lanrebex.iot.api.pojo.DeviceOrder> deviceOrderArrayList = new ArrayList<>();
                    for (int i = 0; i < mSelectedDevList.size(); i++) {
                        AddDevActionBean addDevActionBean = mSelectedDevList.get(i);
                        com.lanrebex.iot.api.pojo.DeviceOrder deviceOrder = new com.lanrebex.iot.api.pojo.DeviceOrder();
                        deviceOrder.setUuid(String.valueOf(addDevActionBean.getUuid()));
                        // Only the create path sets the device name on the order.
                        deviceOrder.setDevName(addDevActionBean.getDevName());
                        deviceOrder.setCategory(addDevActionBean.getCategory());
                        deviceOrder.setModel(addDevActionBean.getModel());
                        deviceOrder.setChannel(addDevActionBean.getChannel());
                        deviceOrder.setVal(addDevActionBean.isDevOpen() ? "1" : "-1");
                        deviceOrder.setSort(String.valueOf(i+1));
                        deviceOrderArrayList.add(deviceOrder);//新增
                    }
                    //保存场景
                    Log.e("leer", "addScene start action scene mSelectedDevList:" + mSelectedDevList);
                    // The icon goes to addScene as an int, while the edit path sends it as a
                    // String.
                    addScene(sceneName, mIconId, deviceOrderArrayList);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked: any returned Intent is applied, and a cancel that
        // returns no data changes nothing.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // If the extra is missing, the icon falls back to index 0.
                    mIconId = data.getIntExtra("position", 0);
                    mIvSceneIcon.setBackgroundResource(ProcessType.getHouseholdSceneIcon(mIconId));
                    break;
                case 2:
                    // Clearing empties the old list object before it is replaced. mRawDev is a
                    // separate ArrayList, so the baseline keeps its entries.
                    mSelectedDevList.clear();
                    mSelectedDevList = (List<AddDevActionBean>) data.getSerializableExtra("check_list");
                    Log.e("leer", "onActivityResult:" + mSelectedDevList.size());
                    // The adapter gets the new list object, so it and mSelectedDevList stay in
                    // step.
                    mAdapter.setNewData(mSelectedDevList);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is handled by passing the back key code to KeyBoardTools instead of
            // calling finish here.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /***************************************************************************************
     * 添加场景
     ***************************************************************************************/
    private void addScene(String sceneName, int iconId, final ArrayList<com.lanrebex.iot.api.pojo.DeviceOrder> deviceOrderArrayList) {
        // Each save request uses the same protocol: it emits 100 as a start marker, then the int
        // returned by the ZGManager call (0 means success), then completes. The observer tells the
        // marker and the result apart only by value.
        Observable<Integer> confirmObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int i = 100;
                emitter.onNext(i);
                i = ZGManager.addScene(sceneName, iconId, deviceOrderArrayList);
                //0：成功
                emitter.onNext(i);
                emitter.onComplete();
            }
        });
        // subscribeOn(Schedulers.single()) makes the blocking ZGManager call run on one shared
        // background thread. observeOn moves every callback back to the main thread, so the views
        // can be touched there. The returned Disposable is held only in a local.
        Disposable disposable = confirmObservable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        Log.i("leer", "onClick result:" + result);
                        // 0 means saved: hide the loader, post a sticky MessageEvent with code 3,
                        // and close. 100 is the start marker and shows the saving loader. Any
                        // other value is a failure and leaves the screen open.
                        if (result == 0) {
                            mLoadingView.setVisibility(View.GONE);
                            MyApplication.showToast("保存成功");
                            EventBus.getDefault().postSticky(new MessageEvent(3));
                            finish();
                        } else if (result == 100) {
                            // Only addScene reacts to the marker. The edit requests leave the UI
                            // as it is while they run.
                            showLoading();
                        } else {
                            mLoadingView.setVisibility(View.GONE);
                            MyApplication.showToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingView.setVisibility(View.GONE);
                        MyApplication.showToast("保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***************************************************************************************
     * 修改场景名称
     ***************************************************************************************/
    private void editSceneName(String sceneId, String sceneName) {
        // Same 100-then-result protocol as addScene. Here the start marker leaves the UI
        // unchanged; a non-zero result or an error shows the failure.
        Observable<Integer> confirmObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int i = 100;
                emitter.onNext(i);
                i = ZGManager.editSceneName(sceneId, sceneName);
                //0：成功
                emitter.onNext(i);
                emitter.onComplete();
            }
        });
        Disposable disposable = confirmObservable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        Log.i("leer", "editSceneName onClick result:" + result);
                        if (result == 0) {
                            // The event is posted sticky, so a subscriber that registers after
                            // this screen closes still receives it.
                            EventBus.getDefault().postSticky(new MessageEvent(3));
                            finish();
                        } else if (result == 100) {
                        } else {
                            MyApplication.showToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyApplication.showToast("保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***************************************************************************************
     * 修改场景图标
     ***************************************************************************************/
    private void editSceneIcon(String sceneId, String sceneIcon) {
        // Same protocol as editSceneName, used when the icon differs from the baseline.
        Observable<Integer> confirmObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int i = 100;
                emitter.onNext(i);
                // The icon index arrives here already converted to a String by the caller.
                i = ZGManager.editSceneIcon(sceneId, sceneIcon);
                //0：成功
                emitter.onNext(i);
                emitter.onComplete();
            }
        });
        Disposable disposable = confirmObservable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        Log.i("leer", "editSceneIcon onClick result:" + result);
                        if (result == 0) {
                            EventBus.getDefault().postSticky(new MessageEvent(3));
                            finish();
                        } else if (result == 100) {
                        } else {
                            MyApplication.showToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyApplication.showToast("保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***************************************************************************************
     * 添加场景设备动作
     ***************************************************************************************/
    private void addSceneDevAction(String sceneId, final ArrayList<com.lanrebex.iot.api.pojo.DeviceOrder> deviceOrderArrayList) {
        Observable<Integer> confirmObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int i = 100;
                emitter.onNext(i);
                // All new actions for the scene go in one request, which receives the full list
                // built in OnClick.
                i = ZGManager.addSceneDevAction(sceneId, deviceOrderArrayList);
                //0：成功
                emitter.onNext(i);
                emitter.onComplete();
            }
        });
        Disposable disposable = confirmObservable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        Log.i("leer", "addSceneDevAction onClick result:" + result);
                        if (result == 0) {
                            EventBus.getDefault().postSticky(new MessageEvent(3));
                            finish();
                        } else if (result == 100) {
                        } else {
                            MyApplication.showToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyApplication.showToast("保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***************************************************************************************
     * 删除场景设备动作
     ***************************************************************************************/
    private void delSceneDevAction(String sceneId, String linkId) {
        // Removes one action, identified by its linkId. OnClick calls this once per deleted
        // device, and each call has its own observer that can finish the screen.
        Observable<Integer> confirmObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int i = 100;
                emitter.onNext(i);
                i = ZGManager.delSceneDevAction(sceneId, linkId);
                //0：成功
                emitter.onNext(i);
                emitter.onComplete();
            }
        });
        Disposable disposable = confirmObservable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        Log.i("leer", "delSceneDevAction onClick result:" + result);
                        if (result == 0) {
                            EventBus.getDefault().postSticky(new MessageEvent(3));
                            finish();
                        } else if (result == 100) {
                        } else {
                            MyApplication.showToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyApplication.showToast("保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***************************************************************************************
     * 修改场景设备动作
     ***************************************************************************************/
    private void editSceneDevAction(String sceneId, final ArrayList<com.lanrebex.iot.api.pojo.DeviceOrder> deviceOrderArrayList) {
        Observable<Integer> confirmObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int i = 100;
                emitter.onNext(i);
                i = ZGManager.editSceneDevAction(sceneId, deviceOrderArrayList);
                //0:成功
                emitter.onNext(i);
                emitter.onComplete();
            }
        });
        Disposable disposable = confirmObservable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        Log.i("leer", "editSceneDevAction onClick result:" + result);
                        // Unlike the other edit requests, success here shows a success toast and
                        // finishes without posting the MessageEvent.
                        if (result == 0) {
                            MyApplication.showToast("保存成功");
                            finish();
                        } else if (result == 100) {
                        } else {
                            MyApplication.showToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyApplication.showToast("保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***************************************************************************************
     * 获取设备列表
     ***************************************************************************************/
    public void getZGDevList() {
        // First step of loading an edit: fetch every device on the current house's gateway, turn
        // each one into an AddDevActionBean, and pass that list to getZGSceneInfo. The list is the
        // pool that scene entries are matched against.
        Observable<List<ZGDevListBean.DataResponseBean.DevBean>> listObservable = Observable.create(emitter -> {
            UiotClient client = ZGManager.getClient();
            DevListRequest devListRequest = new DevListRequest();
            devListRequest.setHostSn(AppConfig.mHouse.getGatewaySn());
            // An ApiException thrown here is not caught inside the lambda. Observable.create
            // routes it to onError, the same as a non-zero result, where the error carries the
            // response message.
            DevListResponse devListResponse = client.execute(devListRequest);
            if (devListResponse.getResult() == 0) {//成功
                ZGDevListBean devListBean = JSON.parseObject(devListResponse.getBody(), ZGDevListBean.class);
                emitter.onNext(devListBean.getDataResponse().getData());
            } else {
                emitter.onError(new Throwable(devListResponse.getMsg()));
            }
        });
        Disposable subscribeWith = listObservable.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ZGDevListBean.DataResponseBean.DevBean>>() {
                    @Override
                    public void onNext(List<ZGDevListBean.DataResponseBean.DevBean> devBeans) {
                        // mSceneBean is used without a null check; this path starts only from
                        // onCreate's edit-mode branch, where it is known to be non-null.
                        Log.i("leer", "onNext devBeans.size:" + devBeans.size() + ",mSceneId:" + mSceneBean.getSceneId());
                        // An empty device list ends the chain here: the scene info is never
                        // requested, and the loading view stays visible.
                        if (devBeans.isEmpty()) {
                            return;
                        }
                        List<AddDevActionBean> addDevActionBeans = new ArrayList<>();
                        // Each copied bean keeps the device's own val string, which the comma
                        // branch of getZGSceneInfo later consults.
                        for (ZGDevListBean.DataResponseBean.DevBean devBean : devBeans) {
                            AddDevActionBean bean = new AddDevActionBean();
                            bean.setDevName(devBean.getDevName());
                            bean.setCategory(devBean.getCategory());
                            bean.setModel(devBean.getModel());
                            bean.setChannel(devBean.getChannel());
                            bean.setUuid(devBean.getUuid());
                            bean.setVal(devBean.getVal());
                            addDevActionBeans.add(bean);
                        }
                        // The chain continues on the same single thread as the device-list
                        // request.
                        getZGSceneInfo(mSceneBean.getSceneId(), addDevActionBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingView.setVisibility(View.GONE);
                        MyApplication.showToast("获取场景详情失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取场景信息
     */
    private void getZGSceneInfo(int sceneId, List<AddDevActionBean> addDevActionBeans) {
        // Second step of loading an edit: fetch the scene's actions, attach them to the matching
        // devices, and set those devices as both the baseline (mRawDev) and the current selection.
        Observable<List<SceneInfoWrapper.DataResponseBean.SceneDevInfo>> addDevListObservable = Observable.create(emitter -> {
            UiotClient client = ZGManager.getClient();
            SceneGetRequest sceneGetRequest = new SceneGetRequest();
            sceneGetRequest.setHostSn(AppConfig.mHouse.getGatewaySn());
            sceneGetRequest.setSceneId(String.valueOf(sceneId));
            SceneGetResponse sceneGetResponse = null;
            try {
                sceneGetResponse = client.execute(sceneGetRequest);
                if (sceneGetResponse.getResult() == 0) {
                    SceneInfoWrapper sceneInfoWrapper = JSON.parseObject(sceneGetResponse.getBody(), SceneInfoWrapper.class);
                    emitter.onNext(sceneInfoWrapper.getDataResponse().getData());
                } else {
                    emitter.onError(new Throwable("failed"));
                }
            } catch (ApiException e) {
                e.printStackTrace();
                emitter.onError(e.getCause());
            }
        });

        Disposable subscribe = addDevListObservable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<SceneInfoWrapper.DataResponseBean.SceneDevInfo>>() {
                    @Override
                    public void onNext(List<SceneInfoWrapper.DataResponseBean.SceneDevInfo> sceneDevInfoList) {
                        Log.i("leer", "getZGSceneInfo scene info list size:" + sceneDevInfoList.size() + ",addDevList size:" + addDevActionBeans.size());
                        // Name and icon are filled in only after both fetches succeed, so the
                        // fields stay blank while loading.
                        mEtSceneName.setText(mSceneBean.getSceneName());
                        mIvSceneIcon.setBackgroundResource(ProcessType.getHouseholdSceneIcon(mIconId));
                        // Both lists are rebuilt from scratch, so a repeat load leaves no stale
                        // entries. mRawDev becomes non-null only here, which is what enables the
                        // device comparison on save.
                        mSelectedDevList.clear();
                        mRawDev = new ArrayList<>();
                        for (SceneInfoWrapper.DataResponseBean.SceneDevInfo sceneDevInfo : sceneDevInfoList) {
                            for (AddDevActionBean bean : addDevActionBeans) {
                                // Results follow the order of the scene's actions. An action whose
                                // uuid is not in the fetched device list is dropped, and it ends
                                // up in neither list.
                                if (bean.getUuid() == sceneDevInfo.getUuid()) {
                                    // The linkId is stored on the bean so that later edit orders
                                    // and delete requests can refer to this action.
                                    bean.setLinkId(sceneDevInfo.getLinkId());
                                    bean.setSelected(true);
                                    String sceneDevInfoVal = sceneDevInfo.getVal();
                                    Log.i("leer", "bean.getLinkId():" + sceneDevInfo.getLinkId());
                                    // The scene value decides the on/off state. Without a comma,
                                    // "1" means open, and "-1" or anything else means closed. With
                                    // a comma, as in "1,50", the state is open only when the first
                                    // part is "1" and the device's own val also has a comma, so
                                    // device val "0,80" gives open and "0" gives closed.
                                    if (!TextUtil.isEmpty(sceneDevInfoVal)) {
                                        if (sceneDevInfoVal.contains(",")) {
                                            try {
                                                if (sceneDevInfoVal.contains(",")) {
                                                    // This tests the device-list val, not the scene
                                                    // value. A null device val throws here and lands in
                                                    // the catch below as closed.
                                                    if (bean.getVal().split(",").length > 1) {
                                                        if (TextUtils.equals(sceneDevInfoVal.split(",")[0].trim(), "1")) {
                                                            bean.setDevOpen(true);
                                                        } else {
                                                            bean.setDevOpen(false);
                                                        }
                                                    } else {
                                                        bean.setDevOpen(false);
                                                    }
                                                } else {
                                                    bean.setDevOpen(false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                bean.setDevOpen(false);
                                            }
                                        } else {
                                            if (TextUtils.equals(sceneDevInfoVal.trim(), "-1")) {
                                                bean.setDevOpen(false);
                                            } else if (TextUtils.equals(sceneDevInfoVal.trim(), "1")) {
                                                bean.setDevOpen(true);
                                            } else {
                                                bean.setDevOpen(false);
                                            }
                                        }
                                    } else {
                                        bean.setDevOpen(false);
                                    }
                                    // The same bean object is added to both the baseline and the
                                    // selection. A state change made through one list therefore
                                    // shows in the other until mSelectedDevList is replaced by the
                                    // picker.
                                    mRawDev.add(bean);
                                    mSelectedDevList.add(bean);
                                }
                            }
                        }
                        Log.e("leer", "Edit Scene setNewData mSelectedDevList:" + mSelectedDevList.size());
                        // The loader is hidden only after the list is shown. Both error paths hide
                        // it as well.
                        mAdapter.setNewData(mSelectedDevList);
                        mLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingView.setVisibility(View.GONE);
                        MyApplication.showToast("获取场景详情失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Shows the loader with the saving text. It reuses the same view and setup that onCreate uses
     * for loading.
     */
    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setOnClickListener(null);
        mLoadingView.setText("保存中");
        mLoadingView.showLoading();
    }

}
