/*
 * Shows two tabs in a ViewPager: operation logs fetched through ZGManager by page number, and
 * alarm records fetched through SmartHomeAPI by offset. Each tab keeps adding raw records to its
 * own list. On every response the whole list is regrouped by day, the groups are sorted
 * newest-first by their header string, and they replace the tab adapter's data. One
 * SmartRefreshLayout serves both tabs. Pull-to-refresh resets the current tab's counter, end flag
 * and list, and load-more advances the counter. The per-tab end flags are pushed to the shared
 * footer whenever the selected tab changes.
 */
package com.garraro.wlj.ui.smarthome;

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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.AlarmRecordWrapperBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.record.adapter.AlarmRecordAdapter;
import com.garraro.wlj.ui.record.adapter.GroupAlarm;
import com.garraro.wlj.ui.smarthome.adapter.ZGLogAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGLogListAdapter;
import com.garraro.wlj.ui.smarthome.bean.LogGroupEntity;
import com.garraro.wlj.ui.smarthome.utils.ZGManager;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.TimeFormat;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrebex.iot.api.pojo.OptionLog;
import com.lanrebex.iot.api.response.other.OptionLogListResponse;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ZGLogListActivity extends BaseActivity {
    /**
     * This is an offset, not a page number. It starts at 0 and grows by 15, the page size sent
     * with each request, so the third load asks from offset 30.
     */
    private int mAlarmPage = 0;
    /**
     * This is a page number starting at 1 and raised by one on each load-more. Only page 1 decides
     * whether the empty view is shown.
     */
    private int mOperatePage = 1;

    /**
     * Each flag is set once its tab has reached its last page. onPageSelected and onLoadmore pass
     * it to the footer, and a refresh clears it.
     */
    private boolean mAlarmIsLoaded = false;
    private boolean mOperateIsLoaded = false;

    /**
     * These are assigned by ZGLogListActivity_ViewBinding during ButterKnife.bind, so they are
     * null until onCreate has bound them.
     */
    Toolbar mTlHead;
    SmartRefreshLayout mSrRefresh;
    TabLayout mTlLogStatus;
    ViewPager mVpLog;

    private RecyclerView mRvOperateList;
    private View mNoLogView, mNoAlarmView;
    private RecyclerView mRvAlarmList;

    /**
     * Records from all loaded pages pile up here. Each response regroups the whole list, so
     * clearing it on refresh is what keeps old records from showing twice.
     */
    private ArrayList<OptionLog> mOperateGroupList = new ArrayList<>();
    private ArrayList<AlarmRecordWrapperBean.AlarmRecord> mAlarmGroupList = new ArrayList<>();
    private AlarmRecordAdapter mAlarmAdapter;
    private ZGLogAdapter mOperateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zg_log_list);

        // bind must come before initView, which uses mTlHead, mVpLog and mTlLogStatus straight
        // away.
        ButterKnife.bind(this);
        initView();
        // The alarm tab loads offset 0 directly. The operate tab's first page arrives through
        // autoRefresh in refreshAndLoad, because the pager starts on item 0.
        getAlarmRecord(0);
        refreshAndLoad();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        List<View> viewList = new ArrayList<>();
        View view_vp_first = LayoutInflater.from(this).inflate(R.layout.zg_log_record1, null);
        View view_vp_sec = LayoutInflater.from(this).inflate(R.layout.zg_log_record2, null);

        mRvOperateList = view_vp_first.findViewById(R.id.rcv_zg_log_list);
        mNoLogView = view_vp_first.findViewById(R.id.view_no_data);

        // Both page layouts use the same ids. Looking them up in each page's own root picks that
        // page's copy of the list and the empty view.
        mRvAlarmList = view_vp_sec.findViewById(R.id.rcv_zg_log_list);
        mNoAlarmView = view_vp_sec.findViewById(R.id.view_no_data);

        viewList.add(view_vp_first);
        viewList.add(view_vp_sec);

        mRvAlarmList.setLayoutManager(new LinearLayoutManager(this));
        // The adapters start with no data. setNewData later replaces it with grouped lists.
        mAlarmAdapter = new AlarmRecordAdapter(this, null);
        mRvAlarmList.setAdapter(mAlarmAdapter);

        mRvOperateList.setLayoutManager(new LinearLayoutManager(this));
        mOperateAdapter = new ZGLogAdapter(this, null);
        mRvOperateList.setAdapter(mOperateAdapter);

        ZGLogListAdapter logListAdapter = new ZGLogListAdapter(viewList);
        mVpLog.setAdapter(logListAdapter);
        // setupWithViewPager builds the tabs from the pager adapter and keeps the tab selection
        // and the page in step.
        mTlLogStatus.setupWithViewPager(mVpLog);

        mVpLog.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The footer is shared, so switching tabs restores the selected tab's end state.
                // Any position other than 0 is treated as the alarm page.
                if (position != 0) {//警报页
                    mSrRefresh.setLoadmoreFinished(mAlarmIsLoaded);
                } else {//操作页
                    mSrRefresh.setLoadmoreFinished(mOperateIsLoaded);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshAndLoad() {
        mSrRefresh.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrRefresh.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        // Load-more stays possible when a short first page doesn't fill the screen.
        mSrRefresh.setEnableLoadmoreWhenContentNotFull(true);
        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The tab on screen decides which counter, flag and list are reset before its
                // first page is fetched again.
                if (mVpLog.getCurrentItem() != 0) {//警报页
                    mAlarmPage = 0;
                    mAlarmIsLoaded = false;
                    mAlarmGroupList.clear();
                    getAlarmRecord(mAlarmPage);
                } else {//操作页
                    mOperatePage = 1;
                    mOperateIsLoaded = false;
                    mOperateGroupList.clear();
                    getLogList(mOperatePage);
                }

                // The refresh indicator is closed at once rather than when the response arrives.
                // The footer is re-enabled because the list is starting over.
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
            }
        });

        mSrRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (mVpLog.getCurrentItem() != 0) {//警报页
                    // The step of 15 matches the page size passed in getAlarmRecord, giving
                    // offsets 0, 15, 30 and so on.
                    mAlarmPage += 15;
                    getAlarmRecord(mAlarmPage);
                    refreshLayout.setLoadmoreFinished(mAlarmIsLoaded);
                } else {//操作页
                    mOperatePage++;
                    getLogList(mOperatePage);
                    refreshLayout.setLoadmoreFinished(mOperateIsLoaded);
                }

                refreshLayout.finishLoadmore();
            }
        });

        // autoRefresh fires the onRefresh listener above. Since item 0 is showing at this point,
        // that loads page 1 of the operation log.
        mSrRefresh.autoRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow sends KEYCODE_BACK through KeyBoardTools instead of handling
            // navigation here.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ZGManager.getLogList runs on Schedulers.single() and posts one code to the main thread. The
     * code is -1 when there is no response and the next page number when the result is 0; any other
     * result goes to onError. A non-numeric next page throws from subscribe, which RxJava routes to
     * onError.
     */
    private void getLogList(int page) {
        //网络获取数据放后台线程
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                String mainFlag = "01-subscribe";
                // This is a blocking call, which is why the observable subscribes on
                // Schedulers.single().
                OptionLogListResponse response = ZGManager.getLogList(page);
                if(response == null) {
                    emitter.onNext(-1);
                }else {
                    int rstCode = response.getResult();
                    Log.e("leer", mainFlag + " result:" + rstCode);
                    if(rstCode == 0) {//表示有数据
                        // Records are added on the background thread, and onNext later reads the
                        // same list on the main thread.
                        mOperateGroupList.addAll(response.getData());
                        emitter.onNext(Integer.parseInt(response.getNextPage()));
                    }else {
                        emitter.onError(new Throwable(response.getMsg()));
                    }
                }
                // If onError was already emitted the sequence has ended, and RxJava's emitter
                // ignores this onComplete.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>(){
                    @Override
                    public void onNext(Integer nextPage) {
                        Log.i("leer", "11-onNext getLogList getNextPage:"+nextPage);
                        // 0 means no further page; records that came with it are still shown.
                        // The empty view stays only when page 1 itself was empty.
                        if(nextPage == 0){
                            if(mOperatePage == 1){
                                mNoLogView.setVisibility(View.VISIBLE);
                            }
                            mOperateIsLoaded = true;
                        }
                        // Regrouping happens when more pages exist, or on the last page when some
                        // records were collected. A code of -1 (no response) skips this and
                        // reaches the toast below.
                        if(nextPage > 0 || nextPage == 0 && !mOperateGroupList.isEmpty()){
                            mNoLogView.setVisibility(View.GONE);
                            Log.e("leer", "12-onNext...mGroupList.size:"+mOperateGroupList.size()+",mPage:"+mOperatePage);

                            Map<String, List<OptionLog>> tmp = new HashMap<>();
                            for(int i = 0;i<mOperateGroupList.size();i++){
                                OptionLog service = mOperateGroupList.get(i);
                                // The converted value is parsed as a long and multiplied by 1000,
                                // so it is treated as seconds. The day key uses the default locale
                                // and carries the trailing space from the pattern.
                                String time = TimeFormat.date2TimeStamp(service.getDate(), "yyyy-MM-dd");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault());
                                long lt = new Long(time);
                                String ctime = sdf.format(new Date(lt * 1000));
                                // Records from the same day share one list, keeping their order
                                // from mOperateGroupList.
                                if(!tmp.containsKey(ctime)){
                                    List<OptionLog> tmpList = new ArrayList<>();
                                    tmpList.add(service);
                                    tmp.put(ctime, tmpList);
                                }else{
                                    tmp.get(ctime).add(service);
                                }
                            }

                            List<LogGroupEntity> groups = new ArrayList<>();
                            for(Map.Entry<String, List<OptionLog>> entry : tmp.entrySet()){
                                // The day key serves as both of the first two arguments. HashMap
                                // iteration order is arbitrary, which is why the groups are sorted
                                // next.
                                groups.add(new LogGroupEntity(entry.getKey(), entry.getKey(), (ArrayList) entry.getValue()));
                                LogUtil.i("ZGLogListActivity  entry.getKey():"+entry.getKey()+", entry.getValue():"+entry.getValue());
                            }

                            // SortByTime compares headers as strings in reverse. Zero-padded
                            // year-month-day keys sort like dates, so the newest day comes first.
                            Collections.sort(groups, new SortByTime());
                            mOperateAdapter.setNewData(groups);
                        }else if(nextPage != 0){
                            Toast.makeText(MyApplication.getContext(), "执行失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MyApplication.getContext(), "执行失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() { }
                });
    }


    /**
     * 获取警报记录
     */
    private void getAlarmRecord(final int page) {
        final String mainFlag = "ZGLogListActivity.class";
        // AppConfig.mUser and AppConfig.mHouse must be set before this runs, since their getters
        // are called directly. The page argument is an offset, and 15 is the page size.
        SmartHomeAPI.getAlarmRecord(AppConfig.mUser.getId(), AppConfig.mHouse.getRoomId(), page, 15,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        LogUtil.i(mainFlag + "->onSuccess:" + result);
                        JSONObject object = JSONObject.parseObject(result);
                        // With fastjson, getIntValue gives 0 when rstCode is absent, which falls
                        // into the else branch below.
                        int rstCode = object.getIntValue("rstCode");

                        if (rstCode == 1000) {
                            AlarmRecordWrapperBean alarmRecords = JSON.parseObject(result, AlarmRecordWrapperBean.class);
                            List<AlarmRecordWrapperBean.AlarmRecord> alarmRecordList = alarmRecords.getAlarmRecords();
                            // A null or empty list shows the empty view only for the first offset.
                            // Later empty pages leave the existing list on screen.
                            if (alarmRecordList == null || alarmRecordList.isEmpty()) {//已经是最后一页
                                if (mAlarmPage == 0) {
                                    mNoAlarmView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mNoAlarmView.setVisibility(View.GONE);

                                // A short page marks the end. For example, 9 records is fewer than
                                // 15 and sets the flag, while exactly 15 leaves more loads
                                // possible.
                                if(alarmRecordList.size() < 15) {
                                    mAlarmIsLoaded = true;
                                }
                            }
                            int nowPosition = mAlarmGroupList.size();
                            if (alarmRecordList != null) {
                                mAlarmGroupList.addAll(alarmRecordList);
                            }

                            Map<String, List<AlarmRecordWrapperBean.AlarmRecord>> tmp = new HashMap<>();
                            for (int i = 0; i < mAlarmGroupList.size(); i++) {
                                AlarmRecordWrapperBean.AlarmRecord service = mAlarmGroupList.get(i);
                                // The day key is the text before the first space in getTime(). A
                                // time with no space uses the whole string as the key.
                                String[] time = service.getTime().split(" ");
                                if (!tmp.containsKey(time[0])) {
                                    List<AlarmRecordWrapperBean.AlarmRecord> tmpList = new ArrayList<>();
                                    tmpList.add(service);
                                    tmp.put(time[0], tmpList);
                                } else {
                                    tmp.get(time[0]).add(service);
                                }
                            }

                            List<GroupAlarm> groups = new ArrayList<>();
                            for (Map.Entry<String, List<AlarmRecordWrapperBean.AlarmRecord>> entry : tmp.entrySet()) {
                                groups.add(new GroupAlarm(entry.getKey(), entry.getKey(), (ArrayList) entry.getValue()));
                            }

                            int verticalScrollbarPosition =  mRvAlarmList.getVerticalScrollbarPosition();
                            int lastPosition = mRvAlarmList.getLayoutManager().getItemCount()-1;
                            LogUtil.e("groups.size:"+groups.size()+",tmp:"+tmp.size()+",nowPosition:"+nowPosition+",lastPosition:"+lastPosition+",verticalScrollbarPosition:"+verticalScrollbarPosition);

                            // The headers are the date parts of the time strings, ordered in
                            // reverse the same way as SortByTime.
                            Collections.sort(groups, new AlarmSortByTime());
                            mAlarmAdapter.setNewData(groups);
                        } else {
                            // Code 1015 means there is no data, and it only shows the empty view
                            // on the first offset. Other codes change nothing on screen.
                            if (rstCode == 1015) {//没有数据
                                if (mAlarmPage == 0)
                                    mNoAlarmView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }

    /**
     * This is a raw Comparator whose casts assume LogGroupEntity items. Its headers are compared
     * in descending string order.
     */
    class SortByTime implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            LogGroupEntity s1 = (LogGroupEntity) o1;
            LogGroupEntity s2 = (LogGroupEntity) o2;
            return s2.getHeader().compareTo(s1.getHeader());
        }

    }

    /**
     * This is the same descending header order, for GroupAlarm items in the alarm tab.
     */
    class AlarmSortByTime implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            GroupAlarm s1 = (GroupAlarm) o1;
            GroupAlarm s2 = (GroupAlarm) o2;
            return s2.getHeader().compareTo(s1.getHeader());
        }

    }

}
