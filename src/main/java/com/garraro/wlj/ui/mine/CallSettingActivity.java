/*
 * Lets the room's members be reordered by drag and saves the first two as call order levels 1 and
 * 2. onCreate binds the views, initView sets up the list and an ItemTouchHelper, and initData
 * shows the current house and fetches the room members from SmartHomeAPI. Type 2 members are
 * dropped, members with a level come first and level 0 ones after them, and the save button is
 * revealed when the signed-in user is listed with type 1. Drags start only when the adapter calls
 * startDragItem, and each move is mirrored in mData, which the save click reads.
 */
package com.garraro.wlj.ui.mine;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.bean.PhoneOrder;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.mine.adapter.CallSettingAdapter;
import com.garraro.wlj.ui.mine.adapter.callDrageListener;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallSettingActivity extends BaseActivity implements callDrageListener {

    Toolbar mTlHead;
    TextView mTvCurrentHouse;
    RecyclerView mRcvPhone;
    Button mBtnSave;

    /**
     * Created in initData with this activity as its drag listener.
     */
    private CallSettingAdapter adapter;

    /**
     * Filled by getRoomUsers, reordered by drags and read by the save click to build the call
     * order.
     */
    private List<MemberWrapperBean.HouseholdsBean> mData = new ArrayList<>();
    /**
     * Created in initView from callback; startDragItem depends on it.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_setting);
        ButterKnife.bind(this);
        // initView must run before initData, because initData makes this activity the adapter's
        // drag listener and startDragItem relies on the itemTouchHelper built in initView.
        initView();
        initData();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }


        mRcvPhone.setLayoutManager(new LinearLayoutManager(this));
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRcvPhone);
    }


    private void initData() {
        // Example: community Park, zone North, building 3, unit 2 and room 301 give
        // "Park-North-3-2-301室".
        if (AppConfig.mHouse != null) {
            mTvCurrentHouse.setText(String.format("%s-%s-%s-%s-%s室", AppConfig.mHouse.getCommunityName(),
                    AppConfig.mHouse.getZoneName(), AppConfig.mHouse.getBuildingName(), AppConfig.mHouse.getUnitName(),
                    AppConfig.mHouse.getRoomName()));
        }

        adapter = new CallSettingAdapter();
        adapter.setDragListener(this);
        mRcvPhone.setAdapter(adapter);
        getRoomUsers();
    }

    private void getRoomUsers() {
        // The user and room ids come from AppConfig, so AppConfig.mUser and AppConfig.mHouse must
        // both be set.
        SmartHomeAPI.getRoomUsers(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()), "0", "10",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String responseJson = new String(responseBody);
                        LogUtil.i("MyMemberActivity.class->getRoomUsers()->onSuccess:" + responseJson);

                        JSONObject mJsonObject = JSONObject.parseObject(responseJson);
                        int rstCode = mJsonObject.getIntValue("rstCode");

                        if (rstCode == 1000) {
                            MemberWrapperBean memberInfo = JSON.parseObject(responseJson, MemberWrapperBean.class);
                            // Shows the save button when any entry has the signed-in user's uid
                            // and type 1; uid and type must be numeric strings or parseInt throws.
                            for (MemberWrapperBean.HouseholdsBean item : memberInfo.getHouseholds()) {
                                if (Integer.parseInt(item.getUid()) == AppConfig.mUser.getId() && Integer.parseInt(item.getType()) == 1) {
                                    mBtnSave.setVisibility(View.VISIBLE);
                                }
                            }
                            List<MemberWrapperBean.HouseholdsBean> households = memberInfo.getHouseholds();
                            List<MemberWrapperBean.HouseholdsBean> temp = new ArrayList<>();
                            // A null or empty list leaves mData and the adapter untouched.
                            if (households != null && !households.isEmpty()) {
                                for (MemberWrapperBean.HouseholdsBean item : households) {
                                    // Type 2 members are never shown or ordered.
                                    if (Integer.parseInt(item.getType()) == 2) {
                                        continue;
                                    }
                                    // members without a level go after the ordered ones
                                    if (item.getLevel() == 0) {
                                        temp.add(item);
                                    } else {
                                        mData.add(item);
                                    }
                                }
                                // Example: server order A (level 2), B (level 0), C (level 1)
                                // becomes A, C, B, because members with a level keep the server's
                                // order rather than being sorted by level.
                                mData.addAll(temp);
                                LogUtil.i("mData.size:" + mData.size());
                                adapter.setData(mData);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
    }

    /**
     * As a field initializer it runs during construction, so callback exists before initView hands
     * it to ItemTouchHelper.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Vertical drag only; the swipe flags are 0, so onSwiped never fires.
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlag, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The adapter is told of the move and mData gets the same swap, keeping the saved
            // order in step with the drag; returning true accepts the move.
            adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            Collections.swap(mData, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // Any item may be a drop target.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press dragging is off, so a drag begins only through startDragItem.
            return false;
        }
    };

    private void setPhoneOrder(List<PhoneOrder> phoneOrders) {
        // phoneOrders is sent as a JSON array string serialized by fastjson.
        SmartHomeAPI.setPhoneOrder(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()), JSON.toJSONString(phoneOrders),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String responseJson = new String(responseBody);
                        LogUtil.i("MyMemberActivity.class->setPhoneOrder()->onSuccess:" + responseJson);

                        JSONObject mJsonObject = JSONObject.parseObject(responseJson);
                        int rstCode = mJsonObject.getIntValue("rstCode");

                        // Only rstCode 1000 gives feedback, with result choosing the success or
                        // failure toast; other codes and network failures stay silent.
                        if (rstCode == 1000) {
                            if (mJsonObject.getBooleanValue("result")) {
                                MyApplication.showToast("顺序保存成功");
                            } else {
                                MyApplication.showToast("顺序保存失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
    }

    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.btn_save:
                List<PhoneOrder> phoneOrders = new ArrayList<>();
                PhoneOrder order;
                // With fewer than two members a toast is shown and nothing is sent.
                if (mData.size() < 2) {
                    MyApplication.showToast("至少两人才能设置");
                } else {
                    // Only the first two entries are sent; for example, mData A, B, C gives A with
                    // level "1" and B with level "2", and C gets no order.
                    for (int i = 0; i < 2; i++) {
                        order = new PhoneOrder();
                        order.setPhoneUserId(mData.get(i).getUid());
                        order.setLevel(String.valueOf(i + 1));
                        phoneOrders.add(order);
                    }
                    setPhoneOrder(phoneOrders);
                }
                break;
        }
    }

    @Override
    public void startDragItem(RecyclerView.ViewHolder viewHolder) {
        // Reached through the listener set on the adapter in initData; the drag then proceeds
        // through callback's onMove.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home; it is consumed and passed on as
        // KEYCODE_BACK to KeyBoardTools.actionKey.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
