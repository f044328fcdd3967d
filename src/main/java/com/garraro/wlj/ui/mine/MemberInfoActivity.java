/*
 * Shows a chosen user's photo, name and phone, and sends a request to add that user to the current
 * room as a relative ("3") or a tenant ("4"). initData reads the user from the intent.
 * showSelectMemberType sets mMemberType and shows the deadline row only for "4", and the deadline
 * picker writes into mTvDeadline. When the add button is pressed, addRoomUser reads both through
 * getResidenceTime. A successful add opens the member list and closes both this screen and
 * AddMemberActivity's stored instance.
 */
package com.garraro.wlj.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.MemberInfoWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.photo.ImageLoader;
import com.garraro.wlj.widget.timepicker.TimePicker;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MemberInfoActivity extends BaseActivity {

    LinearLayout mLlMemberInfo;
    Toolbar mTlHead;
    ImageView mIvAddMemberIcon;
    TextView mTvMemberName;
    TextView mTvMemberPhone;
    TextView mTvType;
    RelativeLayout mRlMemberType;
    RelativeLayout mRlDeadline;
    TextView mTvDeadline;
    View vDeadline;

    private PopupWindow mPopupWindow;
    /**
     * Set from the intent in initData; its id feeds the photo URL and the add request.
     */
    private MemberInfoWrapperBean.UsersBean mUsersBean;
    private String mMemberType = "3";//亲属：3； 租赁：4

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        // Binding must come before initView and initData, which use the bound views.
        ButterKnife.bind(this);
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
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "MEMBER_INFO" extra must hold a MemberInfoWrapperBean.UsersBean; a missing extra
            // leaves mUsersBean null and the next line throws.
            mUsersBean = (MemberInfoWrapperBean.UsersBean) intent.getSerializableExtra("MEMBER_INFO");
            // The base URL follows AppConfig.mIsFormal, and the current time as v makes every load
            // a new URL, so URL-keyed caches miss; for user 42 the path ends in "5-42.jpg?v=" plus
            // the millisecond clock.
            String imageUrl = (AppConfig.mIsFormal ? AppConfig.USER_IMAGE_FORMAL_URL : AppConfig.USER_IMAGE_TEST_URL)
                    + "5-" + mUsersBean.getId() + ".jpg?v=" + System.currentTimeMillis();
            ImageLoader.loadWithCircle(imageUrl, mIvAddMemberIcon, 64, 64);
            mTvMemberName.setText(mUsersBean.getName());
            mTvMemberPhone.setText(mUsersBean.getMobile());
            // The deadline starts as today in yyyy-MM-dd form, which is what type "4" sends if the
            // picker is never opened.
            mTvDeadline.setText(new SimpleDateFormat("yyyy-MM-dd")
                    .format(Calendar.getInstance().getTime()));
        }
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_member:
                addRoomUser();
                break;
            case R.id.rl_member_type:
                showSelectMemberType();
                break;
            case R.id.rl_deadline:
                // The picker is bounded from today 00:00 to the same day one year later at 00:00,
                // in year-month-day mode.
                final String startDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                Calendar endDay = Calendar.getInstance();
                endDay.add(Calendar.YEAR, 1);
                String endDate = new SimpleDateFormat("yyyy-MM-dd").format(endDay.getTime());
                LogUtil.i("startTime:" + startDate + ",endTime:" + endDate);
                TimePicker picker = new TimePicker(this, new TimePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // Only the text before the first space is kept, which drops the time part
                        // so mTvDeadline holds the plain date that getResidenceTime sends.
                        mTvDeadline.setText(time.split(" ")[0]);
                    }
                }, startDate + " 00:00", endDate + " 00:00");
                picker.setTouchMode(true);
                picker.setMode(TimePicker.MODE.YMD);
                picker.show();
                break;
            default:
                break;
        }
    }

    private void addRoomUser() {
        LogUtil.i("MemberInfoActivity.class->addRoomUser()->mMemberType:" + mMemberType);
        SmartHomeAPI.addRoomUser(String.valueOf(AppConfig.mUser.getId()),
                String.valueOf(AppConfig.mHouse.getRoomId()), mUsersBean.getId(), mMemberType,
                getResidenceTime(mMemberType), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String responseMember = new String(responseBody);
                        LogUtil.i("MemberInfoActivity.class->addRoomUser()->onSuccess:" + responseMember);
                        JSONObject memberObject = JSONObject.parseObject(responseMember);
                        int memberCode = memberObject.getIntValue("rstCode");
                        // rstCode 1000 with result true counts as sent; 1000 with false and 1010
                        // (already a member) only show a toast, and any other code or a network
                        // failure shows nothing.
                        if (memberCode == 1000) {
                            boolean result = memberObject.getBoolean("result");
                            if (result) {
                                Toast.makeText(MemberInfoActivity.this, "发送邀请成功", Toast.LENGTH_SHORT).show();
                                // Finishing AddMemberActivity.mInstance and this activity after
                                // opening the member list keeps back navigation out of the add
                                // flow.
                                UIHelper.showMyMemberActivity(MemberInfoActivity.this);
                                AddMemberActivity.mInstance.finish();
                                MemberInfoActivity.this.finish();
                            } else {
                                Toast.makeText(MemberInfoActivity.this, "发送邀请失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (memberCode == 1010) {
                            Toast.makeText(MemberInfoActivity.this, "该用户已经是您的家庭成员了!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
    }

    /**
     * Maps "3" to a fixed far-off date string, "4" to whatever mTvDeadline shows, and any other
     * type to null.
     */
    private String getResidenceTime(String mType) {
        switch (mType) {
            case "3":
                return "9999-12-30";
            case "4":
                return mTvDeadline.getText().toString();
            default:
                return null;
        }
    }

    /**
     * Position 0 selects "3" and hides the deadline row and its divider; position 1 selects "4"
     * and shows them, so the deadline is editable only when it will be sent.
     */
    public void showSelectMemberType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] items = {"亲属", "租赁"};
        builder.setTitle("请选择成员类型").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mMemberType = "3";
                        mRlDeadline.setVisibility(View.GONE);
                        vDeadline.setVisibility(View.GONE);
                        mTvType.setText(items[0]);
                        break;
                    case 1:
                        mMemberType = "4";
                        mRlDeadline.setVisibility(View.VISIBLE);
                        vDeadline.setVisibility(View.VISIBLE);
                        mTvType.setText(items[1]);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // As in MemberFaceActivity, the up arrow becomes a KEYCODE_BACK key action.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
