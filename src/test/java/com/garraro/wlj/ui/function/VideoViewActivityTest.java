package com.garraro.wlj.ui.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.LogoSplashActivity;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.R;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * A call pushed while the app was closed: its notification opens the splash, which logs in again; the
     * home screen then opens the calling station, whose door the user opens before hanging up.
     */
    @Test
    public void aPushedCallShowsTheStationThatUnlocksAndHangsUp() {
        SPUtils.setParam("FIRST_OPEN", false);
        SPUtils.setParam("IS_LOGIN", true);
        SPUtils.setParam("LOGIN_TYPE", true);
        SPUtils.setParam("USERNAME", "13800000001");
        SPUtils.setParam("PASSWORD", "123456");
        String push = "门口机<1栋1单元门<呼叫<" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ">|0|1002";
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(LogoSplashActivity.class, new Intent().putExtra("content", push)).setup();
        assertEquals("1002", AppConfig.mDeviceId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.idleUntil(() -> app.peekNextStartedActivity() != null);
        Robolectric.buildActivity(MainActivity.class, app.getNextStartedActivity()).setup();
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return app.peekNextStartedActivity() != null;
        });
        Intent call = app.getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), call.getComponent().getClassName());

        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, call).setup().get();
        assertEquals("1栋1单元门", ((TextView) video.findViewById(R.id.tv_device_name)).getText().toString());
        assertTrue(AppConfig.mIsMonitoring);
        video.findViewById(R.id.iv_accept_portrait).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.rl_accept_portrait).getVisibility());

        video.findViewById(R.id.iv_unlock).performClick();
        Backend.idleUntil(() -> "门开了".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.server.state) {
            JSONArray records = backend.server.state.getJSONArray("unlockRecords");
            assertEquals("1栋1单元门", records.getJSONObject(records.size() - 1).getString("deviceName"));
        }

        video.findViewById(R.id.iv_hangup_portrait).performClick();
        assertTrue(video.isFinishing());
    }
}
