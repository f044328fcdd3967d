/*
 * Shows the care records of the current user's room and community as a list grouped by day,
 * fetched from SmartHomeAPI in pages of 15. Pull-to-refresh resets mStartIndex and the accumulated
 * list, pull-up raises mStartIndex by 15, and both call getLog, which reads mStartIndex at call
 * time. Its callback appends a non-empty page to mGroupList and rebuilds every day group from the
 * whole list, using each record's timestamp in seconds. It then sorts the groups, passes them to
 * the adapter and switches between the no-data view and the sticky list. mIsLoaded keeps the
 * end-reached state for later pulls.
 */
package com.garraro.wlj.ui.record;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.CareRecordWrapperBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.function.adapter.CareRecordAdapterRecord;
import com.garraro.wlj.ui.function.adapter.RecordGroupEntity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 关怀记录
 */
public class CareRecordActivity extends BaseActivity {

    @BindView(R.id.tl_head)
    Toolbar mTlHead;

    @BindView(R.id.sticky_layout)
    StickyHeaderLayout mStickyLayout;

    @BindView(R.id.rcv_care_record)
    RecyclerView mRcv;

    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;

    @BindView(R.id.view_no_data)
    View mViewNoData;

    /**
     * Every record received since the last refresh, in arrival order. Each non-empty answer
     * regroups the whole of it.
     */
    private ArrayList<CareRecordWrapperBean.CareRecordBean> mGroupList = new ArrayList<>();

    private CareRecordAdapterRecord mAdapter;

    /**
     * Offset sent by getLog: 0 after a refresh, then 15, 30 and so on. It steps back by 15 when a
     * request fails while it is above 0.
     */
    private int mStartIndex = 0;

    /**
     * Becomes true once a non-empty page has fewer than 15 records or an answer brings none, and
     * loading is then marked finished. Cleared on refresh.
     */
    private boolean mIsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_record);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        // Comes after initView so the adapter exists before any answer reaches setNewData; it also
        // starts the first load.
        refreshAndLoad();
    }

    /**
     * Sets the toolbar as the action bar with a back arrow and no title, and gives the list a
     * vertical layout and an adapter that starts with no data.
     */
    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CareRecordAdapterRecord(this, null);
        mRcv.setAdapter(mAdapter);
    }

    private void refreshAndLoad() {
        mSrRefresh.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrRefresh.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        // Allows pull-up even when the records do not fill the screen, which a short first page
        // would otherwise prevent.
        mSrRefresh.setEnableLoadmoreWhenContentNotFull(true);
        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                mStartIndex = 0;
                // A refresh resets the offset, the end flag and the accumulated list before
                // requesting, so the answer is grouped from page 0 alone.
                mIsLoaded = false;
                mGroupList.clear();
                getLog();
                // getLog only queues the request, so the indicator closes and the footer is
                // re-enabled before any answer arrives.
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
            }
        });
        mSrRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //上拉加载更多
                mStartIndex = mStartIndex + 15;
                // getLog sends the offset just raised. Example: two pulls after a refresh ask for
                // records from 30.
                getLog();
                refreshlayout.finishLoadmore();
                // mIsLoaded reflects only earlier answers, because this request has not answered
                // yet.
                if (mIsLoaded) {
                    refreshlayout.setLoadmoreFinished(true);
                }
            }
        });
        mSrRefresh.autoRefresh();
    }

    private void getLog() {
        LogUtil.e("CareRecordActivity.class->getLog mStartIndex:" + mStartIndex);
        // Every argument is sent as a string: user id, room id, community id, offset and page size
        // 15. AppConfig.mUser and AppConfig.mHouse must be set.
        SmartHomeAPI.getCareRecord(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()), String.valueOf(AppConfig.mHouse.getCommunityId()),
                String.valueOf(mStartIndex), String.valueOf(15), new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        LogUtil.i("CareRecordActivity.class->onSuccess:" + response);
                        // The body is read first as a generic object for rstCode. Code 1000 is
                        // then parsed into the bean; codes other than 1000, 1015 and 1025 change
                        // nothing.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        int rstCode = jsonObject.getIntValue("rstCode");
                        if (rstCode == 1000) {
                            CareRecordWrapperBean careRecordBeans = JSON.parseObject(response, CareRecordWrapperBean.class);
                            List<CareRecordWrapperBean.CareRecordBean> careLists = careRecordBeans.getCareLists();
                            // An empty or missing list skips grouping and leaves the adapter as it
                            // was; only the visibility check below runs.
                            if (careRecordBeans != null && careLists != null && !careLists.isEmpty()) {
                                LogUtil.e("CareRecordActivity.class->careLists.size:" + careLists.size());
                                // Example: a page of 9 marks the end, while a page of exactly 15
                                // leaves loading open.
                                if (careLists.size() < 15) {
                                    //说明没有更多数据了
                                    mIsLoaded = true;
                                    mSrRefresh.setLoadmoreFinished(true);
                                }

                                int nowPosition = mGroupList.size();
                                mGroupList.addAll(careLists);
                                //第一步 根据需求 自己将数据处理干净
                                Map<String, List<CareRecordWrapperBean.CareRecordBean>> tmp = new HashMap<>();
                                // Regroups the whole accumulated list by day. Records of one day
                                // keep their arrival order in their list.
                                for (int i = 0; i < mGroupList.size(); i++) {
                                    CareRecordWrapperBean.CareRecordBean careRecord = mGroupList.get(i);
                                    String time = careRecord.getTimestamp();
                                    // The seconds timestamp is scaled to milliseconds (90 becomes
                                    // 90000) and formatted in the device's default time zone and
                                    // locale. The pattern's trailing space is part of the key, and
                                    // a non-numeric timestamp makes Long.valueOf throw
                                    // NumberFormatException.
                                    String date1 = new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault()).format(new Date(Long.valueOf(time) * 1000L));
                                    //使用取出来的日期进行分组
                                    if (!tmp.containsKey(date1)) {
                                        ArrayList<CareRecordWrapperBean.CareRecordBean> careRecords1 = new ArrayList<>();
                                        careRecords1.add(careRecord);
                                        tmp.put(date1, careRecords1);
                                    } else {
                                        tmp.get(date1).add(careRecord);
                                    }
                                }

                                //第二步 将上面整理干净的数据放到分组实体中
                                ArrayList<RecordGroupEntity> groups = new ArrayList<>();//讲刚才的，放入数据实体类
                                // HashMap iteration order is arbitrary, so the groups are sorted
                                // afterwards.
                                for (Map.Entry<String, List<CareRecordWrapperBean.CareRecordBean>> entry : tmp.entrySet()) {
                                    // Every value was put in as an ArrayList, so the cast holds.
                                    // The day key fills both of the first two constructor
                                    // arguments.
                                    groups.add(new RecordGroupEntity(entry.getKey(), entry.getKey(), (ArrayList<CareRecordWrapperBean.CareRecordBean>) entry.getValue()));//将原有的排序抛弃
                                    LogUtil.i("CareRecordActivity  entry.getKey():" + entry.getKey() + ", entry.getValue():" + entry.getValue());
                                }

                                int verticalScrollbarPosition = mRcv.getVerticalScrollbarPosition();
                                int lastPosition = mRcv.getLayoutManager().getItemCount() - 1;
                                LogUtil.e("groups.size:" + groups.size() + ",tmp:" + tmp.size() + ",nowPosition:" + nowPosition + ",lastPosition:" + lastPosition + ",verticalScrollbarPosition:" + verticalScrollbarPosition);

                                //对分组数据进行排序 根据日期排序
                                Collections.sort(groups, new SortByTime());

                                // The rebuilt, sorted groups for all accumulated records are
                                // handed over in one call.
                                mAdapter.setNewData(groups);
                            }

                            // Runs for every code 1000 answer, empty or not. With nothing
                            // accumulated, the no-data view replaces the list only when the offset
                            // is 0; otherwise the list is shown.
                            if (mGroupList == null || mGroupList.size() == 0) {
                                if (mStartIndex == 0) {
                                    mViewNoData.setVisibility(View.VISIBLE);
                                    mStickyLayout.setVisibility(View.GONE);
                                }
                            } else {
                                mViewNoData.setVisibility(View.GONE);
                                mStickyLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (rstCode == 1015 || rstCode == 1025) {
                            // Codes 1015 and 1025 both end loading; at offset 0 they also show the
                            // no-data view.
                            if (mStartIndex == 0) {
                                mViewNoData.setVisibility(View.VISIBLE);
                                mStickyLayout.setVisibility(View.GONE);
                            }
                            mIsLoaded = true;
                            mSrRefresh.setLoadmoreFinished(true);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        MyApplication.showToast("网络请求超时");
                        // A failed load-more page is asked for again at the next pull.
                        if (mStartIndex > 0) {
                            // Example: the request for 30 fails and mStartIndex returns to 15, so
                            // the next pull asks for 30 again. A failed request at 0 stays at 0.
                            mStartIndex -= 15;
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow passes the back key code to KeyBoardTools.actionKey and consumes the
        // event.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Compares headers in reverse, s2 against s1, so the group with the greatest header string
     * comes first.
     */
    class SortByTime implements Comparator {
        public int compare(Object o1, Object o2) {
            // Only RecordGroupEntity elements are accepted; anything else throws
            // ClassCastException.
            RecordGroupEntity s1 = (RecordGroupEntity) o1;
            RecordGroupEntity s2 = (RecordGroupEntity) o2;
            return s2.getHeader().compareTo(s1.getHeader());
        }
    }
}
