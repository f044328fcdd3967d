/*
 * Shows the about screen with a rounded app icon, the version name, a build label and three
 * agreement links. ButterKnife fills the view fields in onCreate. initView then installs the
 * toolbar with a back arrow and fills in the icon and the labels. Taps on the agreement links
 * reach OnClick through the generated binding, and OnClick opens the agreement screen with the
 * tapped link's text. The toolbar's home item sends a back key event instead of finishing the
 * activity directly.
 */
package com.garraro.wlj.ui.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.AppInfoUtil;
import com.garraro.wlj.util.ImageKit;
import com.garraro.wlj.util.KeyBoardTools;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {
    Toolbar mTlHead;
    ImageView mIvIcon;
    TextView mTvVersion;
    TextView mTvBuildTime;
    TextView mTvService;
    TextView mTvPrivate;
    TextView mTvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // initView must follow binding because it reads the bound fields.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // The toolbar has to be installed as the action bar before getSupportActionBar can return
        // it; the null check covers the case where no action bar is available.
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Clears the default activity label so the toolbar shows only the back arrow.
            actionBar.setTitle("");
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        // Replaces the decoded icon with a rounded copy from ImageKit, passing 10 as the rounding
        // argument.
        bitmap = ImageKit.getRoundBitmap(bitmap, 10);
        mIvIcon.setImageBitmap(bitmap);
        // Prefixes the version name from the package, so a version name of 1.2 is shown as "版本
        // V1.2".
        mTvVersion.setText(String.format("版本 V%s", AppInfoUtil.getVerName(this)));
        mTvBuildTime.setText(String.format("build:%s", "20241219"));
    }

    /**
     * Public because the generated binding calls it. The view id selects the link, and that link's
     * shown text is passed on as the agreement screen's argument; other ids are ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service_agree:
                UIHelper.showAgreementActivity(this, mTvService.getText().toString());
                break;
            case R.id.tv_private_agree:
                UIHelper.showAgreementActivity(this, mTvPrivate.getText().toString());
                break;
            case R.id.tv_cancel_agree:
                UIHelper.showAgreementActivity(this, mTvCancel.getText().toString());
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes back through an injected back key, so the hardware back handling applies.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
