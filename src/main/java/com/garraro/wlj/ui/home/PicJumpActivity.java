/*
 * Shows a web page whose address arrives as the "CLICK_URL" intent extra. onCreate inflates the
 * layout, binds the views, then sets up the toolbar and then the WebView. That order matters
 * because the fields stay null until ButterKnife.bind runs. The page title reported to the
 * WebChromeClient goes into mTvTitle, while the action bar's own title stays empty.
 */
package com.garraro.wlj.ui.home;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;

/**
 * Opens the link of a tapped banner or start-up picture (extra "CLICK_URL") in a WebView; the
 * title shows the page's title.
 */
public class PicJumpActivity extends BaseActivity {

    Toolbar mTlHead;
    TextView mTvTitle;
    WebView mWvPicJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_jump);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout. It also has to come before initView, which uses mTlHead.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Left empty, so the only title on screen is mTvTitle, which the page fills in.
            actionBar.setTitle("");
        }
    }

    private void initData() {
        mWvPicJump.getSettings().setJavaScriptEnabled(true);
        // Links inside the page open here too.
        mWvPicJump.setWebViewClient(new WebViewClient());
        mWvPicJump.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called again whenever a newly loaded page reports its title, so the header
                // follows links opened inside the WebView.
                mTvTitle.setText(title);
            }
        });
        mWvPicJump.loadUrl(getIntent().getStringExtra("CLICK_URL"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is answered by passing KEYCODE_BACK to KeyBoardTools.actionKey.
            // Returning true stops the default handling of the item.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
