/*
 * Lists the members of the current house in a paged list with pull-to-refresh and load-more. Pages
 * are requested by offset (mStartIndex) and size (mSize) and accumulate in mGroupList. mIsLoaded
 * records when the last page has been seen. If a returned page holds the current user with type 1,
 * the add-member button is shown, and isHouse is passed on to the member edit screen. The add
 * button opens a popup with two choices, and mLlNoData is shown while the popup is open.
 */
package com.garraro.wlj.ui.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.mine.adapter.AddMemberAdapter;
import com.garraro.wlj.ui.mine.adapter.MyMemberAdapter;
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
import java.util.List;

public class MyMemberActivity extends BaseActivity {

    Toolbar mTlHead;
    TextView mTvHouseName;
    ListView mLvMember;
    ImageView mIvAddMember;
    SmartRefreshLayout mSrRefresh;
    LinearLayout mLlNoData;
    private PopupWindow mPopupWindow;
    private MyMemberAdapter mMyMemberAdapter;
    /**
     * Set to true when the current user appears in a page with type 1, and never reset to false in
     * this class.
     */
    private boolean isHouse = false;

    /**
     * Offset of the next page requested; successive load-mores ask for 0, 15, 30 and so on.
     */
    private int mStartIndex = 0;
    /**
     * Also the threshold for detecting the last page in getRoomUsers.
     */
    private int mSize = 15;
    /**
     * Becomes true once a page comes back shorter than mSize or with no rows, meaning there are no
     * further pages.
     */
    private boolean mIsLoaded;

    /**
     * Rows from every page loaded so far; list positions index straight into it when an item is
     * clicked.
     */
    private ArrayList<MemberWrapperBean.HouseholdsBean> mGroupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // Without a current house, the refresh layout is never set up and no request is made,
        // since getRoomUsers reads AppConfig.mHouse.getRoomId().
        if (AppConfig.mHouse != null) {
            mTvHouseName.setText(AppConfig.mHouse.getCommunityName() + "-" +
                    AppConfig.mHouse.getZoneName() + "-" +
                    AppConfig.mHouse.getBuildingName() + "-" +
                    AppConfig.mHouse.getUnitName() + "-" +
                    AppConfig.mHouse.getRoomName() + "室");
            refreshAndLoad();
        }
    }

    private void refreshAndLoad() {
        mSrRefresh.setRefreshHeader(new ClassicsHeader(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrRefresh.setRefreshFooter(new ClassicsFooter(this).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        // Allows load-more even when the first page does not fill the screen.
        mSrRefresh.setEnableLoadmoreWhenContentNotFull(true);

        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from offset 0 and clears the end-of-data flag.
                mStartIndex = 0;
                mIsLoaded = false;
                getRoomUsers(true);
                // finishRefresh is called right after the request is sent, not when the response
                // arrives.
                refreshLayout.finishRefresh();
                // Re-enables load-more, which an earlier last page may have turned off.
                refreshLayout.setLoadmoreFinished(false);
            }
        });
        mSrRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The offset moves forward before the request; from 0 it becomes 15, so this page
                // asks for rows 15 to 29.
                mStartIndex += mSize;
                getRoomUsers(false);
                refreshLayout.finishLoadmore();
                // The request above is asynchronous, so mIsLoaded here reflects only the responses
                // already received.
                if (mIsLoaded) {
                    refreshLayout.setLoadmoreFinished(true);
                }
            }
        });
        // Triggers the refresh listener above, which loads the first page.
        mSrRefresh.autoRefresh();
    }

    /**
     * isRefresh true replaces mGroupList with the returned page, and false appends to it.
     */
    private void getRoomUsers(final boolean isRefresh) {
        SmartHomeAPI.getRoomUsers(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()),
                String.valueOf(mStartIndex), String.valueOf(mSize), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        LogUtil.i("MyMemberActivity.class->getRoomUsers()->onSuccess:" + json);
                        int rstCode = JSONObject.parseObject(json).getIntValue("rstCode");
                        if (rstCode == 1000) {
                            MemberWrapperBean memberWrapperBean = JSON.parseObject(json, MemberWrapperBean.class);
                            for (MemberWrapperBean.HouseholdsBean household : memberWrapperBean.getHouseholds()) {
                                // uid and type arrive as strings and are parsed as ints before
                                // comparing with the signed-in user.
                                if (Integer.parseInt(household.getUid()) == AppConfig.mUser.getId() && Integer.parseInt(household.getType()) == 1) {
                                    isHouse = true;
                                    mIvAddMember.setVisibility(View.VISIBLE);
                                }
                            }
                            // A new adapter over mGroupList is built and attached to the ListView
                            // for each non-empty page.
                            mMyMemberAdapter = new MyMemberAdapter(MyMemberActivity.this);
                            List<MemberWrapperBean.HouseholdsBean> list = memberWrapperBean.getHouseholds();
                            if (list != null && !list.isEmpty()) {
                                // A short page is the last one: with mSize 15, a page of 9 rows
                                // sets mIsLoaded.
                                if (list.size() < mSize) {
                                    mIsLoaded = true;
                                }
                                // The list is cleared only on refresh, so load-more pages pile up
                                // after earlier ones.
                                if (isRefresh) {
                                    mGroupList.clear();
                                }
                                mGroupList.addAll(list);
                                mMyMemberAdapter.setData(mGroupList);
                                mLvMember.setAdapter(mMyMemberAdapter);
                                mLvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        UIHelper.showMemberInfoEditActivity(MyMemberActivity.this, mGroupList.get(position), isHouse);
                                    }
                                });
                            } else {
                                // A null or empty page also ends paging.
                                mIsLoaded = true;
                            }
                        } else if (rstCode == 1015) {
                            // No rows at this offset: the pages before were the last.
                            mIsLoaded = true;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The page was not loaded: the next load-more asks for it again.
                        if (!isRefresh) {
                            // For example, if a load-more moved the offset from 15 to 30 and
                            // failed, it returns to 15, and the next load-more moves it back to
                            // 30.
                            mStartIndex -= mSize;
                        }
                        MyApplication.showToast("网络请求超时");
                    }
                });
    }

    /**
     * Called by the binding's click listener on iv_add_member.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_member:
                showPopupWindow();
                break;
        }
    }

    public void showPopupWindow() {
        View parent = getLayoutInflater().inflate(R.layout.zg_select_entrance, null);
        // The popup's size and position are derived from the add button's width.
        int min = mIvAddMember.getWidth();
        ListView mmListView = (ListView) parent.findViewById(R.id.list);
        final AddMemberAdapter mmAdapter = new AddMemberAdapter();
        mmListView.setAdapter(mmAdapter);
        mmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the add-member screen, and every other row opens the virtual-member
                // screen.
                if (position == 0) {
                    UIHelper.showAddMemberActivity(MyMemberActivity.this);
                } else {
                    UIHelper.showAddVirtualMemberActivity(MyMemberActivity.this);
                }
                mPopupWindow.dismiss();
            }
        });
        // The popup is five button-widths wide and focusable, so it takes key input while shown.
        mPopupWindow = new PopupWindow(parent, 5 * min, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable that wraps no bitmap is set so that setOutsideTouchable can
        // dismiss the popup on outside taps.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // With a 40 px button, the popup is 200 px wide and shifted 180 px left, so its right edge
        // lines up with the middle of the button; the popup is also raised 3 px.
        mPopupWindow.showAsDropDown(mIvAddMember, -(4 * min + min / 2), -3);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLlNoData.setVisibility(View.GONE);
            }
        });
        // mLlNoData is shown while the popup is open, and the dismiss listener above hides it
        // again.
        mLlNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow sends a back key event, so it behaves like the system back
                // button.
                KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
