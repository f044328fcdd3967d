/*
 * Shows a community's notices in a pull-to-refresh list that loads them from the server in pages
 * of 15. Refresh and load-more both go through getCommunityNotice, which asks SmartHomeAPI for the
 * page at the given offset in the current house's community. The reply is handed to the adapter's
 * setData, after the adapter is cleared on refresh. The reply also drives the no-data view and the
 * mIsLoaded flag. Tapping a notice opens its detail screen.
 */
package com.garraro.wlj.ui.function;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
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

public class CommunityNoticeActivity extends BaseActivity {
    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.lv_notice)
    ListView mLvNotice;

    @BindView(R.id.view_no_data)
    View mViewNoData;

    private CommunityNoticeAdapter mAdapter;
    /**
     * Offset of the page last requested. Refresh resets it to 0, and each load-more adds 15 (taken
     * back when its request fails).
     */
    private int mStartIndex = 0;
    /**
     * Becomes true once a page returns fewer than 15 notices. Refresh sets it back to false, and
     * load-more passes it to the footer to stop further loading.
     */
    private boolean mIsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notice);
        ButterKnife.bind(this);
        // initView must run before refreshAndLoad, so that mAdapter exists before the first reply
        // arrives.
        initView();
        refreshAndLoad();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("");
        }
        mAdapter = new CommunityNoticeAdapter(this, true);
        mLvNotice.setAdapter(mAdapter);
        mLvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail screen for the notice taken from the adapter at the tapped
                // index.
                UIHelper.showCommunityNoticeDetailActivity(CommunityNoticeActivity.this,
                        (CommunityNoticeWrapperBean.CommunityNoticeBean) mAdapter.getItem(i),
                        true);
            }
        });
    }

    private void refreshAndLoad() {
        mSrRefresh.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrRefresh.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        // Lets load-more fire even when the first page does not fill the screen.
        mSrRefresh.setEnableLoadmoreWhenContentNotFull(true);
        // 使用监听
        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新
                mStartIndex = 0;
                mIsLoaded = false;
                // Refresh asks again for offset 0. finishRefresh runs right away, before the reply
                // arrives, so the header closes without waiting for the network.
                getCommunityNotice(mStartIndex, true);
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.finishRefresh();
            }
        });
        mSrRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // 加载
                mStartIndex = mStartIndex + 15;
                getCommunityNotice(mStartIndex, false);
                // The flag passed here was set by replies already received; the reply to the
                // request just sent can only affect the next load-more. For example, offset 15
                // returns 7 notices, so mIsLoaded turns true, and the following load-more (offset
                // 30) marks loading finished.
                refreshlayout.setLoadmoreFinished(mIsLoaded);
                refreshlayout.finishLoadmore(); // 加载完成
            }
        });
        // Triggers onRefresh with no delay, which loads the first page when the screen opens.
        mSrRefresh.autoRefresh(0);
    }

    private void getCommunityNotice(int startIndex, final boolean isRefresh) {

        // The community ID is read from the shared AppConfig.mHouse, so a house must already be
        // set there before this screen loads.
        SmartHomeAPI.getCommunityNotices(AppConfig.mHouse.getCommunityId(), 0, startIndex, 15, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                LogUtil.i("CommunityNoticeActivity.class->onSuccess:" + str);
                JSONObject object = JSONObject.parseObject(str);
                int rstCode = object.getIntValue("rstCode");
                // On code 1000 the whole body is parsed a second time into
                // CommunityNoticeWrapperBean to get the page.
                if (rstCode == 1000) {
                    CommunityNoticeWrapperBean bean = JSON.parseObject(str, CommunityNoticeWrapperBean.class);
                    if (bean != null) {
                        List<CommunityNoticeWrapperBean.CommunityNoticeBean> noticeList = bean.getNotices();
                        if (isRefresh) {
                            // Clearing happens only after a successful reply, so a failed refresh
                            // keeps the old rows on screen.
                            mAdapter.clearData();
                        }
                        if (noticeList.size() != 0) {
                            mViewNoData.setVisibility(View.GONE);
                            if (noticeList.size() < 15) {
                                // 如果小于15条，全部加载完了
                                mIsLoaded = true;
                            }
                        } else {
                            // An empty page shows the no-data view only when mStartIndex is 0; an
                            // empty later page leaves the view as it was.
                            if (mStartIndex == 0) {
                                // 记录为空显示无数据界面
                                mViewNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        mAdapter.setData(noticeList);
                    }
                } else if (rstCode == 1015) {
                    // 未找到记录，在无数据逻辑那一块处理
                    if (mStartIndex == 0) {
                        mViewNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyApplication.showToast("网络请求超时");
                // The page was not loaded, so the next load-more asks for it again.
                if (!isRefresh) {
                    mStartIndex = mStartIndex - 15;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow is handled as a back key press through KeyBoardTools.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
