/*
 * Lets the user pick which smart-home devices a scene should include and whether each should be
 * switched on, then hands those picks back to the screen that opened it. onCreate reads any
 * earlier picks from the "dev_list" extra, builds seven pager pages that each hold a RecyclerView,
 * and fetches the gateway's device list on a background scheduler. The fetched devices become
 * AddDevActionBean rows, are pre-marked from the earlier picks, are split across the pages by
 * category code and are shown. The shared tmpMap holds the current picks under a flat index that
 * runs across all pages. OnClick on the finish view returns the map's values with result code 2.
 */
package com.garraro.wlj.ui.smarthome;

import android.content.Intent;
import android.os.Bundle;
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

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.loading.LoadingView;
import com.garraro.wlj.ui.smarthome.adapter.ZGDevPanelAdapter;
import com.garraro.wlj.ui.smarthome.bean.AddDevActionBean;
import com.garraro.wlj.ui.smarthome.bean.AddSceneDeviceActionAdapter;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;
import com.garraro.wlj.ui.smarthome.utils.ZGManager;
import com.garraro.wlj.ui.smarthome.utils.ZGUtil;
import com.garraro.wlj.util.KeyBoardTools;
import com.lanrebex.iot.api.UiotClient;
import com.lanrebex.iot.api.request.device.DevListRequest;
import com.lanrebex.iot.api.response.device.DevListResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The tmpMap keys depend on a fixed adapter order (light, curtain, air-con, new-wind, floor-heat,
 * media, air-cleaner), which every offset sum in showDevice repeats. Reordering one sum without
 * the others would put picks under keys that another page also uses.
 */
public class ZGSceneSelectDevActivity extends BaseActivity {

    /**
     * Tab strip that setupWithViewPager links to the pager, so tab i selects page i.
     */
    TabLayout mTlFurnitureType;

    /**
     * Pager whose pages are the seven wrapper views built in initView.
     */
    ViewPager mVpFurnitureControl;
    /**
     * Installed as the support action bar in initView, which gives it the up arrow that
     * onOptionsItemSelected handles.
     */
    Toolbar mTlHead;
    /**
     * Overlay shown from onCreate until the fetch either delivers a list or fails; both callbacks
     * hide it.
     */
    LoadingView mLoadingView;



    /**
     * Each adapter and RecyclerView pair below is one pager page. The adapter's data list also
     * supplies the row objects stored in tmpMap, so flag changes made through the map show up in
     * the list.
     */
    private AddSceneDeviceActionAdapter mLightAdapter;
    private RecyclerView mLvLight;

    private AddSceneDeviceActionAdapter mCurtainAdapter;
    private RecyclerView mLvCurtain;

    private AddSceneDeviceActionAdapter mAirConAdapter;
    private RecyclerView mLvAirConditioner;

    private AddSceneDeviceActionAdapter mNewWindAdapter;
    private RecyclerView mLvNewWind;

    private AddSceneDeviceActionAdapter mFloorHeatAdapter;
    private RecyclerView mLvFloorHeat;

    private AddSceneDeviceActionAdapter mMediaAdapter;
    private RecyclerView mLvMedia;

    private AddSceneDeviceActionAdapter mAirCleanerAdapter;
    private RecyclerView mRcvAirCleaner;

    /**
     * Current picks keyed by flat index, which is the row's position plus the sizes of all earlier
     * pages. For example, with 3 lights and 2 curtains, curtain row 1 is key 4 and air-con row 0
     * is key 5. A key is present only while its row is selected.
     */
    private HashMap<Integer,AddDevActionBean> tmpMap=new HashMap<>();

    /**
     * Picks passed in under "dev_list", or null when the extra is absent, in which case nothing is
     * pre-selected and tmpMap starts empty.
     */
    private  List<AddDevActionBean> mSelectedDevList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any fetch, because onNext and showDevice both consult it to restore earlier
        // picks.
        mSelectedDevList= ( List<AddDevActionBean>)  this.getIntent().getSerializableExtra("dev_list");

        setContentView(R.layout.activity_zg_scene_select_dev);
        Log.i("leer","mSelectedDevList:" +mSelectedDevList);
        // Binding comes after setContentView because the layout's views exist only once it has
        // been inflated.
        ButterKnife.bind(this);

        // Must run before getZGDevList, since the fetch callbacks fill the adapters created here.
        initView();

        mLoadingView.setVisibility(View.VISIBLE);
        // Clears any click handler on the overlay while the list loads.
        mLoadingView.setOnClickListener(null);
        mLoadingView.setText("加载中");
        mLoadingView.showLoading();
        // Results arrive asynchronously on the main thread. Until then every page shows an empty
        // adapter.
        getZGDevList();

    }


    /**
     * Builds the seven pages the same way: a fresh rcv_wrapper view, its rcv_smart_home
     * RecyclerView, a vertical LinearLayoutManager and a new adapter with no data. It then hands
     * the wrappers to the pager and links the tabs.
     */
    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            // 给左上角添加返回图标
            actionBar.setDisplayHomeAsUpEnabled(true);
            // 设置标题
            actionBar.setTitle("");
        }


        // Inflated with no parent. The view is attached later, when the pager adapter places it as
        // a page.
        View lightContainer = LayoutInflater.from(this).inflate(R.layout.rcv_wrapper, null);
        mLvLight = lightContainer.findViewById(R.id.rcv_smart_home);
        // Each list gets its own LayoutManager because a RecyclerView LayoutManager can serve only
        // one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mLvLight.setLayoutManager(layoutManager);
        mLightAdapter = new AddSceneDeviceActionAdapter();
        mLvLight.setAdapter(mLightAdapter);

        View curtainContainer = LayoutInflater.from(this).inflate(R.layout.rcv_wrapper, null);
        mLvCurtain = curtainContainer.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        mLvCurtain.setLayoutManager(layoutManager2);
        mCurtainAdapter = new AddSceneDeviceActionAdapter();
        mLvCurtain.setAdapter(mCurtainAdapter);


        View acContainer = LayoutInflater.from(this).inflate(R.layout.rcv_wrapper, null);
        mLvAirConditioner = acContainer.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        mLvAirConditioner.setLayoutManager(layoutManager3);
        mAirConAdapter = new AddSceneDeviceActionAdapter();
        mLvAirConditioner.setAdapter(mAirConAdapter);


        View newWindContainer = LayoutInflater.from(this).inflate(R.layout.rcv_wrapper, null);
        mLvNewWind = newWindContainer.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this);
        mLvNewWind.setLayoutManager(layoutManager4);
        mNewWindAdapter = new AddSceneDeviceActionAdapter();
        mLvNewWind.setAdapter(mNewWindAdapter);


        View warmContainer = LayoutInflater.from(this).inflate(R.layout.rcv_wrapper, null);
        mLvFloorHeat = warmContainer.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(this);
        mLvFloorHeat.setLayoutManager(layoutManager5);
        mFloorHeatAdapter = new AddSceneDeviceActionAdapter();
        mLvFloorHeat.setAdapter(mFloorHeatAdapter);


        View mediaContainer = LayoutInflater.from(this).inflate(R.layout.rcv_wrapper, null);
        mLvMedia = mediaContainer.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager6 = new LinearLayoutManager(this);
        mLvMedia.setLayoutManager(layoutManager6);
        mMediaAdapter = new AddSceneDeviceActionAdapter();
        mLvMedia.setAdapter(mMediaAdapter);


        View aerCleanerContainer = LayoutInflater.from(this).inflate(R.layout.rcv_wrapper, null);
        mRcvAirCleaner = aerCleanerContainer.findViewById(R.id.rcv_smart_home);
        LinearLayoutManager layoutManager7 = new LinearLayoutManager(this);
        mRcvAirCleaner.setLayoutManager(layoutManager7);
        mAirCleanerAdapter = new AddSceneDeviceActionAdapter();
        mRcvAirCleaner.setAdapter(mAirCleanerAdapter);


        // The order of this list is the page order handed to ZGDevPanelAdapter: light, curtain,
        // air-con, new-wind, floor-heat, media, air-cleaner.
        List<View> containers = new ArrayList<>();
        containers.add(lightContainer);
        containers.add(curtainContainer);
        containers.add(acContainer);
        containers.add(newWindContainer);
        containers.add(warmContainer);
        containers.add(mediaContainer);
        containers.add(aerCleanerContainer);

        ZGDevPanelAdapter pagerAdapter = new ZGDevPanelAdapter(containers);
        mVpFurnitureControl.setAdapter(pagerAdapter);
        mTlFurnitureType.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_title_bar_color));
        // Links the tabs to the pager after the adapter is set, so the tabs are built from that
        // adapter's pages.
        mTlFurnitureType.setupWithViewPager(mVpFurnitureControl);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is answered by passing KEYCODE_BACK to KeyBoardTools.actionKey
        // rather than by calling finish directly.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the tv_finish id has a case; any other view id does nothing.
     */
    public void OnClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_finish:
                // Collects the values of tmpMap. An empty map yields an empty list, and that empty
                // list is still returned.
                List<AddDevActionBean> checkSelectDev = new ArrayList<>();
                Log.i("leer","OnClick all data:"+tmpMap);
                // HashMap iteration does not follow key order, so the returned list is not
                // guaranteed to be in page or row order.
                for(Integer key:tmpMap.keySet()){
                    checkSelectDev.add(tmpMap.get(key));
                }

                Intent intent = new Intent(this, ZGEditSceneActivity.class);
                // The cast is needed because putExtra needs a Serializable. An ArrayList is one,
                // as long as its elements are too.
                intent.putExtra("check_list",(Serializable)checkSelectDev);
                // Result code 2 with the list under "check_list" goes to whichever activity
                // started this one for a result. finish then closes the screen.
                setResult(2, intent);
                finish();

                break;


        }

    }


    /**
     * Runs the device-list request on Schedulers.single() and delivers the outcome on the main
     * thread. A result code of 0 leads to one onNext carrying the parsed list. Any other code, or
     * any exception thrown inside subscribe, reaches onError.
     */
    public void getZGDevList() {
        Observable
                .create(new ObservableOnSubscribe<List<ZGDevListBean.DataResponseBean.DevBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ZGDevListBean.DataResponseBean.DevBean>> emitter) throws Exception {

                        UiotClient client = ZGManager.getClient();
                        DevListRequest request = new DevListRequest();
                        // The gateway serial comes from AppConfig.mHouse, which must already be
                        // set when this runs.
                        request.setHostSn(AppConfig.mHouse.getGatewaySn());
                        final DevListResponse response = client.execute(request);
                        // Only a result of 0 is treated as success. Any other value becomes an
                        // error carrying the response's message.
                        if (response.getResult() == 0) {
                            // The body is parsed into ZGDevListBean with fastjson, and only
                            // dataResponse.data is passed on.
                            ZGDevListBean devListBean = JSON.parseObject(response.getBody(), ZGDevListBean.class);
                            List<ZGDevListBean.DataResponseBean.DevBean> result = devListBean.getDataResponse().getData();
                            // Emits once and never signals completion, so onComplete below is not
                            // reached from this source.
                            emitter.onNext(result);

                        } else {
                            emitter.onError(new Throwable(response.getMsg()));
                        }
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ZGDevListBean.DataResponseBean.DevBean>>() {
                    @Override
                    public void onNext(List<ZGDevListBean.DataResponseBean.DevBean> devBeans) {
                        // Runs on the main thread, so the adapters can be touched directly.
                        Log.i("leer", "onNext devBeans.size:" + devBeans.size());
                        mLoadingView.setVisibility(View.GONE);
                        // With no devices the overlay is hidden and showDevice is skipped, so the
                        // pages stay empty and no row click listeners are installed.
                        if (devBeans.isEmpty())
                            return;
                        List<AddDevActionBean> deviceActionBeanList = new ArrayList<>();
                        for (ZGDevListBean.DataResponseBean.DevBean devBean : devBeans) {
                            // Copies the display and control fields from the fetched device into a
                            // fresh row object that starts unselected.
                            AddDevActionBean sceneDeviceActionBean = new AddDevActionBean();
                            sceneDeviceActionBean.setDevName(devBean.getDevName());
                            sceneDeviceActionBean.setCategory(devBean.getCategory());
                            sceneDeviceActionBean.setModel(devBean.getModel());
                            sceneDeviceActionBean.setChannel(devBean.getChannel());
                            sceneDeviceActionBean.setUuid(devBean.getUuid());
                            sceneDeviceActionBean.setVal(devBean.getVal());
                            // Restores earlier picks: a device whose uuid matches an incoming
                            // entry is marked selected and takes that entry's on/off state and
                            // linkId. If several entries match, the last one wins.
                            if(mSelectedDevList!=null){
                                for(AddDevActionBean addDevActionBean: mSelectedDevList){
                                    if(addDevActionBean.getUuid()==devBean.getUuid()){
                                        sceneDeviceActionBean.setSelected(true);
                                        sceneDeviceActionBean.setDevOpen(addDevActionBean.isDevOpen());
                                        sceneDeviceActionBean.setLinkId(addDevActionBean.getLinkId());
                                    }
                                }

                            }

                            deviceActionBeanList.add(sceneDeviceActionBean);
                        }



                        // Only devices returned by this fetch are shown. Earlier picks with no
                        // matching device are dropped from the screen.
                        showDevice(deviceActionBeanList);


                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingView.setVisibility(View.GONE);
                        MyApplication.showToast("家居设备信息获取失败");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Splits the rows by category code, fills each page's adapter, seeds tmpMap with rows that
     * onNext pre-selected, and installs one click listener per page. Each listener turns its page
     * position into the flat tmpMap key by adding the sizes of the earlier adapters.
     */
    private void showDevice(List<AddDevActionBean> sceneDeviceActionBeanList) {


        // Codes 0, 1, 2, 3, 4, 6 and 8 fill the pages in the same order as initView. Rows with any
        // other category appear on no page and can never be picked.
        List<AddDevActionBean> lightBeanList = ZGUtil.getDevListByAddDev(0, sceneDeviceActionBeanList);
        List<AddDevActionBean> curtainBeanList = ZGUtil.getDevListByAddDev(1, sceneDeviceActionBeanList);
        List<AddDevActionBean> acBeanList = ZGUtil.getDevListByAddDev(2, sceneDeviceActionBeanList);
        List<AddDevActionBean> newWindBeanList = ZGUtil.getDevListByAddDev(3, sceneDeviceActionBeanList);
        List<AddDevActionBean> warmBeanList = ZGUtil.getDevListByAddDev(4, sceneDeviceActionBeanList);
        List<AddDevActionBean> mediaBeanList = ZGUtil.getDevListByAddDev(6, sceneDeviceActionBeanList);
        List<AddDevActionBean> airCleanerBeanList = ZGUtil.getDevListByAddDev(8, sceneDeviceActionBeanList);


        // The light page comes first, so its flat key equals its row position.
        mLightAdapter.setNewData(lightBeanList);

        // Seeds the map only when earlier picks were passed in, because only then can onNext have
        // set isSelected.
        if(mSelectedDevList!=null){
            for(int i=0;i<lightBeanList.size();i++){
                AddDevActionBean  addDevActionBean=mLightAdapter.getData().get(i);
                if(addDevActionBean.isSelected()){
                    tmpMap.put(i,addDevActionBean) ;
                }
            }
        }
        // Row child clicks on the light page. The same logic repeats for each page below with a
        // larger offset.
        mLightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null entry means the row is not currently selected.
                AddDevActionBean  tmpAddDevActionBean=tmpMap.get(position);
                int id = view.getId();
                switch (id) {
                    case R.id.iv_select:
                        // Deselecting removes the key and resets both flags on the shared row
                        // object, so the row redraws as unselected and off.
                        if (tmpAddDevActionBean != null) {
                            tmpMap.remove(position);
                            tmpAddDevActionBean.setDevOpen(false);
                            tmpAddDevActionBean.setSelected(false);
                        } else {
                            // Selecting stores the adapter's own row instance, starting in the off
                            // state, so later edits through the map change what the list shows.
                            AddDevActionBean item = mLightAdapter.getItem(position);

                            item.setDevOpen(false);
                            item.setSelected(true);
                            tmpMap.put(position, item);

                        }
                        // Redraws the whole page so the select marker and on/off control reflect
                        // the new flags.
                        mLightAdapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_turn:
                        // Flips the on/off state of the stored entry. An entry exists only for a
                        // row that has been selected.
                        tmpAddDevActionBean.setDevOpen(!tmpAddDevActionBean.isDevOpen());
                        mLightAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });


        // Curtain rows sit after the light rows in the flat index.
        mCurtainAdapter.setNewData(curtainBeanList);
        if(mSelectedDevList!=null){
            for(int i=0;i<curtainBeanList.size();i++){
                AddDevActionBean  addDevActionBean=mCurtainAdapter.getData().get(i);
                if(addDevActionBean.isSelected()){
                    // The key is offset by the light count. For example, with 3 lights, curtain
                    // row 0 becomes key 3.
                    tmpMap.put(mLightAdapter.getData().size()+i,addDevActionBean) ;
                }
            }
        }

        mCurtainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The offset is read at click time from the current adapter sizes. With 3 lights,
                // curtain position 1 maps to key 4, the same key used when seeding.
                int realPos = mLightAdapter.getData().size() + position;
                AddDevActionBean  tmpAddDevActionBean=tmpMap.get(realPos);
                int id = view.getId();
                switch (id) {
                    case R.id.iv_select:
                        if (tmpAddDevActionBean != null) {
                            tmpMap.remove(realPos);
                            tmpAddDevActionBean.setDevOpen(false);
                            tmpAddDevActionBean.setSelected(false);
                        } else {
                            AddDevActionBean item = mCurtainAdapter.getItem(position);

                            item.setDevOpen(false);
                            item.setSelected(true);
                            tmpMap.put(realPos, item);

                        }
                        mCurtainAdapter.notifyDataSetChanged();

                        break;
                    case R.id.btn_turn:
                        tmpAddDevActionBean.setDevOpen(!tmpAddDevActionBean.isDevOpen());
                        mCurtainAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });


        // Air-con rows follow the light and curtain rows.
        mAirConAdapter.setNewData(acBeanList);
        if(mSelectedDevList!=null){
            for(int i=0;i<acBeanList.size();i++){
                AddDevActionBean  addDevActionBean=mAirConAdapter.getData().get(i);
                if(addDevActionBean.isSelected()){
                    // The offset is the light count plus the curtain count. For example, 3 lights
                    // and 2 curtains put air-con row 0 at key 5.
                    tmpMap.put(mLightAdapter.getData().size()+mCurtainAdapter.getData().size()+i,addDevActionBean) ;
                }
            }
        }
        mAirConAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This must equal the seeding offset above, or a pre-selected row would be looked
                // up under a different key and treated as unselected.
                int realPos = mLightAdapter.getData().size() +mCurtainAdapter.getData().size() + position;
                AddDevActionBean  tmpAddDevActionBean=tmpMap.get(realPos);
                int id = view.getId();
                switch (id) {
                    case R.id.iv_select:
                        if (tmpAddDevActionBean != null) {
                            tmpMap.remove(realPos);
                            tmpAddDevActionBean.setDevOpen(false);
                            tmpAddDevActionBean.setSelected(false);
                        } else {
                            AddDevActionBean item = mAirConAdapter.getItem(position);

                            item.setDevOpen(false);
                            item.setSelected(true);
                            tmpMap.put(realPos, item);

                        }
                        mAirConAdapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_turn:
                        tmpAddDevActionBean.setDevOpen(!tmpAddDevActionBean.isDevOpen());
                        mAirConAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });


        // New-wind rows follow the first three pages.
        mNewWindAdapter.setNewData(newWindBeanList);
        if(mSelectedDevList!=null){
            for(int i=0;i<newWindBeanList.size();i++){
                AddDevActionBean  addDevActionBean=mNewWindAdapter.getData().get(i);
                if(addDevActionBean.isSelected()){
                    // For example, with 3 lights, 2 curtains and 1 air-con, new-wind row 0 is key
                    // 6.
                    tmpMap.put(mLightAdapter.getData().size()+mCurtainAdapter.getData().size()+mAirConAdapter.getData().size()+i,addDevActionBean) ;
                }
            }
        }
        mNewWindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same four-term offset as the seeding loop above, so toggles find the seeded
                // entries.
                int realPos = mLightAdapter.getData().size() +mCurtainAdapter.getData().size()+mAirConAdapter.getData().size()+ position;
                AddDevActionBean  tmpAddDevActionBean=tmpMap.get(realPos);
                int id = view.getId();
                switch (id) {
                    case R.id.iv_select:
                        if (tmpAddDevActionBean != null) {
                            tmpMap.remove(realPos);
                            tmpAddDevActionBean.setDevOpen(false);
                            tmpAddDevActionBean.setSelected(false);
                        } else {
                            AddDevActionBean item = mNewWindAdapter.getItem(position);

                            item.setDevOpen(false);
                            item.setSelected(true);
                            tmpMap.put(realPos, item);

                        }
                        mNewWindAdapter.notifyDataSetChanged();

                        break;
                    case R.id.btn_turn:
                        tmpAddDevActionBean.setDevOpen(!tmpAddDevActionBean.isDevOpen());
                        mNewWindAdapter.notifyDataSetChanged();
                        break;
                }

            }
        });

        // Floor-heat rows follow the first four pages.
        mFloorHeatAdapter.setNewData(warmBeanList);
        if(mSelectedDevList!=null){
            for(int i=0;i<warmBeanList.size();i++){
                AddDevActionBean  addDevActionBean=mFloorHeatAdapter.getData().get(i);
                if(addDevActionBean.isSelected()){
                    // The offset adds the new-wind count. With sizes 3, 2, 1 and 2, floor-heat row
                    // 0 is key 8.
                    tmpMap.put(mLightAdapter.getData().size()+mCurtainAdapter.getData().size()+mAirConAdapter.getData().size()+mNewWindAdapter.getData().size()+i,addDevActionBean) ;
                }
            }
        }
        mFloorHeatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Matches the seeding offset so that the select and on/off clicks reach the right
                // entry.
                int realPos = mLightAdapter.getData().size() +mCurtainAdapter.getData().size()+mAirConAdapter.getData().size()+mNewWindAdapter.getData().size()+ position;
                AddDevActionBean  tmpAddDevActionBean=tmpMap.get(realPos);
                int id = view.getId();
                switch (id) {
                    case R.id.iv_select:
                        if (tmpAddDevActionBean != null) {
                            tmpMap.remove(realPos);
                            tmpAddDevActionBean.setDevOpen(false);
                            tmpAddDevActionBean.setSelected(false);
                        } else {
                            AddDevActionBean item = mFloorHeatAdapter.getItem(position);

                            item.setDevOpen(false);
                            item.setSelected(true);
                            tmpMap.put(realPos, item);

                        }
                        mFloorHeatAdapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_turn:
                        tmpAddDevActionBean.setDevOpen(!tmpAddDevActionBean.isDevOpen());
                        mFloorHeatAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Media rows follow the first five pages.
        mMediaAdapter.setNewData(mediaBeanList);
        if(mSelectedDevList!=null){
            for(int i=0;i<mediaBeanList.size();i++){
                AddDevActionBean  addDevActionBean=mMediaAdapter.getData().get(i);
                if(addDevActionBean.isSelected()){
                    // The offset sums five page sizes. With sizes 3, 2, 1, 2 and 1, media row 0 is
                    // key 9.
                    tmpMap.put(mLightAdapter.getData().size()+mCurtainAdapter.getData().size()+mAirConAdapter.getData().size()+mNewWindAdapter.getData().size()+mFloorHeatAdapter.getData().size()+i,addDevActionBean) ;
                }
            }
        }
        mMediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Must keep the same five terms in the same order as the seeding loop.
                int realPos = mLightAdapter.getData().size() +mCurtainAdapter.getData().size()+mAirConAdapter.getData().size()+mNewWindAdapter.getData().size()+mFloorHeatAdapter.getData().size()+ position;
                AddDevActionBean  tmpAddDevActionBean=tmpMap.get(realPos);
                int id = view.getId();
                switch (id) {
                    case R.id.iv_select:
                        if (tmpAddDevActionBean != null) {
                            tmpMap.remove(realPos);
                            tmpAddDevActionBean.setDevOpen(false);
                            tmpAddDevActionBean.setSelected(false);
                        } else {
                            AddDevActionBean item = mMediaAdapter.getItem(position);

                            item.setDevOpen(false);
                            item.setSelected(true);
                            tmpMap.put(realPos, item);

                        }
                        mMediaAdapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_turn:
                        tmpAddDevActionBean.setDevOpen(!tmpAddDevActionBean.isDevOpen());
                        mMediaAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });


        // The air-cleaner page is last, so its keys lie above those of every other page.
        mAirCleanerAdapter.setNewData(airCleanerBeanList);
        if(mSelectedDevList!=null){
            for(int i=0;i<airCleanerBeanList.size();i++){
                AddDevActionBean  addDevActionBean=mAirCleanerAdapter.getData().get(i);
                if(addDevActionBean.isSelected()){
                    // The offset sums all six earlier page sizes. With sizes 3, 2, 1, 2, 1 and 2,
                    // air-cleaner row 0 is key 11.
                    tmpMap.put(mLightAdapter.getData().size()+mCurtainAdapter.getData().size()+mAirConAdapter.getData().size()+mNewWindAdapter.getData().size()+mFloorHeatAdapter.getData().size()+mMediaAdapter.getData().size()+i,addDevActionBean) ;
                }
            }
        }
        mAirCleanerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same six-term offset as seeding, which keeps each flat key unique to
                // one row on one page.
                int realPos = mLightAdapter.getData().size() +mCurtainAdapter.getData().size()+mAirConAdapter.getData().size()+mNewWindAdapter.getData().size()+mFloorHeatAdapter.getData().size()+mMediaAdapter.getData().size()+position;
                AddDevActionBean  tmpAddDevActionBean=tmpMap.get(realPos);
                int id = view.getId();
                switch (id) {
                    case R.id.iv_select:
                        if (tmpAddDevActionBean != null) {
                            tmpMap.remove(realPos);
                            tmpAddDevActionBean.setDevOpen(false);
                            tmpAddDevActionBean.setSelected(false);
                        } else {
                            AddDevActionBean item = mAirCleanerAdapter.getItem(position);

                            item.setDevOpen(false);
                            item.setSelected(true);
                            tmpMap.put(realPos, item);

                        }
                        mAirCleanerAdapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_turn:
                        tmpAddDevActionBean.setDevOpen(!tmpAddDevActionBean.isDevOpen());
                        mAirCleanerAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });


    }


}
