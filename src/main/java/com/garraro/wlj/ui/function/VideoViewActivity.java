/*
 * Runs a live session with one door station, either opened from the intercom list (monitoring) or
 * raised by a station's call. onCreate resolves the DeviceInfo and starts VideoDealWith drawing
 * into the SurfaceView. It then registers a callback whose onVideo feeds each media packet to
 * VideoDealWith, and for monitoring it requests the stream at once, while a call waits for the
 * accept button. AppConfig.mIsMonitoring is held true from onCreate until onDestroy. Buttons
 * toggle talk, video and speakerphone, unlock, take a snapshot, swap the portrait and landscape
 * bars, or hang up. Hanging up only finishes; onDestroy stops the stream, the drawing and the
 * clock.
 */
package com.garraro.wlj.ui.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.LogUtil;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.viewsdk.VideoDealWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * desc:可视对讲界面(云对讲)：主动监视或接听门口机呼叫，可开锁、拍照、免提、对讲、开关视频、挂断
 */
public class VideoViewActivity extends BaseActivity {

    RelativeLayout mRlCommon;
    RelativeLayout mRlTop;
    SurfaceView mSurfaceView;
    ImageView mIvDongIcon;
    ImageView mIvLockImage;
    LinearLayout mLlDataTip;
    LinearLayout mLlVideoCommonData;
    LinearLayout mLlVideoPortrait;
    LinearLayout mLlVideoLandscape;
    ImageView mIvMore;
    ImageView mIvScreenAdd;
    ImageView mIvScreenReduce;
    TextView mTvDeviceName;
    TextView mTvUploadDataTip;
    TextView mTvDownloadDataTip;
    TextView mTvCurrentTime;
    TextView mTvUnlock;
    TextView mTvTakePicture;
    TextView mTvHandFree;
    TextView mTvSpeak;
    TextView mTvVideo;
    ImageView mIvHangupPortrait;
    ImageView mIvAcceptPortrait;
    RelativeLayout mRlHangupPortrait;
    RelativeLayout mRlAcceptPortrait;
    ImageView mIvUnlock;
    ImageView mIvTakePicture;
    ImageView mIvHandFree;
    ImageView mIvSpeak;
    ImageView mIvVideo;
    ImageView mIvHangupLandscape;
    ImageView mIvAcceptLandscape;

    /**
     * The door station shown: the one chosen in the intercom list, or the one a push named.
     */
    private DeviceInfo mDeviceInfo;
    /** Draws the station's video packets into sv_video. */
    private VideoDealWith mVideoDealWith;
    private AudioManager mAudioManager;
    private boolean mIsHandFree;
    /**
     * Starts false; the speak button flips it, and accepting a call sets it true, so the first tap
     * after accepting turns talk off.
     */
    private boolean mIsTalking;
    /**
     * Starts true, so the first tap on the video button sends requestVideo(false).
     */
    private boolean mIsVideoOn = true;
    /**
     * Registered with the SDK through initDongDevice. onVideo scales each packet to the surface's
     * current size. mVideoDealWith is created before registration, so it is set whenever this
     * runs.
     */
    private final AbstractDongCallbackProxy.DongDeviceCallbackImp mDongDeviceProxy = new AbstractDongCallbackProxy.DongDeviceCallbackImp() {
        @Override
        public int onVideo(InfoMediaData mediaData) {
            mVideoDealWith.updateImageVideo(mediaData, mDeviceInfo.deviceName, mSurfaceView.getWidth(), mSurfaceView.getHeight());
            return 0;
        }
    };
    private final Handler mHandler = new Handler();
    /**
     * Updates the time label once a second by re-posting itself. onDestroy removes it; otherwise
     * the loop would keep running and keep this activity referenced after it closes.
     */
    private final Runnable mClock = new Runnable() {
        @Override
        public void run() {
            mTvCurrentTime.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);
        // While this screen shows, a pushed call opens no second one.
        AppConfig.mIsMonitoring = true;

        // A missing bundle counts as a call with no device id, so no device is found and the
        // screen closes.
        Bundle bundle = getIntent().getBundleExtra("INTENT_BUNDLE_KEY");
        // true: the user opened the device from the intercom list; false: a door station calls.
        boolean initiative = bundle != null && bundle.getBoolean("BUNDLE_INITIATIVE");
        if (initiative) {
            mDeviceInfo = DongConfiguration.mDeviceInfo;
        } else {
            String deviceId = bundle == null ? null : bundle.getString("BUNDLE_DEVICE_ID");
            // A pushed call is matched first in the app's own device list, then in the SDK's
            // cached list.
            mDeviceInfo = findDevice(deviceId, AppConfig.mDeviceInfoLIst);
            if (mDeviceInfo == null) {
                mDeviceInfo = findDevice(deviceId, DongSDKProxy.requestGetDeviceListFromCache());
            }
        }
        LogUtil.i("VideoViewActivity.class->onCreate()->initiative:" + initiative + ",device:" + mDeviceInfo);
        if (mDeviceInfo == null) {
            MyApplication.showToast("设备不存在");
            // finish does not end onCreate, so the return keeps the rest from using a null device.
            // onDestroy still runs and resets the monitoring flag, skipping the SDK stop because
            // mVideoDealWith is still null.
            finish();
            return;
        }
        mTvDeviceName.setText(mDeviceInfo.deviceName);
        // Only a call waits to be answered.
        showAccept(!initiative);
        mHandler.post(mClock);

        // Drawing starts before the callback is registered and before any stream request, so the
        // first packet already has somewhere to go.
        mVideoDealWith = new VideoDealWith(mSurfaceView.getHolder(), true);
        mVideoDealWith.startRun();
        DongSDKProxy.initDongDevice(mDongDeviceProxy);
        // A call shows its video once answered.
        if (initiative) {
            DongSDKProxy.requestRealtimePlay(mDeviceInfo.dwDeviceID, false);
        }
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Speakerphone is on from the start; this needs mAudioManager, so it must follow the line
        // above.
        showHandFree(true);

        View.OnClickListener unlock = v -> unlock();
        mIvUnlock.setOnClickListener(unlock);
        mTvUnlock.setOnClickListener(unlock);
        View.OnClickListener takePicture = v -> takePicture();
        mIvTakePicture.setOnClickListener(takePicture);
        mTvTakePicture.setOnClickListener(takePicture);
        View.OnClickListener handFree = v -> showHandFree(!mIsHandFree);
        mIvHandFree.setOnClickListener(handFree);
        mTvHandFree.setOnClickListener(handFree);
        View.OnClickListener speak = v -> {
            mIsTalking = !mIsTalking;
            DongSDKProxy.requestTalk(mIsTalking);
            mTvSpeak.setText(mIsTalking ? "对讲中" : "对讲");
        };
        mIvSpeak.setOnClickListener(speak);
        mTvSpeak.setOnClickListener(speak);
        View.OnClickListener video = v -> {
            mIsVideoOn = !mIsVideoOn;
            DongSDKProxy.requestVideo(mIsVideoOn);
            mTvVideo.setText(mIsVideoOn ? "视频" : "视频已关");
        };
        mIvVideo.setOnClickListener(video);
        mTvVideo.setOnClickListener(video);
        mIvScreenAdd.setOnClickListener(v -> showLandscape(true));
        mIvScreenReduce.setOnClickListener(v -> showLandscape(false));
        View.OnClickListener accept = v -> {
            // Answering the call starts its video with the talk open.
            showAccept(false);
            DongSDKProxy.requestRealtimePlay(mDeviceInfo.dwDeviceID, true);
            // Kept in step with the answer, so the next speak tap sends requestTalk(false).
            mIsTalking = true;
            mTvSpeak.setText("对讲中");
        };
        mIvAcceptPortrait.setOnClickListener(accept);
        mRlAcceptPortrait.setOnClickListener(accept);
        mIvAcceptLandscape.setOnClickListener(accept);
        // Hang-up only closes the screen; stopping the stream is left to onDestroy.
        View.OnClickListener hangUp = v -> finish();
        mIvHangupPortrait.setOnClickListener(hangUp);
        mRlHangupPortrait.setOnClickListener(hangUp);
        mIvHangupLandscape.setOnClickListener(hangUp);
    }

    /**
     * Returns the first device whose dwDeviceID, written in decimal, equals deviceId: for example,
     * 1024 matches "1024". A null deviceId or no match gives null. devices must not be null, since
     * the loop iterates it directly.
     */
    private static DeviceInfo findDevice(String deviceId, List<DeviceInfo> devices) {
        for (DeviceInfo deviceInfo : devices) {
            if (String.valueOf(deviceInfo.dwDeviceID).equals(deviceId)) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Sets both the portrait and the landscape accept buttons, so swapping bars never brings back
     * an accept that is no longer wanted.
     */
    private void showAccept(boolean show) {
        mRlAcceptPortrait.setVisibility(show ? View.VISIBLE : View.GONE);
        mIvAcceptLandscape.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showHandFree(boolean on) {
        mIsHandFree = on;
        mAudioManager.setSpeakerphoneOn(on);
        // The icon shows the state: pressed while the speaker is on.
        mIvHandFree.setImageResource(on ? R.mipmap.eagle_hand_free_press : R.mipmap.eagle_eye_video_hand_free_normal);
    }

    /**
     * Only the button bars swap; the video surface and its drawing stay as they are.
     */
    private void showLandscape(boolean landscape) {
        mLlVideoPortrait.setVisibility(landscape ? View.GONE : View.VISIBLE);
        mLlVideoLandscape.setVisibility(landscape ? View.VISIBLE : View.GONE);
    }

    /**
     * Saves the frame shown as a picture under the app's folder.
     */
    private void takePicture() {
        // A null result means there is no frame to save, and only a toast shows.
        int[] picture = mVideoDealWith.getPicture();
        if (picture == null) {
            MyApplication.showToast("暂无视频画面");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(picture, mVideoDealWith.getAVIWidth(), mVideoDealWith.getAVIHeight(), Bitmap.Config.ARGB_8888);
        File dir = new File(MyApplication.mSaveFileRootPath + "/VideoImage");
        // The result is not checked: if the folder cannot be made, opening the stream throws and
        // the failure toast shows.
        dir.mkdirs();
        // Named to the second, so two shots in the same second share a name and the later one
        // replaces the earlier.
        File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            MyApplication.showToast("拍照成功");
        } catch (IOException e) {
            MyApplication.showToast("拍照失败");
        }
    }

    /**
     * The result comes back as onTunnelUnlock to the app's Dong callback, which tells the user.
     */
    private void unlock() {
        // Reads the isOnline flag held in mDeviceInfo; an offline station is not sent an unlock
        // request.
        if (!mDeviceInfo.isOnline) {
            MyApplication.showToast("设备离线了");
            return;
        }
        // The cast to short keeps the low 16 bits, so 40000, for example, becomes -25536. The
        // value is sent along with the unlock request.
        short random = (short) (Math.abs(new Random().nextInt() * 2) % 65535);
        DongSDKProxy.requestUnlockRandom(mDeviceInfo.dwDeviceID, random);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mClock);
        // mVideoDealWith is null when onCreate closed early for a missing device, and then no
        // stream was started.
        if (mVideoDealWith != null) {
            DongSDKProxy.requestStop();
            mVideoDealWith.stopRun();
        }
        // Cleared last so that pushed calls can open this screen again once it is gone.
        AppConfig.mIsMonitoring = false;
        super.onDestroy();
    }
}
