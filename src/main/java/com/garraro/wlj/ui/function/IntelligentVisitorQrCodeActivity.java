/*
 * Shows a visitor pass and can share it as a picture to QQ. The pass is built from the launching
 * intent's extras (visitor name and sex, QR code image, start and end times) plus the community
 * name of the app-wide current house. initView fills the views once, from onCreate. onClick later
 * renders the pass layout, as drawn on screen, into a PNG in the cache folder and hands that
 * file's path to QQShareTo.
 */
package com.garraro.wlj.ui.function;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.qqapi.QQShareTo;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.photo.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * desc:访客通行证：访客、小区、通行二维码和有效时间，可分享给访客
 */
public class IntelligentVisitorQrCodeActivity extends BaseActivity {

    Toolbar mTlHead;
    /**
     * The pass card: onClick pictures exactly this layout, so anything placed inside it ends up in
     * the shared image.
     */
    LinearLayout mLlQrCode;
    TextView mTvVisitorName;
    TextView mTvVillageName;
    ImageView mIvQrCode;
    TextView mTvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_visitor_qr_code);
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
        // VISITOR_SEX is true for a man, as IntelligentVisitorActivity passes it.
        mTvVisitorName.setText("访客：" + getIntent().getStringExtra("VISITOR_NAME")
                + (getIntent().getBooleanExtra("VISITOR_SEX", true) ? "（男）" : "（女）"));
        // Read from AppConfig.mHouse, which must be set before this screen opens; the community
        // comes from the current house, not from the intent.
        mTvVillageName.setText(AppConfig.mHouse.getCommunityName());
        ImageLoader.loadAll(getIntent().getStringExtra("QR_CODE"), mIvQrCode);
        // A missing extra shows as the word "null", since getStringExtra returns null and string
        // concatenation prints it.
        mTvTime.setText("到访时间：" + getIntent().getStringExtra("START_TIME")
                + "\n截止时间：" + getIntent().getStringExtra("END_TIME"));
    }

    /**
     * Shares the pass as shown (visitor, community, QR code and times) as a picture to QQ.
     */
    public void onClick(View view) {
        // The card must have been laid out already: createBitmap throws IllegalArgumentException
        // when the width or height is 0, as before the first layout pass.
        Bitmap bitmap = Bitmap.createBitmap(mLlQrCode.getWidth(), mLlQrCode.getHeight(), Bitmap.Config.ARGB_8888);
        mLlQrCode.draw(new Canvas(bitmap));
        // getExternalCacheDir returns null when shared storage is unavailable, and then the
        // internal cache is used instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The name is fixed, so each share overwrites the previous picture rather than adding
        // files.
        File file = new File(dir, "visitor_pass.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            MyApplication.showToast("分享失败");
            return;
        }
        // Reached only after the stream has been written and closed, so QQShareTo gets a complete
        // PNG; on a write failure the toast shows and nothing is shared.
        new QQShareTo(this).shareQrCodeToQQ(file.getAbsolutePath());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is handled by passing KEYCODE_BACK to KeyBoardTools.actionKey, and the
            // item is consumed.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
