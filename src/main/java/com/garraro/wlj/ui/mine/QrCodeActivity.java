/*
 * Shows the user's QR code for the current house. onCreate inflates the layout, lets ButterKnife
 * fill the four view fields, sets up the toolbar and the address line, then starts one request.
 * Both steps read the shared AppConfig.mUser and AppConfig.mHouse, which must be set before this
 * screen opens. The response handler fills in the image and the deadline, or shows a toast when
 * the server has no code or the request fails.
 */
package com.garraro.wlj.ui.mine;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.photo.ImageLoader;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 我的二维码：the current house's QR code for the user, shown at the door, with its deadline.
 */
public class QrCodeActivity extends BaseActivity {

    /**
     * These stay null until ButterKnife.bind runs in onCreate.
     */
    Toolbar mTlHead;
    TextView mTvVillageName;
    ImageView mIvQrCode;
    TextView mTvDeadline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // bind must come after setContentView, since it searches the inflated layout. It must come
        // before initView, which uses the fields it fills.
        ButterKnife.bind(this);
        initView();
        getQrCode();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // Joins the five parts of the house with hyphens and appends 室. For parts A, B, 3, 2 and
        // 101 the line reads A-B-3-2-101室.
        mTvVillageName.setText(String.format("%s-%s-%s-%s-%s室", AppConfig.mHouse.getCommunityName(),
                AppConfig.mHouse.getZoneName(), AppConfig.mHouse.getBuildingName(), AppConfig.mHouse.getUnitName(),
                AppConfig.mHouse.getRoomName()));
    }

    private void getQrCode() {
        // Both ids are sent as strings. The handler runs once the request ends, which may be after
        // the screen has started closing.
        SmartHomeAPI.getQrCode(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mHouse.getRoomId()),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset.
                        String json = new String(responseBody);
                        LogUtil.i("QrCodeActivity.class->getQrCode()->onSuccess:" + json);
                        JSONObject jsonObject = JSONObject.parseObject(json);
                        // Glide refuses to load into a closed screen.
                        if (isFinishing()) {
                            return;
                        }
                        // Only rstCode 1000 counts as success. Any other code, including a missing
                        // one that getIntValue reads as 0, shows the no-code toast.
                        if (jsonObject.getIntValue("rstCode") == 1000) {
                            // The picture is made anew on each request, so the address changes with
                            // the time to pass the image cache.
                            String url = AppConfig.mIsFormal ? AppConfig.USER_IMAGE_FORMAL_URL : AppConfig.USER_IMAGE_TEST_URL;
                            ImageLoader.loadAll(url + jsonObject.getString("qrCode") + "?v=" + System.currentTimeMillis(), mIvQrCode);
                            // deadline is shown exactly as the server sent it, without parsing.
                            mTvDeadline.setText(String.format("有效期至：%s", jsonObject.getString("deadline")));
                        } else {
                            MyApplication.showToast("暂无二维码");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Every failure, whatever the status code or error, is reported to the
                        // user as a timeout.
                        MyApplication.showToast("网络请求超时");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set in initView is handled by passing KEYCODE_BACK to
        // KeyBoardTools.actionKey rather than calling finish directly. Returning true consumes the
        // item.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
