/*
 * Shows a paged list of visit records for the current user and room, fetched 15 at a time through
 * SmartHomeAPI with record type "0". onCreate binds the views and attaches the adapter, then
 * refreshAndLoad wires the pull-to-refresh and load-more listeners and starts a refresh. Both
 * listeners call getVisitorRecord, whose async callback fills or clears the adapter, toggles the
 * empty view, and sets the shared mVisitingNoMoreData flag. The listeners and the failure callback
 * move the shared offset mVisitingIndex. The toolbar's up arrow is turned into a back key event.
 */
package com.garraro.wlj.ui.record;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.VisitorRecordWrapperBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.mine.adapter.MyVisitorsListAdapter;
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

public class VisitingRecordActivity extends BaseActivity {

    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.lv_visiting)
    ListView mLvVisiting;
    @BindView(R.id.view_no_data)
    View mNoVisitingView;

    /**
     * Created in initView and then written by every response callback, so a load must not be
     * started before initView has run.
     */
    MyVisitorsListAdapter mVisitingListAdapter;

    /**
     * Offset of the first record asked for; it grows by 15 on each load-more, is reset to 0 on
     * refresh, and drops back by 15 when a load-more fails.
     */
    private int mVisitingIndex = 0;
    /**
     * Set when a page is short, empty or answered with code 1015; cleared on refresh and read by
     * the load-more listener to close the footer.
     */
    private boolean mVisitingNoMoreData = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the fields up in the
        // inflated layout; initView must run before refreshAndLoad, whose auto refresh writes into
        // the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting_record);
        ButterKnife.bind(this);
        initView();

        refreshAndLoad();
    }

    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // An empty title leaves only the up arrow on the toolbar.
            actionBar.setTitle("");
        }

        mVisitingListAdapter = new MyVisitorsListAdapter(this);
        mLvVisiting.setAdapter(mVisitingListAdapter);
    }


    private void refreshAndLoad() {
        //设置经典风格 Header
        mSrRefresh.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        //设置经典风格 Footer
        mSrRefresh.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));

        //刷新列表内容不满一页时，可以上拉加载更多。
        mSrRefresh.setEnableLoadmoreWhenContentNotFull(true);

        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mVisitingNoMoreData = false;
                getVisitorRecord(0, true);
                mVisitingIndex = 0;
                refreshLayout.setLoadmoreFinished(false);
                // The header closes at once without waiting for the response; the list changes
                // only when the callback runs.
                refreshLayout.finishRefresh();
            }
        });

        mSrRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // For example, the first pull asks for offset 15, the next one for 30.
                mVisitingIndex += 15;
                getVisitorRecord(mVisitingIndex, false);
                // This uses the flag as left by responses already handled; the reply for this page
                // may close the footer later through mSrRefresh.setLoadmoreFinished(true).
                refreshLayout.setLoadmoreFinished(mVisitingNoMoreData);
                refreshLayout.finishLoadmore();
            }
        });

        //自动刷新
        mSrRefresh.autoRefresh(0);
    }


    /**
     * 获取访问记录，每页 15 条
     * @param index 起始位置
     * @param isRefresh 是否先清空列表
     */
    private void getVisitorRecord(final int index, final boolean isRefresh) {
        // Needs AppConfig.mUser and AppConfig.mHouse set before this screen opens; all arguments
        // are passed as strings: user id, room id, record type, offset and a page size of 15.
        SmartHomeAPI.getVisitorRecord(String.valueOf(AppConfig.mUser.getId()),
                String.valueOf(AppConfig.mHouse.getRoomId()),
                "0", String.valueOf(index), String.valueOf(15), new AsyncHttpResponseHandler() { //访客为1 ，访问为0
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String response = new String(bytes);
                        LogUtil.i("VisitingRecordActivity.class->getVisitorRecord()->onSuccess:" + response);

                        // fastjson's getIntValue gives 0 for a missing key, which matches neither
                        // branch, so such a reply changes nothing on screen.
                        int rstCode = JSONObject.parseObject(response).getIntValue("rstCode");
                        if (rstCode == 1000) {
                            VisitorRecordWrapperBean wrapperBean = JSON.parseObject(response, VisitorRecordWrapperBean.class);
                            if (wrapperBean != null) {
                                List records = wrapperBean.getVisitors();
                                LogUtil.i("VisitingRecordActivity.class->recordCount:" + records.size());
                                // Only a refresh clears the adapter; on load-more the current rows
                                // are left in place before setData.
                                if (isRefresh) {
                                    mVisitingListAdapter.clearData();
                                }
                                if (records.size() != 0) {
                                    mNoVisitingView.setVisibility(View.GONE);
                                    // A full page of 15 leaves load-more open; a page of, say, 9
                                    // marks the end.
                                    if (records.size() < 15) {
                                        mVisitingNoMoreData = true;
                                        mSrRefresh.setLoadmoreFinished(true);
                                    }
                                } else {
                                    //如果一开始没数据，设置空页面显示
                                    if (mVisitingIndex == 0) {
                                        mNoVisitingView.setVisibility(View.VISIBLE);
                                    }
                                    mVisitingNoMoreData = true;
                                    mSrRefresh.setLoadmoreFinished(true);
                                }
                                // false selects the visit display in the adapter, unlike the true
                                // used for visitors.
                                mVisitingListAdapter.setVisitorType(false);
                                mVisitingListAdapter.setData(records);
                            }
                        } else if (rstCode == 1015) {
                            if (isRefresh) {
                                mVisitingListAdapter.clearData();
                                // Needed here because this branch clears the data without calling
                                // setData.
                                mVisitingListAdapter.notifyDataSetChanged();
                            }
                            if (mVisitingIndex == 0) {
                                mNoVisitingView.setVisibility(View.VISIBLE);
                            }
                            mVisitingNoMoreData = true;
                            mSrRefresh.setLoadmoreFinished(true);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Every failure shows this toast, not only timeouts; the list stays as it
                        // was, and a failed load-more takes its offset back for the next pull.
                        MyApplication.showToast("网络请求超时");
                        // For example, a failed load-more at 30 sets the offset back to 15 so the
                        // next pull asks for 30 again; if another pull has already moved the
                        // offset, it is left alone.
                        if (!isRefresh && mVisitingIndex == index) {
                            mVisitingIndex -= 15;
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is consumed and replayed as a hardware back key through KeyBoardTools.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
