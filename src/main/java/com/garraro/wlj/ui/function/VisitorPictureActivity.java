/*
 * Shows a paged list of visitor pictures for the current house, fetched from the server fifteen at
 * a time, and opens a detail screen for a tapped entry. onCreate binds the views, sets up the
 * toolbar and adapter, then wires the pull-to-refresh layout, whose immediate auto refresh fetches
 * the first page. A refresh resets the offset to 0 and clears the adapter before the new page is
 * set. Load-more moves the offset on by 15. mStartIndex and mIsLoaded are shared by the listeners
 * and the asynchronous response handler, which decides whether the no-data view shows and whether
 * more pages remain.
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

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.VisitorPictureWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.function.adapter.VisitorPictureAdapter;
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

public class VisitorPictureActivity extends BaseActivity {
    Toolbar mTlHead;
    SmartRefreshLayout mSrRefresh;
    ListView mLvVisitorPicture;
    View mViewNoData;

    /**
     * Offset of the page last asked for: 0, 15, 30 and so on. Load-more moves it forward, a failed
     * load-more moves it back, and a refresh sets it to 0.
     */
    private int mStartIndex = 0;

    private VisitorPictureAdapter mAdapter;

    /**
     * Becomes true once a page returns fewer than 15 entries, which means the last page has
     * arrived. A refresh sets it back to false.
     */
    private boolean mIsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_picture);
        // Must run after setContentView, because the views are looked up in the inflated layout.
        // initView and refreshAndLoad both depend on the fields it fills.
        ButterKnife.bind(this);

        initView();
        refreshAndLoad();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The empty title leaves only the up arrow on the toolbar.
            supportActionBar.setTitle("");
        }

        mAdapter = new VisitorPictureAdapter(this);
        mLvVisitorPicture.setAdapter(mAdapter);

        mLvVisitorPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VisitorPictureWrapperBean.VisitorPictureBean visitorPictureBean =
                        (VisitorPictureWrapperBean.VisitorPictureBean) mAdapter.getItem(position);

                UIHelper.showVisitorPictureDetailActivity(VisitorPictureActivity.this, visitorPictureBean);
            }
        });
    }

    private void refreshAndLoad() {
        mSrRefresh.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrRefresh.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        // Lets load-more start even when the first page doesn't fill the screen.
        mSrRefresh.setEnableLoadmoreWhenContentNotFull(true);

        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mStartIndex = 0;
                mIsLoaded = false;
                getVisitorPicture(mStartIndex, true);
                // Load-more is enabled again on every refresh. finishRefresh runs right away, not
                // when the response arrives.
                refreshlayout.setLoadmoreFinished(false);
                refreshlayout.finishRefresh();
            }
        });

        mSrRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, after the first page at 0 the next request asks for start 15, and
                // the one after that for 30.
                mStartIndex += 15;
                getVisitorPicture(mStartIndex, false);
                // The request just sent answers later, so mIsLoaded here holds what earlier
                // responses left. Once it is true, load-more is marked finished.
                refreshlayout.setLoadmoreFinished(mIsLoaded);
                refreshlayout.finishLoadmore();
            }
        });
        // A delay of 0 starts the refresh at once, which calls onRefresh above and fetches the
        // first page.
        mSrRefresh.autoRefresh(0);
    }

    /**
     * startIndex is the offset sent to the server and 15 is the page size. isRefresh decides
     * whether the adapter is cleared before the new page is set.
     */
    private void getVisitorPicture(final int startIndex, final boolean isRefresh) {
        LogUtil.i("VisitorPictureActivity.class->getVisitorPicture()->communityId:" +
                AppConfig.mHouse.getCommunityId() + ",roomId:" + AppConfig.mHouse.getRoomId());
        // AppConfig.mHouse must already hold the current house, since its community and room ids
        // choose the pictures.
        SmartHomeAPI.getVisitorPicture(AppConfig.mHouse.getCommunityId(), AppConfig.mHouse.getRoomId(), startIndex,
                15, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        LogUtil.i("VisitorPictureActivity.class->onSuccess:" + result);

                        // A body that is literally "null" counts as no answer and leaves the list
                        // as it is.
                        if(result.equals("null")){
                            return;
                        }
                        JSONObject resultJsonObject = JSONObject.parseObject(result);
                        // rstCode 1000 carries a page of pictures and 1015 is treated as no data.
                        // Any other code changes nothing.
                        int rstCode = resultJsonObject.getIntValue("rstCode");
                        if (rstCode == 1000) {
                            VisitorPictureWrapperBean visitorPictureWrapperBean =
                                    JSON.parseObject(result, VisitorPictureWrapperBean.class);
                            if (visitorPictureWrapperBean == null) {
                                return;
                            }
                            List<VisitorPictureWrapperBean.VisitorPictureBean> visitorPictureBeanList =
                                    visitorPictureWrapperBean.getVisitorPics();
                            if (isRefresh) {
                                mAdapter.clearData();
                            }
                            if (visitorPictureBeanList.size() != 0) {
                                mViewNoData.setVisibility(View.GONE);
                                // Worked example: 40 pictures come as pages of 15, 15 and 10. The
                                // third page has 10 < 15, so mIsLoaded becomes true.
                                if (visitorPictureBeanList.size() < 15) {
                                    mIsLoaded = true;
                                }
                            } else {
                                // An empty page shows the no-data view only when the current
                                // offset is 0. An empty later page leaves the view as it was.
                                if (mStartIndex == 0) {
                                    mViewNoData.setVisibility(View.VISIBLE);
                                }
                            }
                            mAdapter.setData(visitorPictureBeanList);

                        } else if (rstCode == 1015) {
                            if (mStartIndex == 0) {
                                mViewNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Every failure shows the same toast, whatever the cause, and the list is
                        // left as it was. A failed load-more takes its offset back, so the next one
                        // asks for that page again.
                        MyApplication.showToast("网络请求超时");
                        if (!isRefresh) {
                            mStartIndex -= 15;
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow sends a Back key press instead of closing the screen directly.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
