/*
 * Shows the alarm records of the current user's room as a list grouped by day, fetched from
 * SmartHomeAPI in pages of 15. Pull-to-refresh resets the offset and the accumulated list, and
 * pull-up raises the offset by 15; both call getAlarmRecord. Its callback appends the page to
 * mGroupList, rebuilds every day group from the whole list, sorts the groups and hands them to the
 * adapter. mLoadIndex and mNoMoreData are shared by the two listeners and the callback, and the
 * callback also switches between the no-data view and the sticky list.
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
import com.garraro.wlj.bean.AlarmRecordWrapperBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.record.adapter.AlarmRecordAdapter;
import com.garraro.wlj.ui.record.adapter.GroupAlarm;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmRecordActivity extends BaseActivity {


    @BindView(R.id.rcv_alarm_record)
    RecyclerView mRvAlarm;

    @BindView(R.id.tl_head)
    Toolbar mTlHead;

    @BindView(R.id.sticky_layout)
    StickyHeaderLayout mStickyLayout;

    @BindView(R.id.sr_alarm)
    SmartRefreshLayout mSrAlarm;

    @BindView(R.id.view_no_data)
    View mViewNoData;

    /**
     * Every record received since the last refresh, in arrival order. Each answer regroups all of
     * it, not just the new page, so the adapter gets the full set each time.
     */
    private ArrayList<AlarmRecordWrapperBean.AlarmRecord> mGroupList = new ArrayList<>();

    private AlarmRecordAdapter mAdapter;

    /**
     * Set true once a non-empty page holds fewer than 15 records, or an answer brings none. Cleared
     * again on refresh.
     */
    private boolean mNoMoreData;

    /**
     * Offset of the last requested page: 0 after a refresh, then 15, 30 and so on per pull-up. It
     * is lowered by 15 again when that page's request fails.
     */
    private int mLoadIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_record);
        // Binding must come before initView, which uses the bound toolbar, list and refresh
        // layout.
        ButterKnife.bind(this);
        initView();
        // Runs after initView so the adapter exists before any answer reaches setNewData; it also
        // starts the first load.
        refreshAndLoad();
    }

    /**
     * Makes the toolbar the action bar with a back arrow and an empty title. Gives the list a
     * vertical layout and an adapter with no data; the data arrives later through setNewData.
     */
    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        mRvAlarm.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlarmRecordAdapter(this, null);
        mRvAlarm.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow passes the back key code to KeyBoardTools.actionKey and consumes the
        // event; other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void refreshAndLoad() {
        // Header and footer share the main background color.
        mSrAlarm.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrAlarm.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrAlarm.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                mLoadIndex = 0;
                // A refresh starts over. The offset, the end flag and the accumulated list are
                // reset before page 0 is requested, so its answer is grouped from that page alone.
                mNoMoreData = false;
                mGroupList.clear();
                getAlarmRecord(0);
                // getAlarmRecord only queues the request, so the footer is re-enabled and the
                // refresh indicator is closed at once, before the answer arrives.
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.finishRefresh();
            }
        });
        mSrAlarm.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //上拉加载更多
                mLoadIndex += 15;
                // Example: after a refresh and two pulls, this asks for 15 records starting at
                // offset 30.
                getAlarmRecord(mLoadIndex);
                // mNoMoreData still reflects earlier answers, because this page has not answered
                // yet. A short page closes the footer from the callback itself.
                refreshLayout.setLoadmoreFinished(mNoMoreData);
                refreshLayout.finishLoadmore();
            }
        });
        // Starts the first load through the refresh listener above.
        mSrAlarm.autoRefresh();
    }

    private void getAlarmRecord(int startIndex) {
        // Requests up to 15 records from startIndex for the current user's room. AppConfig.mUser
        // and AppConfig.mHouse must already be set, since both are read here.
        SmartHomeAPI.getAlarmRecord(AppConfig.mUser.getId(), AppConfig.mHouse.getRoomId(), startIndex, 15, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.i("AlarmRecordActivity.class->onSuccess:" + response);
                // The body is read first as a generic object to get rstCode, and only code 1000 is
                // parsed into the bean. Codes other than 1000 and 1015 leave the screen unchanged.
                JSONObject jsonObject = JSONObject.parseObject(response);
                int rstCode = jsonObject.getIntValue("rstCode");
                if (rstCode == 1000) {
                    AlarmRecordWrapperBean alarmRecordWrapperBean = JSON.parseObject(response, AlarmRecordWrapperBean.class);
                    List<AlarmRecordWrapperBean.AlarmRecord> alarmRecords = alarmRecordWrapperBean.getAlarmRecords();
                    // A page of 1 to 14 records is treated as the last one. A full page of 15
                    // leaves loading open, and an empty or missing list sets nothing here.
                    if (alarmRecords != null && !alarmRecords.isEmpty() && alarmRecords.size() < 15) {
                        mNoMoreData = true;
                        mSrAlarm.setLoadmoreFinished(true);
                    }
                    int nowPosition = mGroupList.size();
                    if (alarmRecords != null) {
                        mGroupList.addAll(alarmRecords);
                    }
                    //第一步 根据需求 自己将数据处理干净
                    Map<String, List<AlarmRecordWrapperBean.AlarmRecord>> tmp = new HashMap<>();
                    // Regroups the whole accumulated list by day. Each record joins its day's
                    // list, so the records of a day keep their arrival order.
                    for (int i = 0; i < mGroupList.size(); i++) {
                        AlarmRecordWrapperBean.AlarmRecord alarmRecord = mGroupList.get(i);
                        String date = alarmRecord.getTime();
                        // The day key is the part of the time before the first space; a time with
                        // no space becomes a key whole.
                        String date1 = date.split(" ")[0];//把日期取出来

                        //使用取出来的日期进行分组
                        if (!tmp.containsKey(date1)) {
                            ArrayList<AlarmRecordWrapperBean.AlarmRecord> alarmRecords1 = new ArrayList<>();
                            alarmRecords1.add(alarmRecord);
                            tmp.put(date1, alarmRecords1);
                        } else {
                            tmp.get(date1).add(alarmRecord);
                        }
                    }

                    //第二步 将上面整理干净的数据放到分组实体中
                    ArrayList<GroupAlarm> groups = new ArrayList<>();//讲刚才的，放入数据实体类
                    // HashMap iteration order is arbitrary, which is why the groups are sorted
                    // before use.
                    for (Map.Entry<String, List<AlarmRecordWrapperBean.AlarmRecord>> entry : tmp.entrySet()) {
                        // Every value was put in as an ArrayList, so this cast holds. The day key
                        // is passed for both of the first two constructor arguments.
                        groups.add(new GroupAlarm(entry.getKey(), entry.getKey(), (ArrayList<AlarmRecordWrapperBean.AlarmRecord>) entry.getValue()));//将原有的排序抛弃
                    }

                    int verticalScrollbarPosition = mRvAlarm.getVerticalScrollbarPosition();
                    int lastPosition = mRvAlarm.getLayoutManager().getItemCount() - 1;
                    LogUtil.e("groups.size:" + groups.size() + ",tmp:" + tmp.size() + ",nowPosition:" + nowPosition + ",lastPosition:" + lastPosition + ",verticalScrollbarPosition:" + verticalScrollbarPosition);

                    //对分组数据进行排序 根据日期排序
                    Collections.sort(groups, new SortByTime());

                    // The rebuilt, sorted groups for all records are handed over in one call.
                    mAdapter.setNewData(groups);
                    // With nothing accumulated, the no-data view replaces the list only when the
                    // offset is 0. An empty later page leaves the shown list as it is.
                    if (mGroupList == null || mGroupList.size() == 0) {
                        if (mLoadIndex == 0) {
                            mViewNoData.setVisibility(View.VISIBLE);
                            mStickyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mViewNoData.setVisibility(View.GONE);
                        mStickyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (rstCode == 1015) {
                    // Code 1015 ends loading; at offset 0 it also shows the no-data view.
                    if (mLoadIndex == 0) {
                        mViewNoData.setVisibility(View.VISIBLE);
                        mStickyLayout.setVisibility(View.GONE);
                    }
                    mNoMoreData = true;
                    mSrAlarm.setLoadmoreFinished(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyApplication.showToast("网络请求超时");
                // A failed load-more page is asked for again at the next pull.
                if (startIndex > 0 && mLoadIndex == startIndex) {
                    // Example: the pull for 30 fails, mLoadIndex drops to 15, and the next pull
                    // asks for 30 again. If a refresh or another pull has already moved
                    // mLoadIndex, it is left alone.
                    mLoadIndex -= 15;
                }
            }
        });
    }

    /**
     * Compares headers in reverse, s2 against s1, so the group with the greatest header string
     * comes first.
     */
    class SortByTime implements Comparator {
        public int compare(Object o1, Object o2) {
            // Only GroupAlarm elements are accepted; anything else throws ClassCastException.
            GroupAlarm s1 = (GroupAlarm) o1;
            GroupAlarm s2 = (GroupAlarm) o2;
            return s2.getHeader().compareTo(s1.getHeader());
        }
    }
}
