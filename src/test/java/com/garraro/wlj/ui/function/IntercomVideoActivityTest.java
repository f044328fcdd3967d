/*
 * Robolectric tests of an incoming door-station call. setUp signs in, stores the app's own SIP
 * account in shared preferences and starts MainActivity before any call is sent. It also records
 * every MediaPlayer created so the ringtone can be checked. call() sends the alarm broadcast for
 * caller 20001 and returns the answer dialog. Each test then accepts it and drives
 * IntercomVideoActivity, or refuses it.
 */
package com.garraro.wlj.ui.function;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.R;
import com.garraro.wlj.util.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A door station calls over SIP: SmartHomeService's alarm broadcast names the caller's sip id. */
@RunWith(RobolectricTestRunner.class)
public class IntercomVideoActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> mRings = new ArrayList<>();

    @Before
    public void setUp() {
        // Every media source reports a 1000 ms duration, so the ringtone player can be prepared
        // and started whatever source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The newest entry in mRings is the ringtone of the latest call, so call() and the refusal
        // test read it from the end of the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mRings.add(player));
        Backend.signIn("13800000001", "123456");
        // This is the account the door-open message must carry; the first test looks for it in the
        // logged sip_id element.
        SPUtils.setParam(mContext, "dnake_yunduijiang", "dnake_share_app_sip_account", "10015001");
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private AlertDialog call() {
        mContext.sendBroadcast(new Intent("com.dnake.evertalk.alarmAction").putExtra("device_sip", "20001"));
        // The broadcast is delivered on the main looper, so only after idling do the dialog and
        // the ringtone exist.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有可视对讲请求,请问您接听吗？", shadowOf(dialog).getMessage().toString());
        assertTrue(mRings.get(mRings.size() - 1).isPlaying());
        return dialog;
    }

    @Test
    public void anAnsweredCallUnlocksSwitchesHandsFreeAndHangsUp() {
        AlertDialog dialog = call();
        // Receiving the call already stores a timestamp in yyyy-MM-dd HH:mm:ss form under
        // INTERCOM_RECORD, keyed by the user's id, as the regex checks.
        String record = (String) SPUtils.getParam("INTERCOM_RECORD", String.valueOf(AppConfig.mUser.getId()), "");
        assertTrue(record, record.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting starts IntercomVideoActivity; the test builds the activity itself from that
        // intent, which carries the caller's sip id as DEVICE_SIP.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("20001", answer.getStringExtra("DEVICE_SIP"));
        IntercomVideoActivity video = Robolectric.buildActivity(IntercomVideoActivity.class, answer).setup().get();
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());

        // Clearing the log makes the first entry under the talk tag the message sent by the next
        // click.
        ShadowLog.clear();
        click(video.findViewById(R.id.tv_open_door));
        String sent = ShadowLog.getLogsForTag("talk").get(0).msg;
        // The unlock command must be addressed to the caller, 20001, and must name the app's own
        // account, 10015001.
        assertTrue(sent, sent.startsWith("sendImsg 20001 ") && sent.contains("<sip_id>10015001</sip_id>"));
        click(video.findViewById(R.id.tv_hand_free));
        assertFalse(audio.isSpeakerphoneOn());
        click(video.findViewById(R.id.tv_hang_up));
        assertTrue(video.isFinishing());
    }

    @Test
    public void theRemoteHangUpClosesTheCallAndItsAudio() {
        click(call().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<IntercomVideoActivity> controller = Robolectric.buildActivity(IntercomVideoActivity.class, answer).setup();
        IntercomVideoActivity video = controller.get();
        // The test sends this broadcast as the far end hanging up; the screen must show the 对方已挂断
        // toast and finish.
        mContext.sendBroadcast(new Intent("com.dnake.evertalk.CallConnectedAction"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
        // Audio is checked only after destroy, because that is when speakerphone off and
        // MODE_NORMAL must be back.
        controller.pause().stop().destroy();
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void aRefusedCallStopsRinging() {
        AlertDialog dialog = call();
        MediaPlayer ring = mRings.get(mRings.size() - 1);
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(ring.isPlaying());
        // A refusal must start no activity, so the started-activity queue is empty.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Clicks as a user does; idling lets ButterKnife's click debouncer take clicks again. */
}
