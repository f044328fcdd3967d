/*
 * Shows an agreement page in a WebView, with the title and page both chosen by the "AGREEMENT"
 * string extra of the starting intent. onCreate binds the views, then initView sets up the toolbar
 * and initData loads the page. AppConfig.mIsFormal chooses between the formal and test address of
 * each page.
 */
package com.garraro.wlj.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tl_agreement_head)
    Toolbar mTlHead;

    @BindView(R.id.wv_agreement)
    WebView mWvAgreement;

    @Override
    @SuppressWarnings("RestrictTo")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Must run before initView and initData, because both use the @BindView fields, which are
        // unset until binding.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        //返回箭头 finish 需要监听点击事件
        setSupportActionBar(mTlHead);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // Left empty because initData puts the visible title into mTvTitle.
            supportActionBar.setTitle("");
        }
    }

    private void initData() {
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("AGREEMENT");
        mTvTitle.setText(stringExtra);
        // Example: "用户协议" loads the service agreement, "注销协议" loads the cancellation agreement,
        // and any other value falls through to the private agreement.
        if (stringExtra.equals("用户协议")) {
            mWvAgreement.loadUrl(AppConfig.mIsFormal ?
                    AppConfig.SERVICE_AGREEMENT_FORMAL_URL : AppConfig.SERVICE_AGREEMENT_TEST_URL);
        } else if (stringExtra.equals("注销协议")) {
            //注销协议
            mWvAgreement.loadUrl(AppConfig.mIsFormal ?
                    "https://www.agreement.example/AppH5/privacy/cancellation.html" : AppConfig.CANCEL_AGREEMENT_TEST_URL);
        } else {
            mWvAgreement.loadUrl(AppConfig.mIsFormal ?
                    AppConfig.PRIVATE_AGREEMENT_FORMAL_URL : AppConfig.PRIVATE_AGREEMENT_TEST_URL);
        }
        mWvAgreement.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    @SuppressWarnings("RestrictTo")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only android.R.id.home is consumed here, returning true; every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow is passed on as a KEYCODE_BACK key action through KeyBoardTools.
                KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
