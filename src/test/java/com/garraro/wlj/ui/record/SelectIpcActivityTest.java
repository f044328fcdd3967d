/*
 * Drives SelectIpcActivity for one alarm time and checks what a tap on a camera row does. Each row
 * shows a window around the alarm. A tap shows the loading view while the recording is looked up.
 * The tap then either starts ZGVideoRecordActivity with the window start and the camera's serial
 * and name, or shows a toast. Every test goes through open, which prepares the play token, signs
 * in and waits for both camera rows; tapCamera then waits until the lookup has finished.
 */
package com.garraro.wlj.ui.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.smarthome.ZGVideoRecordActivity;
import com.garraro.wlj.util.TokenUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** An alarm's cameras: a tap looks up the recording around the alarm and plays it. */
@RunWith(RobolectricTestRunner.class)
public class SelectIpcActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Set by open and used by tapCamera and the tests, so these are valid only after open has run.
     */
    private ListView mList;
    private View mLoading;

    /** Opens the cameras of 张伟's room 101 for an alarm, with or without the play token the app fetches at start. */
    private void open(String alarmTime, boolean withToken) {
        // AppConfig.mPlayToekn is static and outlives a test, so it is cleared before this run
        // decides whether it has one.
        AppConfig.mPlayToekn = null;
        if (withToken) {
            // getPlayToken answers asynchronously, so the loop idles until the field is filled;
            // only then is the activity started.
            TokenUtil.getPlayToken();
            Backend.idleUntil(() -> AppConfig.mPlayToekn != null);
        }
        Backend.signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectIpcActivity.class).putExtra("ALARM_TIME", alarmTime);
        SelectIpcActivity activity = Robolectric.buildActivity(SelectIpcActivity.class, intent).setup().get();
        mList = activity.findViewById(R.id.lv_room_devices);
        mLoading = activity.findViewById(R.id.loadingView);
        // The room has two cameras, so a count of 2 means the list is ready for getView and
        // clicks.
        Backend.idleUntil(() -> mList.getAdapter().getCount() == 2);
    }

    private void tapCamera(int position) {
        // The clicked row comes from the adapter, and the position doubles as the id.
        mList.performItemClick(mList.getAdapter().getView(position, null, mList), position, position);
        // The loading view must appear at once on the tap, before any reply arrives; the wait
        // after this returns when the lookup ends, whatever its outcome.
        assertEquals(View.VISIBLE, mLoading.getVisibility());
        Backend.idleUntil(() -> mLoading.getVisibility() == View.GONE);
    }

    @Test
    public void aTapPlaysTheCamerasRecordingAroundTheAlarm() {
        open("2026-12-14 18:30:00", true);
        View row = mList.getAdapter().getView(1, null, mList);
        assertEquals("门口摄像头", ((TextView) row.findViewById(R.id.tv_monitor_name)).getText().toString());
        // The window runs 30 seconds either side of the alarm: an alarm at 18:30:00 gives
        // 18:29:30-18:30:30.
        assertEquals("18:29:30-18:30:30", ((TextView) row.findViewById(R.id.tv_record_time)).getText().toString());

        tapCamera(1);
        // The video screen starts only once the lookup answers, so the test waits for an intent
        // rather than reading it at once.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZGVideoRecordActivity.class.getName(), video.getComponent().getClassName());
        // The begin time handed on is the window's start, 30 seconds before the alarm, with the
        // date kept.
        assertEquals("2026-12-14 18:29:30", video.getStringExtra("VIDEO_BEGIN_TIME"));
        assertEquals("CAM0002", video.getStringExtra("VIDEO_DEVICE_SN"));
        assertEquals("门口摄像头", video.getStringExtra("VIDEO_DEVICE_NAME"));
    }

    @Test
    public void noRecordingIsSaid() {
        // A window still to come holds no recording.
        open(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 3600000)), true);
        // The expected toast says the recording file does not exist, and no video screen may have
        // been started.
        tapCamera(0);
        assertEquals("录像文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRefusedLookupHidesTheLoadingViewAndSaysSo() {
        // Without a play token the camera cloud refuses the lookup.
        open("2026-12-14 18:30:00", false);
        AppConfig.mPlayToekn = null; // what the app's own fetch at start may have brought meanwhile
        // The refused lookup still hides the loading view and surfaces as the request-timed-out
        // toast, with nothing started.
        tapCamera(0);
        assertEquals("网络请求超时", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
