/*
 * Shows one visitor picture with its device name, room number, open type and time, read from a
 * bean passed in the starting intent under VISITOR_PICTURE. onCreate binds the views and sets up
 * the toolbar before reading the bean, because the view fields stay empty until ButterKnife.bind
 * has run.
 */
package com.garraro.wlj.ui.function;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.VisitorPictureWrapperBean;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.photo.ImageLoader;
import com.garraro.wlj.widget.timepicker.TextUtil;

public class VisitorPictureDetailActivity extends BaseActivity {
    Toolbar mTlHead;
    ImageView mIvVisitorPicture;
    TextView mTvDeviceName;
    TextView mTvRoomNumber;
    TextView mTvType;
    TextView mTvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_picture_detail);
        ButterKnife.bind(this);

        initView();

        // The intent must carry this extra, because the bean is used below without a null check.
        VisitorPictureWrapperBean.VisitorPictureBean visitorPictureBean =
                (VisitorPictureWrapperBean.VisitorPictureBean) getIntent().getSerializableExtra("VISITOR_PICTURE");

        ImageLoader.loadAll(visitorPictureBean.getImgUrl(),mIvVisitorPicture);

        String deviceName = visitorPictureBean.getDeviceName();
        // An empty device name shows 未知 instead of a blank. Room number and time fall back the
        // same way.
        mTvDeviceName.setText(TextUtil.isEmpty(deviceName) ? "未知" : deviceName);

        String roomNum = visitorPictureBean.getRoomNum();
        mTvRoomNumber.setText(TextUtil.isEmpty(roomNum) ? "未知" : roomNum);

        // ProcessType.openDoorType turns the type code into display text. This field has no
        // fallback here.
        mTvType.setText(ProcessType.openDoorType(visitorPictureBean.getType()));

        String timestamp = visitorPictureBean.getTimestamp();
        mTvTime.setText(TextUtil.isEmpty(timestamp) ? "未知" : timestamp);
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow sends a Back key press, so leaving the screen behaves as the hardware
            // Back key does.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
