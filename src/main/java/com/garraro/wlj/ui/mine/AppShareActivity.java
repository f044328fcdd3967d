/*
 * Shows the share screen: a toolbar with a back arrow and an empty title, and a tip that names the
 * app. The views come from ButterKnife.bind, which must run after setContentView and before
 * initView.
 */
package com.garraro.wlj.ui.mine;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;

/**
 * 分享应用：the app's download code (a placeholder picture in the layout) with a tip to scan it.
 */
public class AppShareActivity extends BaseActivity {

    Toolbar mTlHead;
    RelativeLayout mRlShareContent;
    ImageView mIvDownloadCode;
    TextView mTvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_share);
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
        // The app name is read from resources, so the tip always matches R.string.app_name.
        mTvTip.setText(String.format("扫描二维码，下载%s", getString(R.string.app_name)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is answered as a back key through KeyBoardTools.actionKey. Returning
            // true ends the handling here.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
