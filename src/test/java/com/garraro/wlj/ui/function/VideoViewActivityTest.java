/*
 * Robolectric tests of the door-station video screen, run with native graphics so that saved
 * frames decode as real bitmaps. monitor() adds a station named 地库门 to the backend's door devices
 * and signs in to both the app and the video SDK. It then opens the intercom list, clicks that
 * station and builds VideoViewActivity from the intent the click started. session() reads the
 * user's video session from the backend state, which shows what the screen asked of the station.
 * The last test starts instead from a pushed call opened through the splash screen.
 */
package com.garraro.wlj.ui.function;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.LogoSplashActivity;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.util.SPUtils;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DongSDKProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoViewActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** The user's video session on the Dong cloud stand-in, or null. */
    private JSONObject session() {
        synchronized (backend.server.state) {
            return backend.server.state.getJSONObject("dongSessions").getJSONObject("1");
        }
    }

    /** A station of the test's own, opened from the intercom list as the user monitors it. */
    private ActivityController<VideoViewActivity> monitor() {
        synchronized (backend.server.state) {
            // The station is added before sign-in, so the intercom list that loads afterwards
            // includes it; it is online and in community 1.
            backend.server.state.getJSONArray("doorDevices").add(new JSONObject().fluentPut("deviceId", "1009")
                    .fluentPut("deviceName", "地库门").fluentPut("deviceSn", "DS1009").fluentPut("online", 1)
                    .fluentPut("communityId", "1").fluentPut("dCode", 0));
        }
        Backend.signIn("13800000001", "123456");
        DongSDKProxy.login("13800000001", "123456");
        // Monitoring waits until the SDK login has finished, which shows as
        // DongConfiguration.mUserInfo being set.
        Backend.idleUntil(() -> DongConfiguration.mUserInfo != null);
        IntelligentIntercomActivity intercom = Robolectric.buildActivity(IntelligentIntercomActivity.class).setup().get();
        ListView list = intercom.findViewById(R.id.lv_intercom_record);
        // Four entries mean the added station is listed. The index in AppConfig.mDeviceInfoLIst is
        // used as the click position, so that list must match the adapter's order.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 4);
        for (int i = 0; i < AppConfig.mDeviceInfoLIst.size(); i++) {
            if (AppConfig.mDeviceInfoLIst.get(i).deviceName.equals("地库门")) {
                list.performItemClick(null, i, i);
            }
        }
        // The click only records a start request, so the test builds the activity from that intent
        // itself.
        return Robolectric.buildActivity(VideoViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    @Test
    public void aMonitoredStationsFramesAreDrawnAndPhotographed() {
        ActivityController<VideoViewActivity> controller = monitor();
        VideoViewActivity video = controller.get();
        assertEquals("地库门", ((TextView) video.findViewById(R.id.tv_device_name)).getText().toString());
        // The first clicks can come before any frame has arrived, so the click repeats inside the
        // wait until the 拍照成功 toast shows.
        Backend.idleUntil(() -> {
            click(video, R.id.tv_take_picture);
            return "拍照成功".equals(ShadowToast.getTextOfLatestToast());
        });
        File[] pictures = new File(MyApplication.mSaveFileRootPath, "VideoImage").listFiles();
        // Exactly one file must exist, so clicks made before a frame arrived wrote nothing.
        assertEquals(1, pictures.length);
        Bitmap picture = BitmapFactory.decodeFile(pictures[0].getPath());
        // The saved picture keeps the frame's 64-pixel width, and the pixel at 32,24 carries the
        // frame colour.
        assertEquals(64, picture.getWidth());
        // the colour of the station stand-in's frames
        assertEquals(0xFF3A6EA5, picture.getPixel(32, 24));
        JSONObject session = session();
        assertEquals("1009", session.getString("deviceId"));
        // Monitoring alone neither answers the session nor opens talk on it.
        assertFalse(session.getBooleanValue("answered") || session.getBooleanValue("talk"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theControlsSwitchTheirStateAndTheStationsAndHangingUpStopsIt() {
        ActivityController<VideoViewActivity> controller = monitor();
        VideoViewActivity video = controller.get();
        Backend.idleUntil(() -> session() != null);

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Speakerphone starts on while monitoring, and the hands-free button turns it off.
        assertTrue(audio.isSpeakerphoneOn());
        click(video, R.id.iv_hand_free);
        assertFalse(audio.isSpeakerphoneOn());

        click(video, R.id.tv_spk);
        assertEquals("对讲中", ((TextView) video.findViewById(R.id.tv_spk)).getText().toString());
        // Each control changes its label at once, while the session's talk and video flags change
        // asynchronously, so the test waits for them.
        Backend.idleUntil(() -> session().getBooleanValue("talk"));
        click(video, R.id.iv_video);
        assertEquals("视频已关", ((TextView) video.findViewById(R.id.tv_video)).getText().toString());
        Backend.idleUntil(() -> !session().getBooleanValue("video"));

        click(video, R.id.iv_screen_add);
        assertEquals(View.GONE, video.findViewById(R.id.ll_video_portrait).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_video_landscape).getVisibility());
        click(video, R.id.iv_screen_reduce);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_video_portrait).getVisibility());

        click(video, R.id.iv_hangup_landscape);
        assertTrue(video.isFinishing());
        controller.pause().stop().destroy();
        // The session is removed only after teardown, so this wait comes after destroy.
        Backend.idleUntil(() -> session() == null);
    }

    /**
     * A call pushed while the app was closed: its notification opens the splash, which logs in again; the
     * home screen then opens the calling station, whose door the user opens before hanging up.
     */
    @Test
    public void aPushedCallShowsTheStationThatUnlocksAndHangsUp() {
        // These preferences make the splash treat the user as signed in with saved credentials, so
        // it logs in again by itself.
        SPUtils.setParam("FIRST_OPEN", false);
        SPUtils.setParam("IS_LOGIN", true);
        SPUtils.setParam("LOGIN_TYPE", true);
        SPUtils.setParam("USERNAME", "13800000001");
        SPUtils.setParam("PASSWORD", "123456");
        // The push names the station as its second <-separated field and carries the current time;
        // the splash stores the value after the last bar, 1002, as AppConfig.mDeviceId.
        String push = "门口机<1栋1单元门<呼叫<" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ">|0|1002";
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(LogoSplashActivity.class, new Intent().putExtra("content", push)).setup();
        assertEquals("1002", AppConfig.mDeviceId);
        // Two seconds of main-looper time let the splash's delayed step run, and the next activity
        // appears once its login finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.idleUntil(() -> app.peekNextStartedActivity() != null);
        Robolectric.buildActivity(MainActivity.class, app.getNextStartedActivity()).setup();
        // Each poll advances the main looper by a second until the home screen starts the calling
        // station's screen.
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return app.peekNextStartedActivity() != null;
        });
        Intent call = app.getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), call.getComponent().getClassName());

        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, call).setup().get();
        assertEquals("1栋1单元门", ((TextView) video.findViewById(R.id.tv_device_name)).getText().toString());
        assertTrue(AppConfig.mIsMonitoring);
        // a call shows no video until it is answered
        click(video, R.id.iv_take_picture);
        assertEquals("暂无视频画面", ShadowToast.getTextOfLatestToast());
        assertNull(session());
        // Accepting hides the accept button, switches the talk label, and creates a session that
        // is both answered and talking.
        video.findViewById(R.id.rl_accept_portrait).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.rl_accept_portrait).getVisibility());
        assertEquals("对讲中", ((TextView) video.findViewById(R.id.tv_spk)).getText().toString());
        Backend.idleUntil(() -> session() != null);
        assertTrue(session().getBooleanValue("answered") && session().getBooleanValue("talk"));

        video.findViewById(R.id.iv_unlock).performClick();
        // The unlock result arrives asynchronously; the backend's newest unlock record must name
        // the calling station.
        Backend.idleUntil(() -> "门开了".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.server.state) {
            JSONArray records = backend.server.state.getJSONArray("unlockRecords");
            assertEquals("1栋1单元门", records.getJSONObject(records.size() - 1).getString("deviceName"));
        }

        // Hanging up from the portrait controls finishes the screen at once.
        video.findViewById(R.id.iv_hangup_portrait).performClick();
        assertTrue(video.isFinishing());
    }
}
