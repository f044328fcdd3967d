/*
 * Lists the door-opening records of the current house in pages of 15, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. onCreate binds the views and builds the adapter and row
 * click handler. refreshAndLoad then installs the listeners and starts an automatic refresh that
 * fetches the first page. getOpenDoorRecord requests one page from SmartHomeAPI; on success it
 * replaces or adds adapter data, toggles the no-data view and ends load-more when a page comes
 * back short or empty. mStartIndex and mIsLoaded are shared by the listeners and the response
 * handler to track the next offset and whether the end was reached.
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
import com.garraro.wlj.bean.OpenDoorRecordWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.record.adapter.OpenDoorRecordAdapter;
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

import java.util.List;

public class OpenDoorRecordActivity extends BaseActivity {

    Toolbar mTlHead;
    SmartRefreshLayout mSrRefresh;
    ListView         mLvOpenDoorRecord;
    View             mViewNoData;

    /**
     * mStartIndex is the offset of the last page asked for, raised by 15 for each load-more and
     * reset to 0 on refresh; mIsLoaded turns true once a short, empty or 1015 reply shows no more
     * records remain.
     */
    private OpenDoorRecordAdapter mAdapter;
    private int                   mStartIndex;
    private boolean               mIsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartIndex = 0;
        setContentView(R.layout.activity_open_door_record);
        ButterKnife.bind(this);
        initView();
        refreshAndLoad();
    }

    /**
     * 初始化布局
     */
    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        mAdapter = new OpenDoorRecordAdapter(this);
        mLvOpenDoorRecord.setAdapter(mAdapter);

        mLvOpenDoorRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the detail screen for the record at that adapter position.
                OpenDoorRecordWrapperBean.OpenDoorRecordBean openDoorRecord = (OpenDoorRecordWrapperBean.OpenDoorRecordBean) mAdapter.getItem(position);
                UIHelper.showDoorRecordDetailActivity(OpenDoorRecordActivity.this, openDoorRecord);
            }
        });
    }

    /**
     * 添加刷新和上拉加载的监听
     */
    private void refreshAndLoad() {
        //刷新头
        mSrRefresh.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        //上拉脚
        mSrRefresh.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        //无论数据是否填满屏幕，都可以加载更多
        mSrRefresh.setEnableLoadmoreWhenContentNotFull(true);
        //触发下拉刷新回调
        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging at offset 0, clears the end flag and reopens load-more.
                // The request is asynchronous, so the refresh header is finished at once rather
                // than when the reply arrives.
                mStartIndex = 0;
                mIsLoaded = false;
                getOpenDoorRecord(mStartIndex, true);
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.finishRefresh();
            }
        });
        //触发加载更多回调
        mSrRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: after the pages at 0 and 15 the next pull asks for offset 30.
                // setLoadmoreFinished reads mIsLoaded before this request replies, so it reflects
                // only earlier replies.
                mStartIndex += 15;
                getOpenDoorRecord(mStartIndex, false);
                refreshLayout.setLoadmoreFinished(mIsLoaded);
                refreshLayout.finishLoadmore();
            }
        });
        // A zero-delay auto refresh makes onRefresh load the first page as soon as the screen
        // opens.
        mSrRefresh.autoRefresh(0);
    }

    private void getOpenDoorRecord(final int startIndex, final boolean isRefresh) {
        // The community and room ids come from AppConfig.mHouse, and each request asks for 15
        // records starting at startIndex.
        SmartHomeAPI.getOpenDoorRecord(AppConfig.mHouse.getCommunityId(), AppConfig.mHouse.getRoomId(), startIndex, 15, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                LogUtil.i("OpenDoorRecordActivity.class->onSuccess:" + data);
                // rstCode 1000 carries records. For 1015, the no-data view is shown on the first
                // page, and load-more ends. Other codes change nothing.
                int rstCode = JSONObject.parseObject(data).getIntValue("rstCode");
                if (rstCode == 1000) {
                    OpenDoorRecordWrapperBean openDoorRecordWrapper = JSON.parseObject(data, OpenDoorRecordWrapperBean.class);
                    if (openDoorRecordWrapper != null) {
                        List<OpenDoorRecordWrapperBean.OpenDoorRecordBean> openDoorRecords = openDoorRecordWrapper.getUnlockRecords();
                        //如果是刷新，需要清空原数据
                        if (isRefresh) {
                            // On refresh the old rows are dropped before the new page is handed to
                            // setData.
                            mAdapter.clearData();
                        }
                        if (openDoorRecords.size() == 0) {
                            //如果是第一页，说明没有数据
                            if (mStartIndex == 0) {
                                mViewNoData.setVisibility(View.VISIBLE);
                            }
                            mIsLoaded = true;
                            mSrRefresh.setLoadmoreFinished(true);
                        } else {
                            // A non-empty page hides any no-data view left by an earlier empty
                            // reply.
                            mViewNoData.setVisibility(View.GONE);
                            // A page with fewer than 15 records marks the end, and load-more is
                            // finished at once.
                            if (openDoorRecords.size() < 15) {
                                mIsLoaded = true;
                                mSrRefresh.setLoadmoreFinished(true);
                            }
                        }
                        //设置数据
                        mAdapter.setData(openDoorRecords);
                    }
                } else if (rstCode == 1015) {
                    // Unlike an empty 1000 reply, nothing is passed to setData on this path.
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    //如果是第一页，说明没有数据
                    if (mStartIndex == 0) {
                        mViewNoData.setVisibility(View.VISIBLE);
                    }
                    mIsLoaded = true;
                    mSrRefresh.setLoadmoreFinished(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyApplication.showToast("网络请求超时");
                // A failed load-more page is asked for again at the next pull.
                if (!isRefresh && mStartIndex == startIndex) {
                    mStartIndex -= 15;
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
