/*
 * Plays a live RTSP video stream from one device, chosen by the RoomDevicesBean passed as the
 * "ROOM_DEVICES" extra, in an SDK play window drawn inside mFlMonitor. onCreate binds the views
 * and runs initView once to size the container and attach the window listener. Each onResume
 * starts the stream and shows a loading indicator, which the listener hides when play begins.
 * onPause turns sound off and stops the stream, and onDestroy releases the window. The scale
 * button requests the other orientation, and onConfigurationChanged then sets the fullscreen
 * flags, stores the new orientation in the button's tag and resizes the container through
 * initWindow.
 */
package com.garraro.wlj.ui.smarthome;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.RoomDevicesBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.wang.avi.AVLoadingIndicatorView;

public class ZGMonitorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set on the play window in initView; it receives the play-started and tap-on-video callbacks.
     */
    private LCOpenSDK_EventListener mListener;
    /**
     * Shared by initView and initWindow, and refilled from the display before each height is
     * computed.
     */
    private DisplayMetrics mMetric;
    /**
     * The same params object is changed and set again on every resize; the cast needs the
     * container's params to be LinearLayout.LayoutParams.
     */
    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * Initialized in initView, played in onResume, stopped in onPause and uninitialized in
     * onDestroy.
     */
    private LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();
    /**
     * Must be present in the intent, because onResume calls getSn on it to choose the stream.
     */
    private RoomDevicesBean mRoomDevicesBean;
    private boolean mIsOpenSound = false;//是否打开了声音
    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.fl_monitor_content)
    FrameLayout mFlMonitor;
    /**
     * The container whose height and margins change with orientation; the video itself is drawn
     * into mFlMonitor inside it.
     */
    @BindView(R.id.fl_monitor)
    ViewGroup mSurfaceParentView;
    /**
     * Its tag holds "LANDSCAPE" or "PORTRAIT" after a configuration change, and onClick reads it
     * to pick the next orientation.
     */
    @BindView(R.id.iv_monitor_scale)
    ImageView mIvScale;
    @BindView(R.id.iv_monitor_sound)
    ImageView mIvSound;
    @BindView(R.id.ll_monitor_menu)
    LinearLayout mLlMonitorMenu;
    @BindView(R.id.ai_loading)
    AVLoadingIndicatorView mAiLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zg_monitor);
        ButterKnife.bind(this);
        // initView uses the bound view fields, so it must run after ButterKnife.bind.
        initView();
    }

    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        mRoomDevicesBean = (RoomDevicesBean) getIntent().getSerializableExtra("ROOM_DEVICES");
        mLayoutParams = (LinearLayout.LayoutParams) mSurfaceParentView.getLayoutParams();
        mMetric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetric);
        // Keeps a 13:9 width-to-height ratio: a 1080 px wide screen gives 1080 * 9 / 13 = 747 px,
        // with integer division dropping the fraction.
        mLayoutParams.height = mMetric.widthPixels * 9 / 13;
        // setMargins takes pixels, so this is a 10 px top gap below the toolbar.
        mLayoutParams.setMargins(0, 10, 0, 0);
        mSurfaceParentView.setLayoutParams(mLayoutParams);
        mPlayWin.initPlayWindow(this, mFlMonitor, 0);
        mListener = new MyBaseWindowListener();
        // The listener is a MyBaseWindowListener, so play start hides the loader and taps on the
        // video toggle the menu bar.
        mPlayWin.setWindowListener(mListener);
        mPlayWin.openTouchListener();
        mIvScale.setOnClickListener(this);
        mIvSound.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int mStreamId = 0;
        int mWinidx  = 0;
        // Playback is started on every resume because onPause always stops it; the token comes
        // from AppConfig and the stream is picked by the device serial.
        mPlayWin.playRtspReal(AppConfig.mPlayToekn, mRoomDevicesBean.getSn(),mStreamId,mWinidx);
        // Stays visible until onPlayBegan hides it.
        mAiLoading.smoothToShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is stopped before the stream is stopped, and the toggle shows it off. The result
        // of closeAudio is not checked here.
        closeAudio();
        mIvSound.setImageResource(R.mipmap.live_btn_sound_off);
        mIsOpenSound = false;
        // Stopping the stream here pairs with the restart in onResume.
        mPlayWin.stopRtspReal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayWin.uninitPlayWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The tag set in each branch is what the scale button reads next, so the button always
        // requests the orientation opposite to the current one.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            mIvScale.setTag("LANDSCAPE");
            mIvScale.setImageResource(R.mipmap.record_btn_smallscreen);
            // Fullscreen hides the status bar while the video fills the landscape screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            mIvScale.setTag("PORTRAIT");
            mIvScale.setImageResource(R.mipmap.record_btn_fullscreen);
            // 取消全屏设置
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the fullscreen bit and leaves the other window flags as they are.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            //显示界面顶部的状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Resizes the container after the window flags are set, using the orientation from
        // newConfig.
        initWindow(newConfig);
    }

    /**
     * 初始化窗口大小
     *
     * @param newConfig
     */
    protected void initWindow(Configuration newConfig) {

        // Metrics are read again because width and height swap after a rotation.
        getWindowManager().getDefaultDisplay().getMetrics(mMetric);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            mLayoutParams.height = mMetric.heightPixels;
            mLayoutParams.setMargins(0, 0, 0, 0);
            mTlHead.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            mLayoutParams.height = mMetric.widthPixels * 9 / 13;
            mLayoutParams.setMargins(0, 10, 0, 0);
            mTlHead.setVisibility(View.VISIBLE);

        }
        mSurfaceParentView.setLayoutParams(mLayoutParams);
    }


    /**
     * 打开声音
     */
    public boolean openAudio() {
        boolean result = false;
        // The SDK returns an int status; only 0 counts as success, any other value yields false.
        if (mPlayWin.playAudio() == 0) {
            result = true;
        }
        return result;
    }

    /**
     * 关闭声音
     */
    public boolean closeAudio() {
        boolean result = false;
        // Same mapping as openAudio: 0 from stopAudio means success.
        if (mPlayWin.stopAudio() == 0) {
            result = true;
        }
        return result;
    }

    //实现onClick的监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_monitor_scale:
                //点击切换竖屏和横屏
                if ("LANDSCAPE".equals(mIvScale.getTag())) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_monitor_sound://点击切换声源
                // The icon and mIsOpenSound change only when the SDK call succeeds, so a failed
                // toggle leaves both as they were.
                if (mIsOpenSound) {
                    boolean ret = closeAudio();
                    if (ret) {
                        mIvSound.setImageResource(R.mipmap.live_btn_sound_off);
                        mIsOpenSound = false;
                    }
                } else {
                    boolean ret = openAudio();
                    if (ret) {
                        mIvSound.setImageResource(R.mipmap.live_btn_sound_on);
                        mIsOpenSound = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inner class so its callbacks can reach the activity's views.
     */
    class MyBaseWindowListener extends LCOpenSDK_EventListener {

        @Override
        public void onPlayBegan(int winIndex) {
            // The view change is posted with runOnUiThread so it runs on the UI thread whichever
            // thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAiLoading.smoothToHide();//隐藏loading
                }
            });
        }

        /**
         * 在播放的过程中，点击画面的回调
         *
         * @param sender
         * @param focusX
         * @param focusY
         */
        @Override
        public void onControlClick(int sender, float focusX, float focusY) {
            // Only GONE and VISIBLE are switched; an INVISIBLE menu is left unchanged.
            switch (mLlMonitorMenu.getVisibility()) {
                case View.GONE:
                    mLlMonitorMenu.setVisibility(View.VISIBLE);
                    break;
                case View.VISIBLE:
                    mLlMonitorMenu.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {//返回图标的id
            // The toolbar up arrow is handled by sending a back key event through KeyBoardTools.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
