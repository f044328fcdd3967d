/*
 * A screen that lists the smart-home devices of the current house's gateway in a three-column
 * grid, with a side list of device groups. onCreate shows the loading view and calls getZGDevList,
 * which runs the list request on a background scheduler and delivers the parsed devices on the
 * main thread. There the grid is filled with group 0 and click handlers are attached: picking a
 * group re-filters that same fetched list through getDevListByType, and tapping a device opens
 * ZGEditDevActivity. A sticky MessageEvent with action 4 marks the list as edited and fetches it
 * again; leaving after such an edit posts a sticky action-2 event.
 */
package com.garraro.wlj.ui.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.loading.LoadingView;
import com.garraro.wlj.ui.smarthome.adapter.ZGDevListAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGDevListGroupAdapter;
import com.garraro.wlj.ui.smarthome.bean.MessageEvent;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;
import com.garraro.wlj.ui.smarthome.utils.ZGManager;
import com.garraro.wlj.ui.smarthome.utils.ZGUtil;
import com.lanrebex.iot.api.UiotClient;
import com.lanrebex.iot.api.request.device.DevListRequest;
import com.lanrebex.iot.api.response.device.DevListResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZGDevManagerActivity extends BaseActivity {
    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.lv_zg_device_type)
    ListView mLvDeviceType;
    @BindView(R.id.rv_zg_device_list)
    RecyclerView mRcvDevList;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;

    private ZGDevListAdapter mDevListAdapter;
    private ZGDevListGroupAdapter mDevGroupAdapter;
    /**
     * Set only by an action-4 event; on leaving, it decides whether the action-2 event is posted.
     */
    private boolean mHadEdit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zg_dev_manager);
        ButterKnife.bind(this);
        initView();
        mLoadingView.setText("加载中");
        mLoadingView.showLoading();
        mLoadingView.setOnClickListener(null);
        getZGDevList();
        // Registering delivers the latest sticky MessageEvent at once, so an action-4 event posted
        // earlier triggers a second fetch right after the one above.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Being sticky, this also receives the last MessageEvent posted before this activity
     * registered; only action 4 causes a refetch.
     */
    @Subscribe(sticky = true)
    public void receiveEventBus(final MessageEvent messageEvent) {
        if (messageEvent.action == 4) {
            mHadEdit=true;
            getZGDevList();
        }
        Log.e("leer", "ZGDevManagerActivity receiveEventBus event:" + messageEvent);
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        // Three devices per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRcvDevList.setLayoutManager(gridLayoutManager);
        mDevListAdapter = new ZGDevListAdapter();
        mRcvDevList.setAdapter(mDevListAdapter);

        mDevGroupAdapter = new ZGDevListGroupAdapter(this);
        mLvDeviceType.setAdapter(mDevGroupAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like back: post action 2 only if a device was edited, then
        // close.
        if (item.getItemId() == android.R.id.home) {
            if (mHadEdit){
                EventBus.getDefault().postSticky(new MessageEvent(2));
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; the screen closes through finish() after the optional event.
        if (mHadEdit){
            EventBus.getDefault().postSticky(new MessageEvent(2));
        }
        finish();
    }

    /**
     * Schedulers.single runs every fetch on one shared thread, so repeated calls from edit events
     * run one after another. An exception thrown inside subscribe, such as from the request or
     * JSON parsing, reaches onError.
     */
    public void getZGDevList() {
        Observable.create(new ObservableOnSubscribe<List<ZGDevListBean.DataResponseBean.DevBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ZGDevListBean.DataResponseBean.DevBean>> e) throws Exception {
                UiotClient uiotClient = ZGManager.getClient();
                DevListRequest request = new DevListRequest();
                request.setHostSn(AppConfig.mHouse.getGatewaySn());
                DevListResponse response = uiotClient.execute(request);
                // A result of 0 is the only success; any other result becomes an error carrying
                // the response's message.
                if (response.getResult() == 0) {
                    ZGDevListBean zgDevListBean = JSON.parseObject(response.getBody(), ZGDevListBean.class);
                    List<ZGDevListBean.DataResponseBean.DevBean> devBeenList = zgDevListBean.getDataResponse().getData();
                    e.onNext(devBeenList);
                }else {
                    e.onError(new Throwable(response.getMsg()));
                }
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ZGDevListBean.DataResponseBean.DevBean>>() {

                    @Override
                    public void onNext(final List<ZGDevListBean.DataResponseBean.DevBean> devBeans) {
                        mLoadingView.setVisibility(View.GONE);
                        // The grid starts at group 0, and the group list's highlight is reset to
                        // match, which also holds after a refetch.
                        mDevListAdapter.setNewData(ZGUtil.getDevList(0, devBeans));
                        mDevGroupAdapter.setSelectPosition(0);
                        mDevListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The position indexes the adapter's current, possibly filtered,
                                // data rather than the full fetched list.
                                ZGDevListBean.DataResponseBean.DevBean devBean = mDevListAdapter.getData().get(position);
                                Intent intent = new Intent(ZGDevManagerActivity.this, ZGEditDevActivity.class);
                                intent.putExtra("dev_bean",devBean);
                                startActivity(intent);
                            }
                        });
                        // The listener captures the devBeans from this fetch; each refetch
                        // replaces it, so filtering always works on the newest list.
                        mLvDeviceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                mDevGroupAdapter.setSelectPosition(position);
                                mDevListAdapter.setNewData(getDevListByType(position, devBeans));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingView.setVisibility(View.GONE);
                        MyApplication.showToast("设备列表获取失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps a group row index to one or more ZGUtil type codes and gathers the matching devices in
     * that order. For example, row 2 uses code 7, and row 4 joins codes 2, 3, 4, 6 and 8 one after
     * another. Indexes outside 0 to 6 give an empty list.
     */
    private List<ZGDevListBean.DataResponseBean.DevBean> getDevListByType(final int groupPosition, List<ZGDevListBean.DataResponseBean.DevBean> devBeanList) {
        List<ZGDevListBean.DataResponseBean.DevBean> resList = new ArrayList<>();
        switch (groupPosition) {
            case 0:
                resList.addAll(ZGUtil.getDevList(0, devBeanList));
                break;
            case 1:
                resList.addAll(ZGUtil.getDevList(1, devBeanList));
                break;
            case 2:
                resList.addAll(ZGUtil.getDevList(7, devBeanList));
                break;
            case 3:
                resList.addAll(ZGUtil.getDevList(9, devBeanList));
                break;
            case 4:
                resList.addAll(ZGUtil.getDevList(2, devBeanList));
                resList.addAll(ZGUtil.getDevList(3, devBeanList));
                resList.addAll(ZGUtil.getDevList(4, devBeanList));
                resList.addAll(ZGUtil.getDevList(6, devBeanList));
                resList.addAll(ZGUtil.getDevList(8, devBeanList));
                break;
            case 5:
                resList.addAll(ZGUtil.getDevList(5, devBeanList));
                break;
            case 6:
                resList.addAll(ZGUtil.getDevList(10, devBeanList));
                break;
            default:
                break;
        }
        return resList;
    }

}
