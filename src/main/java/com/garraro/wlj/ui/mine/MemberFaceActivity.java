/*
 * Shows the current house and user, then on each resume loads the room's members and, from them,
 * the face-recognition states for the user and any type 2 members. getMemberList decides whether
 * the user is the room's type 1 entry, sets which sections are visible, and builds the id string
 * that getFaceCheckState sends. That second request sets the user's status text and button label,
 * and passes the type 2 members and their states to MemberFaceAdapter. The button opens the face
 * upload screen once camera and storage permissions are granted. AppConfig.mUser and
 * AppConfig.mHouse must be set before onResume runs.
 */
package com.garraro.wlj.ui.mine;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.FaceStateWrapperBean;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.mine.adapter.MemberFaceAdapter;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.MPermissionUtils;
import com.garraro.wlj.util.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MemberFaceActivity extends BaseActivity {

    Toolbar mTlHead;
    TextView mTvCurrentHouse;
    TextView mTvName;
    TextView mTvStatus;
    Button mBtnFaceOperation;
    LinearLayout mLlHousehold;
    LinearLayout mLlVirtualMember;
    ListView mLvMemberFace;

    MemberFaceAdapter mFaceAdapter;
    /**
     * Set true in getMemberList when a type 1 entry's uid equals the current user's id; nothing
     * here resets it, so once true it stays true while this activity lives.
     */
    private boolean isHouse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_face);
        // Binding must come before initView, which reads the bound views.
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
        // Community, zone, building, unit and room names are joined with dashes plus a room
        // suffix; without a house the label keeps its layout text.
        if (AppConfig.mHouse != null) {
            mTvCurrentHouse.setText(AppConfig.mHouse.getCommunityName() + "-" + AppConfig.mHouse.getZoneName() + "-"
                    + AppConfig.mHouse.getBuildingName() + "-" + AppConfig.mHouse.getUnitName() + "-"
                    + AppConfig.mHouse.getRoomName() + "室");
        }
        if (AppConfig.mUser != null) {
            mTvName.setText(AppConfig.mUser.getName());
        }
        mFaceAdapter = new MemberFaceAdapter(this);
        mLvMemberFace.setAdapter(mFaceAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes members and face states whenever the
        // screen returns to the front, for example after the upload screen is closed.
        getMemberList();
    }

    //获取户主信息
    private void getMemberList() {
        // AppConfig.mUser and AppConfig.mHouse are dereferenced here without the null checks used
        // in initView.
        SmartHomeAPI.getRoomUsers(String.valueOf(AppConfig.mUser.getId())
                , String.valueOf(AppConfig.mHouse.getRoomId()),
                "0", "50", new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String responseMember = new String(responseBody);
                        LogUtil.i("MemberFaceActivity.class->getRoomUsers()->onSuccess:" + responseMember);
                        // The response is parsed once to read rstCode; only 1000 leads to the
                        // typed parse, the visibility changes and the face-state request.
                        JSONObject memberObject = JSONObject.parseObject(responseMember);
                        int memberCode = memberObject.getIntValue("rstCode");
                        if (memberCode == 1000) {
                            MemberWrapperBean wrapperMemberBean = JSON.parseObject(responseMember, MemberWrapperBean.class);
                            List<MemberWrapperBean.HouseholdsBean> householdsBeansList = wrapperMemberBean.getHouseholds();
                            List<MemberWrapperBean.HouseholdsBean> householdsVirtualList = new ArrayList<>();
                            // One pass marks the user as type 1 and collects every type 2 entry
                            // regardless of the user's role; a non-numeric uid or type makes
                            // Integer.parseInt throw.
                            for (MemberWrapperBean.HouseholdsBean householdsBean : householdsBeansList) {
                                if (Integer.parseInt(householdsBean.getUid()) == AppConfig.mUser.getId()
                                        && Integer.parseInt(householdsBean.getType()) == 1) {
                                    isHouse = true;
                                }
                                if (Integer.parseInt(householdsBean.getType()) == 2) {
                                    householdsVirtualList.add(householdsBean);
                                }
                            }
                            LogUtil.i("MemberFaceActivity.class->getRoomUsers()->isHouse:" + isHouse);
                            mLlHousehold.setVisibility(isHouse ? View.VISIBLE : View.GONE);
                            mLlVirtualMember.setVisibility(isHouse ? View.VISIBLE : View.GONE);
                            mLvMemberFace.setVisibility(isHouse ? View.VISIBLE : View.GONE);
                            if (isHouse) {
                                // With no type 2 members only the user's id is sent, so user 7
                                // sends "7", and the virtual block and list stay hidden.
                                if (householdsVirtualList.size() == 0) {
                                    mLlVirtualMember.setVisibility(View.GONE);
                                    mLvMemberFace.setVisibility(View.GONE);
                                    getFaceCheckState(String.valueOf(AppConfig.mUser.getId()), householdsVirtualList);
                                } else {
                                    List<String> userIdList = new ArrayList<>();
                                    for (MemberWrapperBean.HouseholdsBean householdsBean : householdsVirtualList) {
                                        userIdList.add(householdsBean.getUid());
                                    }
                                    // User 7 with members 12 and 15 sends "7-" followed by
                                    // StringUtil.listToString's join of those uids with "-".
                                    getFaceCheckState(AppConfig.mUser.getId() + "-" + StringUtil.listToString(userIdList, "-"), householdsVirtualList);
                                }
                            } else {
                                // A user who is not type 1 still gets their own state, and any
                                // collected type 2 members still reach the adapter even though the
                                // list is hidden.
                                getFaceCheckState(String.valueOf(AppConfig.mUser.getId()), householdsVirtualList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // This network-timeout toast appears for every failure status, not only
                        // timeouts.
                        MyApplication.showToast("网络请求超时");
                    }
                });
    }

    private void getFaceCheckState(String fUserIDs, final List<MemberWrapperBean.HouseholdsBean> householdsVirtualList) {
        SmartHomeAPI.getFaceCheckState(AppConfig.mHouse.getCommunityId(), fUserIDs, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseState = new String(responseBody);
                LogUtil.i("MemberFaceActivity.class->getFaceCheckState()->onSuccess:" + responseState);
                JSONObject stateObject = JSONObject.parseObject(responseState);
                int stateCode = stateObject.getIntValue("rstCode");
                if (stateCode == 1000) {
                    FaceStateWrapperBean wrapperFaceState = JSON.parseObject(responseState, FaceStateWrapperBean.class);
                    final List<FaceStateWrapperBean.FaceStateBean> faceStateBeanList = wrapperFaceState.getfImgSt();
                    for (FaceStateWrapperBean.FaceStateBean faceStateBean : faceStateBeanList) {
                        // Only the current user's entry drives the header; ProcessType turns
                        // fcState into the label and into a color resource id for getColor.
                        if (faceStateBean.getUserId() == AppConfig.mUser.getId()) {
                            mTvStatus.setText(ProcessType.faceState(faceStateBean.getFcState()));
                            mTvStatus.setTextColor(getResources().getColor(ProcessType.faceStateColor(faceStateBean.getFcState())));
                            // Only states 1 and 2 relabel the button as edit; other states leave
                            // the label from the layout or an earlier load.
                            if (faceStateBean.getFcState() == 1 || faceStateBean.getFcState() == 2) {
                                mBtnFaceOperation.setText("编辑");
                            }
                        }
                    }
                    // With no type 2 members the adapter is not called and keeps any rows from an
                    // earlier load.
                    if (householdsVirtualList.size() > 0) {
                        mFaceAdapter.setData(householdsVirtualList, faceStateBeanList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Called by MemberFaceActivity_ViewBinding's debounced listener on btn_face_operation; the
     * name must match that call.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_face_operation:
                // Request code 100 asks for CAMERA and READ_EXTERNAL_STORAGE at once; the upload
                // screen for the current user opens only on grant, otherwise showTipsDialog runs
                // with 1.
                MPermissionUtils.requestPermissionsResult(this, 100, new String[]{Manifest.permission.CAMERA
                                , Manifest.permission.READ_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                UIHelper.showFaceUploadActivity(getApplicationContext(), AppConfig.mUser.getId());
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(MemberFaceActivity.this, 1);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is turned into a KEYCODE_BACK action through KeyBoardTools and consumed;
        // other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
