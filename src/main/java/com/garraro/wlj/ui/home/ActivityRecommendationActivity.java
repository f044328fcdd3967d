/*
 * Shows a paged list of notices for the current house's community, fetched from SmartHomeAPI 15 at
 * a time, with pull-to-refresh and load-more from a SmartRefreshLayout. onCreate binds the views,
 * sets up the toolbar and list, then installs the refresh listeners and starts an automatic
 * refresh. The refresh listener resets paging, and the load-more listener advances it; both call
 * getCommunityNotice, whose async handler fills the adapter and toggles the empty-state view.
 * mStartIndex and mIsLoaded are shared by the listeners and the handler. Tapping a row opens the
 * detail screen for that notice.
 */
package com.garraro.wlj.ui.home;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.CommunityNoticeWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.function.adapter.CommunityNoticeAdapter;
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

/**
 * 活动推荐列表
 */
public class ActivityRecommendationActivity extends BaseActivity {

    /**
     * Assigned by ActivityRecommendationActivity_ViewBinding during ButterKnife.bind, so they stay
     * null until onCreate has called bind.
     */
    Toolbar mTlHead;
    TextView mTvTitle;
    SmartRefreshLayout mSrRefresh;
    ListView mLvNotice;
    View mViewNoData;

    private CommunityNoticeAdapter mAdapter;

    /**
     * Offset of the most recently requested page, stepping 0, 15, 30, … as pages are requested;
     * the response handler reads this field rather than the request's own argument.
     */
    private int mStartIndex = 0;
    /**
     * Set once a page comes back with fewer than 15 items or none, meaning there are no more
     * pages; cleared on pull-to-refresh.
     */
    private boolean mIsLoaded;


    /**
     * The order matters: views exist only after bind, initView must create mAdapter before any
     * response arrives, and refreshAndLoad starts the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notice);
        ButterKnife.bind(this);
        initView();
        refreshAndLoad();
    }

    private void initView() {
        mTvTitle.setText("活动推荐");
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        // The same adapter is read back by the click listener, which casts each item to
        // CommunityNoticeBean.
        mAdapter = new CommunityNoticeAdapter(this, false);
        mLvNotice.setAdapter(mAdapter);
        mLvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIHelper.showCommunityNoticeDetailActivity(ActivityRecommendationActivity.this,
                        (CommunityNoticeWrapperBean.CommunityNoticeBean) mAdapter.getItem(position), false);
            }
        });
    }

    private void refreshAndLoad() {
        mSrRefresh.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources()
                .getColor(R.color.main_bg_color)));
        mSrRefresh.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources()
                .getColor(R.color.main_bg_color)));
        // Lets load-more fire even when the first page does not fill the screen.
        mSrRefresh.setEnableLoadmoreWhenContentNotFull(true);

        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from offset 0 and clears the no-more-pages flag so
                // load-more works again.
                mStartIndex = 0;
                mIsLoaded = false;
                getCommunityNotice(mStartIndex, true);
                refreshlayout.setLoadmoreFinished(false);
                // finishRefresh runs at once, before the request started above has answered.
                refreshlayout.finishRefresh();
            }
        });
        mSrRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after pages at 0 and 15, the next load-more asks for offset 30.
                mStartIndex += 15;
                getCommunityNotice(mStartIndex, false);
                // The request just started has not answered yet, so mIsLoaded still reflects
                // earlier responses; a short page received last time disables load-more now.
                refreshlayout.setLoadmoreFinished(mIsLoaded);
                refreshlayout.finishLoadmore();
            }
        });
        // Fires the refresh listener above, so the first page loads along the same path as a
        // pull-to-refresh.
        mSrRefresh.autoRefresh(0);
    }


    /**
     * 获取小区公告
     */
    private void getCommunityNotice(int startIndex, final boolean isRefresh) {
        // 15 is the page size here, matching the += 15 step and the < 15 end-of-data check in the
        // handler.
        SmartHomeAPI.getCommunityNotices(AppConfig.mHouse.getCommunityId(), 1, startIndex, 15,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        String result = new String(bytes);
                        LogUtil.i("CommunityNoticeActivity.class->onSuccess:" + result);
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // Code 1000 takes the parsing path and 1015 is treated like an empty page;
                        // any other code changes nothing.
                        int responseCode = jsonObject.getIntValue("rstCode");
                        if (responseCode == 1000) {
                            CommunityNoticeWrapperBean wrapperBean = JSON.parseObject(result,
                                    CommunityNoticeWrapperBean.class);
                            if (wrapperBean != null) {
                                List<CommunityNoticeWrapperBean.CommunityNoticeBean> notices
                                        = wrapperBean.getNotices();

                                // On refresh, old rows are dropped before the first page is handed
                                // to the adapter.
                                if (isRefresh) {
                                    mAdapter.clearData();
                                }
                                if (0 == notices.size()) {
                                    mIsLoaded = true;
                                    // The empty-state view is shown only when the first page is
                                    // empty, so an empty later page keeps the rows already shown.
                                    if (mStartIndex == 0) {
                                        mViewNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mViewNoData.setVisibility(View.GONE);
                                    // Example: a page of 7 items at offset 30 marks the end, so
                                    // the next load-more turns loading off.
                                    if (notices.size() < 15) {
                                        mIsLoaded = true;
                                    }
                                }
                                mAdapter.setData(notices);
                            }
                        } else if (responseCode == 1015) {
                            mIsLoaded = true;
                            if (mStartIndex == 0) {
                                mViewNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A failed refresh leaves mStartIndex at 0, so only load-more offsets are
                    // rolled back.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        MyApplication.showToast("网络请求超时");
                        // The page was not loaded, so the next load-more asks for it again.
                        if (!isRefresh) {
                            mStartIndex -= 15;
                        }
                    }
                });
    }

    /**
     * The toolbar's home arrow sends a back key event rather than finishing directly; other items
     * go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
