/*
 * Shows one household member passed in through the intent and lets the current user delete that
 * member or change the member's deadline date. onCreate binds the views, sets up the toolbar, then
 * initData fills the fields and uses the IS_HOUSE flag and the member's type string to decide
 * which controls appear. Clicks on save, delete and the deadline text all arrive at OnClick. The
 * deadline picker only edits the shown text, and save sends that text to the server. Both requests
 * close the screen only when the server reports rstCode 1000 with a true result.
 */
package com.garraro.wlj.ui.mine;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.photo.ImageLoader;
import com.garraro.wlj.widget.timepicker.TimePicker;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 成员信息页
 */

public class MemberInfoEditActivity extends BaseActivity {

    /**
     * View fields stay null until ButterKnife.bind runs in onCreate; the binding class assigns
     * each one and clears them again in unbind.
     */
    Toolbar mTlHead;
    TextView mTvSave;
    ImageView mIvMemberIcon;
    TextView mTvMemberName;
    TextView mTvMemberPhone;
    TextView mTvType;
    TextView mTvDeadline;
    RelativeLayout mRLDeadline;
    Button mBtnDeleteMember;
    View vDeadline; // 到达期限view

    /**
     * Member shown on this screen, read from the MEMBER_INFO_EDIT extra; initData and every click
     * branch read it, so it must be set before any click arrives.
     */
    private MemberWrapperBean.HouseholdsBean mHouseholdsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info_edit);
        // Binding must come before initView and initData, which dereference the view fields
        // straight away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //给左上角图标的左边加上一个返回的图标
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            //使左上角显示返回键
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Empty title so the toolbar carries only the back arrow.
            actionBar.setTitle("");
        }
    }

    private void initData() {
        if (getIntent() != null) {
            // The caller must supply this extra, since every line below dereferences the member
            // without a check.
            mHouseholdsBean = (MemberWrapperBean.HouseholdsBean) getIntent().getSerializableExtra("MEMBER_INFO_EDIT");
            boolean isHouser = getIntent().getBooleanExtra("IS_HOUSE", false); // 当前用户 是否为 房主
            LogUtil.i("MemberInfoEditActivity.class->isHouser:" + isHouser);

            // Icon URL is the formal or test base, then "5-", the member uid and ".jpg", with the
            // current time as v so each load asks for a distinct URL; uid 42 gives base +
            // "5-42.jpg?v=" followed by the millis.
            ImageLoader.loadWithCircle(
                    (AppConfig.mIsFormal ? AppConfig.USER_IMAGE_FORMAL_URL : AppConfig.USER_IMAGE_TEST_URL) +
                            "5-" +
                            mHouseholdsBean.getUid() +
                            ".jpg" +
                            "?v=" + System.currentTimeMillis(), mIvMemberIcon, 64, 64);
            mTvMemberName.setText(mHouseholdsBean.getName());
            mTvMemberPhone.setText(mHouseholdsBean.getMobile());
            // The type must be a numeric string, or parseInt throws; ProcessType maps the number
            // to the label shown.
            mTvType.setText(ProcessType.getMemberType(Integer.parseInt(mHouseholdsBean.getType())));
            mTvDeadline.setText(mHouseholdsBean.getResidenceTime());
            // Only the house owner gets edit controls: the delete button for any member whose type
            // is not "1", and the save text plus a clickable deadline for type "4".
            if (isHouser) {
                if (!mHouseholdsBean.getType().equals("1")) {
                    mBtnDeleteMember.setVisibility(View.VISIBLE);
                }
                if (mHouseholdsBean.getType().equals("4")) {
                    mTvSave.setVisibility(View.VISIBLE);
                    mTvDeadline.setClickable(true);
                }
            } else {
                // For other users the deadline is made unclickable and its compound drawables are
                // removed.
                mTvDeadline.setClickable(false);
                mTvDeadline.setCompoundDrawables(null, null, null, null);
            }
            // The deadline row and its view are shown for type "4" members whatever the current
            // user's role.
            if (mHouseholdsBean.getType().equals("4")) {
                mRLDeadline.setVisibility(View.VISIBLE);
                vDeadline.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared click handler that the binding class wires to the save text, the deadline text and
     * the delete button.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                String date = mTvDeadline.getText().toString();
                // Save stops here while the shown date still equals the member's stored residence
                // time, so an unchanged date never reaches the server.
                if (mHouseholdsBean.getResidenceTime().equals(date)) {
                    MyApplication.showToast("请先修改有效期");
                    return;
                }
                saveHouseUser(mTvDeadline.getText().toString());
                break;
            case R.id.btn_delete_member:
                delHouseUser();
                break;
            case R.id.tv_deadline:
                // 开始时间
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); //设置时间格式
                // Picker range starts today, formatted as yyyy-MM-dd.
                Date curDate = Calendar.getInstance().getTime(); //获取当前时间
                final String startTime = dateFormat.format(curDate);

                // 结束时间: 当前有效期往后两年
                int twoYearsLater = Integer.parseInt(mHouseholdsBean.getResidenceTime().replace("-", "")) + 20000;
                // The stored residence time must be yyyy-MM-dd digits. Removing the dashes gives a
                // number such as 20230510, and adding 20000 raises only the year by two, giving
                // 20250510.
                String endTime = String.valueOf(twoYearsLater);

                // These substring positions assume an eight-digit result of four year, two month
                // and two day digits, so 20250510 becomes 2025-05-10.
                endTime = endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6, 8);


                LogUtil.i("startTime:" + startTime + ",endTime:" + endTime);

                // The handler keeps only the text before the first space, dropping the time part
                // so the deadline view shows just the date.
                TimePicker picker = new TimePicker(this, new TimePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        mTvDeadline.setText(time.split(" ")[0]);
                    }
                }, startTime + " 00:00", endTime + " 00:00");

                // Year-month-day mode; both range bounds were given a 00:00 time.
                picker.setTouchMode(true);
                picker.setMode(TimePicker.MODE.YMD);
                picker.show();
                break;
        }
    }

    /**
     * 删除 住户
     */
    private void delHouseUser() {
        // Sends the current user id, the member uid and the room id. Only rstCode 1000 with a true
        // result shows success and closes the screen; a false result shows a failure toast, and
        // any other rstCode shows nothing.
        SmartHomeAPI.delHouseUser(String.valueOf(AppConfig.mUser.getId()),
                mHouseholdsBean.getUid(),
                String.valueOf(AppConfig.mHouse.getRoomId()),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        LogUtil.i("MemberInfoEditActivity.class->delHouseUser()->onSuccess:" + response);
                        JSONObject obj = JSONObject.parseObject(response);
                        if (obj.getIntValue("rstCode") == 1000) {
                            if (obj.getBoolean("result")) {
                                Toast.makeText(MemberInfoEditActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(MemberInfoEditActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Transport or HTTP failures show the same failure toast as a false result.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(MemberInfoEditActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 修改 住户期限
     */
    private void saveHouseUser(String date) {
        // Argument order here is user id, room id, member uid, then the date, unlike delHouseUser
        // where the uid comes before the room id. The reply is checked the same way: rstCode 1000
        // with a true result, and any other rstCode shows nothing.
        SmartHomeAPI.setTenantDeadline(String.valueOf(AppConfig.mUser.getId()),
                String.valueOf(AppConfig.mHouse.getRoomId()),
                mHouseholdsBean.getUid(),
                date,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        LogUtil.i("MemberInfoEditActivity.class->saveHouseUser()->onSuccess:" + response);
                        JSONObject obj = JSONObject.parseObject(response);
                        if (obj.getIntValue("rstCode") == 1000) {
                            if (obj.getBoolean("result")) {
                                Toast.makeText(MemberInfoEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                // The screen closes on success; the new date is not written back
                                // into mHouseholdsBean.
                                finish();
                            } else {
                                Toast.makeText(MemberInfoEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(MemberInfoEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // Passes the back key code to KeyBoardTools.actionKey and reports the item as handled,
            // so the toolbar arrow goes through that helper.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
