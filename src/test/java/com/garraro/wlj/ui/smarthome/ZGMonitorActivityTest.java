/*
 * Signs in, opens the smart-home screen, moves its device panel to the page with the living-room
 * camera row and taps that row, then drives the live view the tap starts. The Intent taken from
 * the home screen is what builds the monitor, so the monitor steps only run once that tap has
 * opened ZGMonitorActivity. The one test then checks, in order, that loading ends, that the sound
 * button swaps its icon, that the scale button requests landscape and then portrait, and that taps
 * on the video hide and show the menu.
 */
package com.garraro.wlj.ui.smarthome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.function.SmartHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZGMonitorActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aRoomCameraPlaysLiveWithSoundOrientationAndMenu() {
        Backend.signIn("13800000001", "123456");
        ActivityController<SmartHomeActivity> home = Robolectric.buildActivity(SmartHomeActivity.class).setup();
        ViewPager panels = home.get().findViewById(R.id.vp_zg_dev_panel);
        // Passing false jumps straight to page 7 with no smooth scroll; the camera row may not
        // exist yet, which is why the next line waits for it.
        panels.setCurrentItem(7, false);
        Backend.idleUntil(() -> camera(panels) != null);
        camera(panels).performClick();
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The home screen goes through its teardown before the monitor is built, so only the
        // monitor activity is live during the checks.
        home.pause().stop().destroy();
        assertEquals(ZGMonitorActivity.class.getName(), live.getComponent().getClassName());

        ActivityController<ZGMonitorActivity> controller = Robolectric.buildActivity(ZGMonitorActivity.class, live).setup();
        ZGMonitorActivity monitor = controller.get();
        // One second of main-looper time lets the monitor's posted work run; after that the
        // loading spinner must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, monitor.findViewById(R.id.ai_loading).getVisibility());

        ImageView sound = monitor.findViewById(R.id.iv_monitor_sound);
        sound.performClick();
        assertEquals(R.mipmap.live_btn_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertEquals(R.mipmap.live_btn_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());

        monitor.findViewById(R.id.iv_monitor_scale).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, monitor.getRequestedOrientation());
        // Requesting landscape does not change the configuration under Robolectric, so the test
        // switches the qualifiers and delivers the change itself; the landscape layout hides the
        // head bar.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, monitor.findViewById(R.id.tl_head).getVisibility());
        monitor.findViewById(R.id.iv_monitor_scale).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, monitor.getRequestedOrientation());

        View video = ((ViewGroup) monitor.findViewById(R.id.fl_monitor_content)).getChildAt(0);
        tap(video);
        assertEquals(View.GONE, monitor.findViewById(R.id.ll_monitor_menu).getVisibility());
        tap(video);
        assertEquals(View.VISIBLE, monitor.findViewById(R.id.ll_monitor_menu).getVisibility());
    }

    /**
     * A down and an up at the same point 50 ms apart, with no move between them, so the view reads
     * a tap rather than a drag.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static View camera(ViewPager panels) {
        return Views.row(panels, "客厅摄像头");
    }
}
