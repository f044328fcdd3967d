/*
 * Lets a resident enter a visitor's name, sex, visit time, deadline and car plate for the current
 * house, then asks the server for a pass. OnClick flips the sex and driving state held in mIsMale
 * and mIsDriving, opens pickers that write their choice straight into the two time views, or
 * starts generatePass. The time views are the only store of the chosen times. generatePass reads
 * everything back from the views, checks it, shows the loading overlay, and on success opens the
 * QR code screen and closes this one.
 */
package com.garraro.wlj.ui.function;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.loading.LoadingView;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.TimeFormat;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.garraro.wlj.widget.timepicker.TimePicker;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * desc:智慧访客：填写访客信息，为当前房屋生成访客通行证
 */
public class IntelligentVisitorActivity extends BaseActivity {

    /**
     * Both times are shown and compared in this form; as text of one fixed width, later is
     * greater.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * How many days ahead a visit and its deadline may be chosen.
     */
    private static final int DAYS_AHEAD = 7;

    Toolbar mTlHead;
    TextView mTvCurrentHouse;
    EditText mEtVisitorName;
    Button mBtnFemale;
    Button mBtnMale;
    TextView mTvVisitorTime;
    TextView mTvDeadline;
    Button mBtnDriving;
    EditText mEtLicensePlate;
    Button mBtnGeneratePass;
    LoadingView mLoadingView;

    private boolean mIsMale = true;
    private boolean mIsDriving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_visitor);
        // Must come after setContentView, since the views are looked up in the layout just set,
        // and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getSupportActionBar returns this toolbar only after setSupportActionBar; the emptied
        // title keeps the toolbar free of the activity label.
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // Reads AppConfig.mHouse directly, so a current house must be chosen before this screen
        // opens; a null house throws here.
        mTvCurrentHouse.setText(AppConfig.mHouse.getCommunityName() + "-" +
                AppConfig.mHouse.getZoneName() + "-" +
                AppConfig.mHouse.getBuildingName() + "-" +
                AppConfig.mHouse.getUnitName() + "-" +
                AppConfig.mHouse.getRoomName() + "室");
        // A visit from now until the end of today unless other times are chosen.
        Calendar now = Calendar.getInstance();
        mTvVisitorTime.setText(format(now));
        // Example: opened at 14:05, the visit shows today at 14:05 and the deadline today at
        // 23:59, so the defaults already pass the order check in generatePass.
        mTvDeadline.setText(endOfDay(now));
        showSex();
        showDriving();
    }

    /**
     * A fresh SimpleDateFormat per call avoids sharing one, since that class is not thread-safe.
     */
    private static String format(Calendar calendar) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Keeps the day from calendar, drops its hour and minute and appends 23:59, giving the same
     * width as TIME_FORMAT so deadlines compare with visit times as text.
     */
    private static String endOfDay(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()) + " 23:59";
    }

    private void showSex() {
        setChoice(mBtnMale, mIsMale);
        setChoice(mBtnFemale, !mIsMale);
    }

    /**
     * The chosen button is filled with white text and the other is outlined with the title-bar
     * colour, so exactly one of the pair looks selected.
     */
    private void setChoice(Button button, boolean chosen) {
        button.setBackgroundResource(chosen ? R.drawable.round_5_rectangle_main_color : R.drawable.round_5_rectangle_main_color_border);
        button.setTextColor(chosen ? Color.WHITE : getResources().getColor(R.color.main_title_bar_color));
    }

    private void showDriving() {
        mBtnDriving.setBackgroundResource(mIsDriving ? R.mipmap.intelligent_visitor_car : R.mipmap.intelligent_visitor_no_car);
        mEtLicensePlate.setEnabled(mIsDriving);
    }

    /**
     * Picks the action by the tapped view's id; ids not listed fall to default and do nothing.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_female:
                mIsMale = false;
                showSex();
                break;
            case R.id.btn_male:
                mIsMale = true;
                showSex();
                break;
            case R.id.btn_driving:
                mIsDriving = !mIsDriving;
                showDriving();
                break;
            case R.id.rl_visitor_time:
                // The visit picker's bounds run from now to the same minute DAYS_AHEAD days later,
                // both given as TIME_FORMAT text.
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.DAY_OF_MONTH, DAYS_AHEAD);
                TimePicker visitPicker = new TimePicker(this, new TimePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        mTvVisitorTime.setText(time);
                    }
                }, format(start), format(end));
                visitPicker.setTouchMode(true);
                visitPicker.show();
                break;
            case R.id.rl_deadline:
                // The deadline bounds run from the end of today to the end of the day DAYS_AHEAD
                // days ahead, and do not depend on the chosen visit time, which is why
                // generatePass still checks the order.
                Calendar today = Calendar.getInstance();
                Calendar last = Calendar.getInstance();
                last.add(Calendar.DAY_OF_MONTH, DAYS_AHEAD);
                TimePicker deadlinePicker = new TimePicker(this, new TimePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        mTvDeadline.setText(time);
                    }
                }, endOfDay(today), endOfDay(last));
                deadlinePicker.setTouchMode(true);
                deadlinePicker.show();
                break;
            case R.id.btn_generate_pass:
                generatePass();
                break;
            default:
                break;
        }
    }

    private void generatePass() {
        // The name is trimmed, so a name of only spaces counts as empty.
        final String name = mEtVisitorName.getText().toString().trim();
        final String beginTime = mTvVisitorTime.getText().toString();
        final String endTime = mTvDeadline.getText().toString();
        if (TextUtil.isEmpty(name)) {
            MyApplication.showToast("请输入访客姓名");
            return;
        }
        // Equal times pass. Example on the same day: a visit at 18:30 and a deadline at 09:00
        // compare below zero, so the pass is refused with a toast.
        if (endTime.compareTo(beginTime) < 0) {
            MyApplication.showToast("截止时间不能早于到访时间");
            return;
        }
        // The plate is empty when not driving, even if the disabled field still holds text.
        String carNumber = mIsDriving ? mEtLicensePlate.getText().toString().trim() : "";
        mLoadingView.setVisibility(View.VISIBLE);
        // setOnClickListener also makes the view clickable, so taps on the overlay are consumed by
        // it while the request runs.
        mLoadingView.setOnClickListener(null);
        mLoadingView.setText("生成中");
        mLoadingView.showLoading();
        // Sends the user and room ids as text and the sex as "0" for male, "1" otherwise, the same
        // coding as UserBean's gender. Both times are converted from their TIME_FORMAT text by
        // TimeFormat.
        SmartHomeAPI.addVisitorPass(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()),
                name, mIsMale ? "0" : "1", TimeFormat.date2TimeStamp(beginTime, TIME_FORMAT),
                TimeFormat.date2TimeStamp(endTime, TIME_FORMAT), carNumber, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        LogUtil.i("IntelligentVisitorActivity.class->addVisitorPass()->onSuccess:" + result);
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // Only rstCode 1000 counts as success; any other code, including a missing
                        // one, which fastjson reads as 0, takes the failure branch.
                        if (jsonObject.getIntValue("rstCode") == 1000) {
                            mLoadingView.setVisibility(View.GONE);
                            // The pass screen gets the entered name and sex, the server's
                            // qrCodeUrl and the two times as shown. finish then removes this form,
                            // so back does not return to it.
                            UIHelper.showIntelligentVisitorQrCodeActivity(IntelligentVisitorActivity.this, name, mIsMale,
                                    jsonObject.getString("qrCodeUrl"), beginTime, endTime);
                            finish();
                        } else {
                            mLoadingView.setText("生成失败");
                            mLoadingView.showFail();
                            // The failure stays visible for 1000 ms before the overlay hides,
                            // leaving the form filled so the user can try again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingView.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Every request failure, whatever statusCode or error, hides the overlay
                        // and shows the same timeout toast.
                        mLoadingView.setVisibility(View.GONE);
                        MyApplication.showToast("网络请求超时");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is passed to KeyBoardTools.actionKey as a back key, and returning
        // true stops the default up handling.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
