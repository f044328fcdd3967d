/*
 * Runs the video intercom call screen. onCreate binds the views and reads the device SIP id from
 * the intent. Each onResume builds the video window once, then runs initState: it sets audio
 * routing, shows either a still photo or live video depending on a stored switch, goes off-hook
 * and unmutes mic and speaker. It then registers one broadcast receiver. The buttons unlock the
 * door through a message to mDevId, toggle hands-free, or hang up, and the receiver reports unlock
 * results and closes the screen on its call-connected action. onDestroy unregisters the receiver
 * and turns speaker and audio mode back to normal.
 */
package com.garraro.wlj.ui.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dnake.evertalk.communication.talk;
import com.dnake.evertalk.config.AppConfig;
import com.dnake.evertalk.util.DXml;
import com.dnake.evertalk.util.SystemCurrConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.photo.ImageLoader;
import com.garraro.wlj.util.photo.MyGlideUrl;

import org.linphone.ms2.video.AndroidVideoWindowImpl;

/**
 * desc:视频对讲界面(数字对讲)
 */
public class IntercomVideoActivity extends BaseActivity {

    SurfaceView mVideo;
    TextView mTvHandFree;
    RelativeLayout mRlPhoto;
    ImageView mIvPhoto;

    /**
     * This starts as true, so the first initState turns hands-free on. OnClick flips it after every
     * toggle, and a later resume keeps the user's choice.
     */
    private boolean mIsHandFree = true;
    private AndroidVideoWindowImpl androidVideoWindowImpl;
    private AudioManager audioManager;
    // 注册设备的内部sip账号
    private String mDevId;
    /**
     * null means no receiver is registered yet; registerSipRegStateReceiver sets it, and onDestroy
     * checks it before unregistering.
     */
    private BroadRcvRegStatus receiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom_video);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent, and mDevId is then passed
            // unchanged to sendMsgUnlock.
            mDevId = getIntent().getStringExtra("DEVICE_SIP");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video window wraps mVideo and is kept across pause and resume, so it is built only
        // on the first resume.
        if (androidVideoWindowImpl == null) {
            androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideo, null);
            androidVideoWindowImpl.init();
        }
        // initState runs on every resume, so going off-hook and reopening audio repeat each time
        // the screen comes back to the front.
        initState();
        registerSipRegStateReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // The call is over: the speaker and call mode that initState set are given back.
        setHandsfree(false);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        androidVideoWindowImpl = null;
    }

    /**
     * Reached through the binding's listeners for tv_hand_free, tv_open_door and tv_hang_up; any
     * other id falls through the switch with no effect.
     */
    public void OnClick(View view) {

        switch (view.getId()) {
            //开门
            case R.id.tv_open_door:
                // The caller's own SIP account is read from shared preferences, with an empty
                // string as the default when none was stored.
                String sip_id = (String) SPUtils.getParam(this, "dnake_yunduijiang",
                        "dnake_share_app_sip_account", "");
                sendMsgUnlock(sip_id, mDevId);
                break;
            //免提
            case R.id.tv_hand_free:
                // The icon is switched along with the speaker so that it always shows the state
                // after the toggle; mIsHandFree is flipped only after both are done.
                if (mIsHandFree) {
                    setHandsfree(false);
                    setCompoundTopDrawables(mTvHandFree, R.mipmap.eagle_eye_video_hand_free_normal);
                } else {
                    setHandsfree(true);
                    setCompoundTopDrawables(mTvHandFree, R.mipmap.eagle_hand_free_press);
                }
                mIsHandFree = !mIsHandFree;
                break;
            //挂断
            case R.id.tv_hang_up:
                // Hang-up is requested before finish, so the call is ended even though onDestroy
                // sends no hang-up of its own.
                talk.request("/talk/onhook", null);
                finish();
                break;
        }
    }

    /**
     * 给TextView设置drawableTop
     */
    private void setCompoundTopDrawables(TextView textView, int d_id) {
        Resources res = getResources();
        Drawable topDrawable = res.getDrawable(d_id);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum width and height first.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    private void registerSipRegStateReceiver() {
        // Only the first call registers a receiver, so repeated resumes never add a second one.
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dnake.evertalk.CallConnectedAction");
            intentFilter.addAction("com.dnake.evertalk.unlockStateAction");
            receiver = new BroadRcvRegStatus();
            registerReceiver(receiver, intentFilter);
        }
    }

    private class BroadRcvRegStatus extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            // Calling equals on the literal tolerates an intent with a null action. A missing
            // sipUnlock extra reads as false and shows the failure toast.
            if ("com.dnake.evertalk.unlockStateAction".equals(intent.getAction())) {

                boolean isUnlock = intent.getBooleanExtra("sipUnlock", false);
                if (isUnlock) {
                    Toast.makeText(IntercomVideoActivity.this, "开锁成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IntercomVideoActivity.this, "开锁失败", Toast.LENGTH_SHORT).show();
                }

            } else if ("com.dnake.evertalk.CallConnectedAction".equals(intent.getAction())) {//挂断


                Toast.makeText(IntercomVideoActivity.this, "对方已挂断", Toast.LENGTH_SHORT).show();
                // On the call-connected action the screen closes after the toast, and onDestroy
                // then releases the receiver and audio state.
                finish();
            }
        }
    }

    private void initState() {
        // audioManager is first assigned here, so setHandsfree returns without effect if it is
        // called before the first resume.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Hardware volume keys on this screen then adjust the voice-call stream instead of media.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        setHandsfree(mIsHandFree);

        // The stored switch picks still photo over live video; when no value is stored the default
        // false selects video.
        boolean isShowImage = (boolean) SPUtils.getParam(this, "dnake_yunduijiang",
                "dnake_share_app_image_switch", false);
        LogUtil.i("IntercomVideoActivity.class->isShowImage:" + isShowImage);
        if (isShowImage) {
            mVideo.setVisibility(View.GONE);
            mRlPhoto.setVisibility(View.VISIBLE);
            // The photo is loaded only when a URL is set; otherwise the photo layout is shown
            // empty.
            if (AppConfig.photoUrl != null) {
                ImageLoader.loadAll(new MyGlideUrl(AppConfig.photoUrl), mIvPhoto);
            }
        } else {
            talk.setVideoWindow(androidVideoWindowImpl);
            // Both specs are UNSPECIFIED with size 0, which lets the surface report its own
            // preferred size when measured.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mVideo.measure(width, height);
        }

        // Off-hook is requested only after the photo or video view is chosen, and audio is opened
        // right after.
        talk.request("/talk/offhook", null);
        openAudio();
    }

    private void setHandsfree(boolean on) {
        if (audioManager == null) {
            return;
        }
        // Turning on sets call mode, the speaker and the stored call volume with no flags, so no
        // volume UI appears. Turning off only turns the speaker off and leaves the mode as it was.
        if (on) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, SystemCurrConfig.getCallVolume(), 0);
        } else {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * 打开本地音频的输入和输出
     */
    private void openAudio() {
        // The mic gain is set before both streams are unmuted.
        initMicVolume();
        setInputAudioStreamMute();
        setOutputAudioStreamMute();
    }

    private void setOutputAudioStreamMute() {
        DXml dXml = new DXml();
        // Sends the speaker mute request with the mute parameter set to 0, the same form the mic
        // request uses.
        dXml.setText("/params/mute", "0");
        talk.request("/talk/mute/spk", dXml.toString());
    }

    private void setInputAudioStreamMute() {
        DXml dXml = new DXml();
        dXml.setText("/params/mute", "0");
        talk.request("/talk/mute/mic", dXml.toString());
    }

    private void initMicVolume() {
        // Level 7 maps to 1.00f, which goes to setAppMic. Only if the lookup gave 0 would the
        // level drop to 4, be saved, and be mapped to 0.20f.
        int mic = 7;
        float micVolume = getMicVolumeValue(mic);
        if (micVolume == 0) {
            mic = 4;
            SystemCurrConfig.setMicVolume(mic);
            micVolume = getMicVolumeValue(mic);
        }
        talk.setAppMic(micVolume);
    }

    private void sendMsgUnlock(String sipId, String devId) {
        // Milliseconds are turned into whole seconds as a decimal string; for example 12345678 ms
        // becomes "12345".
        long timestamp = System.currentTimeMillis() / 1000;
        String time = timestamp + "";
        DXml msgSip = new DXml();
        msgSip.setText("/params/event_url", "/talk/unlock");
        msgSip.setText("/params/event", "unlock");
        msgSip.setText("/params/app", "talk");
        msgSip.setText("/params/timestamp", time);
        msgSip.setText("/params/sip_id", sipId);
        // The unlock event goes as a message to the device's SIP id, and a local unlock request
        // follows. The result comes back through the receiver's unlock action.
        talk.sendImsg(devId, msgSip.toString());

        talk.request("/talk/unlock", null);
    }

    /**
     * 获取mic值。
     *
     * @param volume UI的音量等级
     * @return 合法的mic值
     */
    public static float getMicVolumeValue(int volume) {
        switch (volume) {
            case 1:
                return 0.08f;
            case 2:
                return 0.10f;
            case 3:
                return 0.15f;
            case 4:
                return 0.20f;
            case 5:
                return 0.30f;
            case 6:
                return 0.50f;
            case 7:
                return 1.00f;
            default:
                return 0.00f;
        }
    }

}
