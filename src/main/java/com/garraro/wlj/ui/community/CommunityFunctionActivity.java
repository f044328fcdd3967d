/*
 * Shows one of two fixed web pages inside a WebView, chosen by the FUNCTION_NAME string extra of
 * the launching intent, which also becomes the title text. onCreate binds the views with
 * ButterKnife first, then initView sets up the toolbar, then initData picks and loads the URL, so
 * the bound fields exist before either method runs.
 */
package com.garraro.wlj.ui.community;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;

/**
 *
 * 社区功能方法
 *
 */
public class CommunityFunctionActivity extends BaseActivity {

    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.wv_function)
    WebView mWvFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_function);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Makes the bound toolbar the action bar with a white back-arrow icon and blanks its built-in
     * title, since the visible title is the separate mTvTitle view.
     */
    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    private void initData() {
        String functionName = getIntent().getStringExtra("FUNCTION_NAME");
        mTvTitle.setText(functionName);
        String url = "";
        // Only two titles map to a configured page, and the switch compares string content, so the
        // extra must match a case exactly.
        switch (functionName) {
            case "用户协议":
                url = AppConfig.SERVICE_AGREEMENT_FORMAL_URL;
                break;
            case "新手指南":
                url = AppConfig.USER_GUIDE_FORMAL_URL;
                break;
            default:
                break;
        }
        WebSettings webSettings = mWvFunction.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //加载URL对应的网页
        mWvFunction.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow is handled by simulating a hardware back key press rather than by
        // finishing the activity directly.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
