/*
 * Plays back a 60-second stretch of recorded video from the device named in the intent, through
 * the LeChange open SDK play window. initView reads the extras, sizes the video area and attaches
 * the SDK listener. onResume resets the seek bar and starts playback, onPause stops it, and
 * onDestroy releases the window. mOpenPlay is the shared state that the play button and the play,
 * stop, pause and resume methods move between, while SDK callbacks update progress and post view
 * changes through mHandler.
 */
package com.garraro.wlj.ui.smarthome;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.TimeFormat;
import com.garraro.wlj.widget.RecoderSeekBar;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 录播界面
 */
public class ZGVideoRecordActivity extends BaseActivity implements View.OnClickListener {

    Toolbar mTlHead;
    TextView mTvTitle;
    FrameLayout mFlContent;
    ViewGroup mSurfaceParentView;
    LinearLayout mLlMenu;
    ImageView mIvPlayPause;
    TextView mTvBeginTime;
    RecoderSeekBar mRsSeekBar;
    TextView mTvEndTime;
    ImageView mIvScale;
    ImageView mIvSound;
    AVLoadingIndicatorView mAiLoading;

    private LCOpenSDK_EventListener mListener;
    private LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();
    /**
     * Starts closed; play sets opening, onPlayBegan sets open, pause and resume swap between pause
     * and open, and stop returns it to closed.
     */
    private PlayStatus mOpenPlay = PlayStatus.play_close;
    /**
     * Seek bar position in seconds from mBeginTimeStamp; it is written by user drags, by seek and
     * by the SDK time callback, and read when a drag ends.
     */
    private int progress;
    /**
     * Holds the full start date from the intent until initView parses it; after that it is reused
     * for the HH:mm:ss text shown as the current time.
     */
    private String mBeginTime;
    private Long mBeginTimeStamp;
    private Long mEndTimeStamp;
    private boolean mIsOpenSound = false;
    private String mDeviceSn;
    private String mDeviceName;
    private LinearLayout.LayoutParams mLayoutParams;
    private DisplayMetrics mMetric;
    /**
     * Created on the thread that builds the activity, so the SDK callbacks use it to run view
     * updates on the UI thread.
     */
    private Handler mHandler = new Handler();

    //播放状态
    private enum PlayStatus {
        play_close,
        play_open,
        play_opening,
        play_pause
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zg_video_record);
        ButterKnife.bind(this);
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
        mBeginTime = getIntent().getStringExtra("VIDEO_BEGIN_TIME");
        // TimeFormat returns the timestamp as a string; a non-numeric result makes Long.parseLong
        // throw NumberFormatException, and onCreate fails.
        mBeginTimeStamp = Long.parseLong(TimeFormat.date2TimeStamp(mBeginTime, "yyyy-MM-dd HH:mm:ss"));
        // The window is exactly 60 seconds: a start of 1000 gives an end of 1060 and a seek bar
        // max of 60.
        mEndTimeStamp = mBeginTimeStamp + 60;
        mDeviceSn = getIntent().getStringExtra("VIDEO_DEVICE_SN");
        mDeviceName = getIntent().getStringExtra("VIDEO_DEVICE_NAME");
        mTvTitle.setText(mDeviceName);
        mLayoutParams = (LinearLayout.LayoutParams) mSurfaceParentView.getLayoutParams();
        mMetric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetric);
        // Portrait height is width times 9/13 in integer math; for example, 1080 px wide gives
        // 9720 / 13 = 747 px. initWindow repeats this rule.
        mLayoutParams.height = mMetric.widthPixels * 9 / 13;
        mLayoutParams.setMargins(0, 10, 0, 0);
        mSurfaceParentView.setLayoutParams(mLayoutParams);
        // Attaches the SDK's rendering to mFlContent before the listener is set and before
        // onResume starts playback.
        mPlayWin.initPlayWindow(this, mFlContent, 0);

        setSeekBarListener();
        setCanSeekChanged(false);
        mListener = new MyBasePlayerEventListener();
        mPlayWin.setWindowListener(mListener);
        mPlayWin.openTouchListener();
        mIvPlayPause.setOnClickListener(this);
        mIvScale.setOnClickListener(this);
        mIvSound.setOnClickListener(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This reads the current resources' orientation rather than newConfig. The tag set here is
        // what the scale button reads to decide which way to rotate next.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIvScale.setTag("LANDSCAPE");
            mIvScale.setImageResource(R.mipmap.record_btn_smallscreen);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIvScale.setTag("PORTRAIT");
            mIvScale.setImageResource(R.mipmap.record_btn_fullscreen);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        initWindow(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The seek bar and labels are reset before play, and play always starts at
        // mBeginTimeStamp, so returning from the background restarts from the beginning of the
        // window.
        initSeekBarAndTime();
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayWin.uninitPlayWindow();//记得释放资源
    }

    //播放
    public void play() {
        // Stopping first resets audio, the sound icon and the seek lock, so each playback starts
        // muted from the closed state.
        stop();
        mOpenPlay = PlayStatus.play_opening;
        mIvPlayPause.setImageResource(R.mipmap.record_btn_pause);
        // Times are passed in milliseconds and the end is padded by one second: for a start of
        // 1000 the range is 1000000 to 1061000.
        mPlayWin.playRtspPlaybackByUtcTime(AppConfig.mPlayToekn, mDeviceSn, 0, mBeginTimeStamp * 1000, (mEndTimeStamp + 1) * 1000);
        setCanSeekChanged(true);
        mAiLoading.show();
    }

    public void stop() {
        closeAudio();
        mIvSound.setImageResource(R.mipmap.live_btn_sound_off);
        mIsOpenSound = false;
        mPlayWin.stopRtspPlayback();
        mOpenPlay = PlayStatus.play_close;
        mIvPlayPause.setImageResource(R.mipmap.record_btn_play);
        setCanSeekChanged(false);
    }


    protected void initWindow(Configuration configuration) {
        // Metrics are read again because width and height swap after rotation; landscape uses the
        // full display height with no margin and hides the toolbar.
        getWindowManager().getDefaultDisplay().getMetrics(mMetric);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutParams.height = mMetric.heightPixels;
            mLayoutParams.setMargins(0, 0, 0, 0);
            mTlHead.setVisibility(View.GONE);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutParams.height = mMetric.widthPixels * 9 / 13;
            mLayoutParams.setMargins(0, 10, 0, 0);
            mTlHead.setVisibility(View.VISIBLE);
        }
        mSurfaceParentView.setLayoutParams(mLayoutParams);
    }

    //继续播放
    public void resume() {
        mPlayWin.resumeAsync();
        mOpenPlay = PlayStatus.play_open;
        mIvPlayPause.setImageResource(R.mipmap.record_btn_pause);
    }

    //暂停回放
    public void pause() {
        mPlayWin.pauseAsync();
        mOpenPlay = PlayStatus.play_pause;
        mIvPlayPause.setImageResource(R.mipmap.record_btn_play);
    }

    //打开声音
    public boolean openAudio() {
        return (mPlayWin.playAudio() == 0) ? true : false;
    }

    //关闭声音
    public boolean closeAudio() {
        return (mPlayWin.stopAudio() == 0) ? true : false;
    }

    //设置进度条是否可拖动
    public void setCanSeekChanged(boolean able) {
        mRsSeekBar.setCanTouchAble(able);
    }

    private void initSeekBarAndTime() {
        String beginTime = TimeFormat.timeStamp2Date(String.valueOf(mBeginTimeStamp), "HH:mm:ss");
        String endTime = TimeFormat.timeStamp2Date(String.valueOf(mEndTimeStamp), "HH:mm:ss");
        mRsSeekBar.setMax((int) (mEndTimeStamp - mBeginTimeStamp));
        mRsSeekBar.setProgress(0);
        mTvBeginTime.setText(beginTime);
        mTvEndTime.setText(endTime);
    }

    private void setSeekBarListener() {
        mRsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    ZGVideoRecordActivity.this.progress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag that ends within 2 of the end is pulled back. With max 60, releasing at
                // 59 seeks to 58, while releasing at 57 seeks to 57. A max under 2 seeks to 0.
                if (mRsSeekBar.getMax() - progress <= 2) {
                    seek(mRsSeekBar.getMax() >= 2 ? mRsSeekBar.getMax() - 2 : 0);
                } else {
                    seek(progress);
                }
            }
        });
    }


    public void seek(int time) {
        // Converts the offset back to clock time, so offset 30 from a start of 1000 shows the time
        // for 1030. It then moves the bar, the label and the SDK to that point together.
        mBeginTime = TimeFormat.timeStamp2Date(String.valueOf(mBeginTimeStamp + time), "HH:mm:ss");
        progress = time;
        mRsSeekBar.setProgress(time);
        mTvBeginTime.setText(mBeginTime);
        mPlayWin.seek(time);
    }


    class MyBasePlayerEventListener extends LCOpenSDK_EventListener {

        @Override
        public void onPlayBegan(int windowId) {
            /*播放开始时回调*/
            mOpenPlay = PlayStatus.play_open;
            // The state is set on the callback's thread, while the icon and the loading spinner
            // change only through the handler.
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIvPlayPause.setImageResource(R.mipmap.record_btn_pause);
                        mAiLoading.hide();
                    }
                });
            }
        }


        @Override
        public void onPlayFinished(int windowId) {
            // End of playback is handled by stop on the UI thread. This returns the state to
            // closed, so the next button press restarts through play.
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stop();
                    }
                });
            }
        }

        @Override
        public void onPlayerTime(int windowId, final long current) {
            // Converts SDK time to an offset from the window start, so current 1030 with start
            // 1000 gives 30. The posted task reads the field, so it shows the latest value when it
            // runs.
            progress = (int) (current - mBeginTimeStamp);
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRsSeekBar.setProgress(progress);
                        String time = TimeFormat.timeStamp2Date(String.valueOf(current), "HH:mm:ss");
                        mBeginTime = time;
                        mTvBeginTime.setText(mBeginTime);
                    }
                });
            }
        }

        @Override
        public void onControlClick(int windowId, float x, float y) {
            int visibilityMenu = mLlMenu.getVisibility();
            switch (visibilityMenu) {
                case View.GONE:
                    mLlMenu.setVisibility(View.VISIBLE);
                    break;
                case View.VISIBLE:
                    mLlMenu.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_record_play_pause:
                // The button's action depends on mOpenPlay: it pauses while open, restarts from
                // the beginning while closed, cancels while still opening, and resumes while
                // paused.
                switch (mOpenPlay) {
                    case play_open://正在播放中…
                        pause();
                        break;
                    case play_close://播放已经被关闭，重新播放
                        initSeekBarAndTime();
                        play();
                        break;
                    case play_opening://正在联接中…
                        stop();
                        break;
                    case play_pause://已经暂停
                        resume();
                        break;
                }
                break;
            case R.id.iv_record_sound:
                //打开或者关闭声音按钮
                if (mIsOpenSound) {
                    // The icon and mIsOpenSound change only when the SDK returns 0, so a failed
                    // toggle leaves the button as it was.
                    if (closeAudio()) {
                        mIvSound.setImageResource(R.mipmap.live_btn_sound_off);
                        mIsOpenSound = false;
                    }
                } else {
                    if (openAudio()) {
                        mIvSound.setImageResource(R.mipmap.live_btn_sound_on);
                        mIsOpenSound = true;
                    }
                }
                break;
            case R.id.iv_record_scale:
                //窗口放大或缩小
                if ("LANDSCAPE".equals(mIvScale.getTag())) {
                    // The tag is null until the first orientation change, so the first press asks
                    // for landscape; onConfigurationChanged then updates the tag.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            default:
                break;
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
