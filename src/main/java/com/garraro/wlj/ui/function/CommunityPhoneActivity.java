/*
 * Shows a paged list of community phone numbers and lets the user call one. onCreate binds the
 * views and sets up the toolbar and adapter, then configures the pull-to-refresh layout, which
 * loads the first page at once. Refresh and load-more both go through getCommunityPhone, which
 * fetches pages of 15 for the current house's community. The shared fields mStartIndex and
 * mIsLoaded track the page offset and whether the last page has arrived. Tapping a row asks for
 * confirmation, then requests the call permission before dialing.
 */
package com.garraro.wlj.ui.function;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.garraro.wlj.bean.CommunityPhoneWrapperBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.function.adapter.CommunityPhoneAdapter;
import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.MPermissionUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class CommunityPhoneActivity extends BaseActivity {

    /**
     * Request code sent with the CALL_PHONE permission request.
     */
    private static final int REQUEST_CALL_PHONE = 1;

    Toolbar mTlHead;
    SmartRefreshLayout mSrRefresh;
    ListView mLvPhone;
    View mViewNoData;

    /**
     * Offset of the most recently requested page. It moves in steps of 15, the same page size that
     * is sent to the server.
     */
    private int mStartIndex = 0;
    private CommunityPhoneAdapter mAdapter;
    /**
     * Set once a page comes back with fewer than 15 rows, which means there are no more pages; a
     * refresh clears it.
     */
    private boolean mIsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_phone);
        ButterKnife.bind(this);

        // initView needs the bound views, and refreshAndLoad starts a fetch that writes into
        // mAdapter, so binding and initView must come first.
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

        mAdapter = new CommunityPhoneAdapter(this);
        mLvPhone.setAdapter(mAdapter);

        mLvPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter holding a CommunityPhoneBean at every position.
                CommunityPhoneWrapperBean.CommunityPhoneBean item = (CommunityPhoneWrapperBean.CommunityPhoneBean) mAdapter.getItem(position);
                callUser(item);
            }
        });
    }

    /**
     * Gives the header and footer the main background color and wires up both listeners.
     * autoRefresh(0) then fires onRefresh straight away, which loads the first page.
     */
    private void refreshAndLoad() {
        mSrRefresh.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrRefresh.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        // Lets load-more start even when the rows shown do not fill the list.
        mSrRefresh.setEnableLoadmoreWhenContentNotFull(true);
        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from offset 0 and clears the last-page flag so load-more is
                // allowed again.
                mStartIndex = 0;
                mIsLoaded = false;
                getCommunityPhone(mStartIndex, true);
                refreshLayout.setLoadmoreFinished(false);
                // The request is asynchronous, so the spinner closes here before the reply has
                // arrived.
                refreshLayout.finishRefresh();
            }
        });
        mSrRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The offset moves forward before the request is sent: after a refresh, the first
                // load-more asks for offset 15 and the next for 30.
                mStartIndex += 15;
                getCommunityPhone(mStartIndex, false);
                // This reads mIsLoaded as it stands now, before the reply to this request can
                // change it.
                refreshLayout.setLoadmoreFinished(mIsLoaded);
                refreshLayout.finishLoadmore();
            }
        });
        mSrRefresh.autoRefresh(0);
    }

    /**
     * Asks for 15 entries starting at startIndex. On rstCode 1000 the page is parsed; a refresh
     * first clears the adapter, then the rows go to mAdapter.setData.
     */
    private void getCommunityPhone(int startIndex, final boolean isRefresh) {
        SmartHomeAPI.getCommunityTelphones(AppConfig.mHouse.getCommunityId(), startIndex, 15, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                LogUtil.i("CommunityPhoneActivity.class->onSuccess:" + body);
                // The body is parsed once only to read rstCode, and parsed again into the bean
                // only when the code is 1000.
                int rstCode = JSONObject.parseObject(body).getIntValue("rstCode");
                if (rstCode == 1000) {
                    CommunityPhoneWrapperBean wrapperBean = JSON.parseObject(body, CommunityPhoneWrapperBean.class);
                    if (wrapperBean != null) {
                        List<CommunityPhoneWrapperBean.CommunityPhoneBean> telPhones = wrapperBean.getTelPhones();
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        if (telPhones.size() != 0) {
                            mViewNoData.setVisibility(View.GONE);
                            // A page shorter than 15 is the last one. For example, 7 rows stop
                            // further load-more both in mIsLoaded and on the layout.
                            if (telPhones.size() < 15) {
                                mIsLoaded = true;
                                mSrRefresh.setLoadmoreFinished(true);
                            }
                        } else {
                            // This checks the field, not startIndex. The empty-state view appears
                            // only when the offset is 0; an empty later page leaves the existing
                            // rows in place.
                            if (mStartIndex == 0) {
                                mViewNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        // Called even for an empty page, after any clearing done by a refresh.
                        mAdapter.setData(telPhones);
                    }
                } else if (rstCode == 1015 && mStartIndex == 0) {
                    // A 1015 reply shows the empty state only at offset 0; any other code leaves
                    // the screen as it is.
                    mViewNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure shows a toast and leaves the list as it is. A failed load-more takes
                // its offset back, so the next one asks for that page again.
                MyApplication.showToast("网络请求超时");
                if (!isRefresh) {
                    mStartIndex -= 15;
                }
            }
        });
    }

    /**
     * Builds the confirmation dialog on the activity that AppManager reports as current and names
     * the department; only the positive button goes on to dial.
     */
    private void callUser(final CommunityPhoneWrapperBean.CommunityPhoneBean communityPhoneBean) {
        new AlertDialog.Builder(AppManager.getAppManager().currentActivity())
                .setTitle("拨打电话")
                .setMessage("您确定要联系" + communityPhoneBean.getDepartment() + "吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials directly, without the dialer's own confirmation step,
                        // which is why the CALL_PHONE permission is needed.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + communityPhoneBean.getPhoneNumber()));

                        // Without the call permission it is asked for, and the call is placed once granted
                        MPermissionUtils.requestPermissionsResult(CommunityPhoneActivity.this, REQUEST_CALL_PHONE,
                                new String[]{Manifest.permission.CALL_PHONE}, new MPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        startActivity(intent);
                                    }

                                    // A denial is ignored: no call is placed and no message is
                                    // shown.
                                    @Override
                                    public void onPermissionDenied() {
                                    }
                                });
                    }
                }).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning true consumes the up-arrow tap, so the superclass does not handle it
                // as well.
                KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
