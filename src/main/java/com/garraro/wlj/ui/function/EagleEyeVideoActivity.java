/*
 * Plays an authorized device's stream by loading a web player page in a WebView. The device comes
 * from the "PLAY_DEVICE" intent extra. onCreate binds the views, sets up the toolbar, then builds
 * the player URL from the device's id, live URL and cover URL. The WebView is destroyed together
 * with the activity.
 */
package com.garraro.wlj.ui.function;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.AuthDevWrapperBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EagleEyeVideoActivity extends BaseActivity {

    Toolbar mTlHead;
    TextView mTvTitle;
    WebView mWvVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eagle_eye_video);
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
        // The extra is required: without it, device is null and the next line throws.
        AuthDevWrapperBean.AuthDevice device = (AuthDevWrapperBean.AuthDevice) getIntent().getSerializableExtra("PLAY_DEVICE");
        mTvTitle.setText(device.getName());
        WebSettings wvs = mWvVideo.getSettings();
        mWvVideo.setWebChromeClient(new WebChromeClient());

        // 启用javascript
        wvs.setJavaScriptEnabled(true);
        // 启用插件
        wvs.setPluginState(WebSettings.PluginState.ON);
        // 安卓>=5.0版本时 Mixed Content模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 a WebView blocks mixed content by default; this mode lets the player
            // page load http resources even when it is served over https.
            wvs.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The host depends on AppConfig.mIsFormal. liveUrl and coverUrl are encoded so that their
        // own ? and & characters stay within one parameter; the id is appended without encoding.
        StringBuilder url = new StringBuilder()
                .append(AppConfig.mIsFormal ? AppConfig.EAGLE_EYE_VIDEO_FORMAL_URL : AppConfig.EAGLE_EYE_VIDEO_TEST_URL)
                .append("?deviceId=")
                .append(device.getId())
                .append("&liveUrl=")
                .append(encodeQueryValue(device.getLiveUrl()))
                .append("&coverUrl=")
                .append(encodeQueryValue(device.getCoverUrl()));
        mWvVideo.loadUrl(url.toString());
    }

    private static String encodeQueryValue(Object value) {
        try {
            // String.valueOf turns a null URL into the text "null" instead of failing. UTF-8 is
            // always supported, so the catch is not expected to run.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWvVideo != null) {
            // Frees the WebView's resources; the null check covers a view that was never bound.
            mWvVideo.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
