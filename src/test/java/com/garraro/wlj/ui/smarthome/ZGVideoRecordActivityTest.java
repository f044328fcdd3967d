/*
 * Plays a recording for camera CAM0001 that begins at 18:29:30 and checks its controls against
 * main-looper time: each idle second moves the seek bar on by one and the shown time on by a
 * second. setUp builds the activity from that Intent and keeps the seek bar and the time label.
 * tap clicks a view and runs the tasks that are due, and icon reads the resource a button's
 * drawable was made from. The fixed qualifiers give the screen a known size, so the seek bar has a
 * real width to touch.
 */
package com.garraro.wlj.ui.smarthome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garraro.wlj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The alarm's 60 s clip plays through the play window; the progress follows the played time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZGVideoRecordActivityTest {

    private ActivityController<ZGVideoRecordActivity> mController;
    private ZGVideoRecordActivity mActivity;
    private SeekBar mSeekBar;
    private TextView mTime;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZGVideoRecordActivity.class)
                .putExtra("VIDEO_BEGIN_TIME", "2026-12-14 18:29:30")
                .putExtra("VIDEO_DEVICE_SN", "CAM0001")
                .putExtra("VIDEO_DEVICE_NAME", "客厅摄像头");
        mController = Robolectric.buildActivity(ZGVideoRecordActivity.class, intent).setup();
        mActivity = mController.get();
        mSeekBar = mActivity.findViewById(R.id.rs_record_seekbar);
        mTime = mActivity.findViewById(R.id.tv_record_beginTime);
        // idleFor(0) runs only the tasks already due, so playback starts with no clock advance.
        idleFor(0);
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void tap(int id) {
        mActivity.findViewById(id).performClick();
        idleFor(0);
    }

    private int icon(int id) {
        return shadowOf(((ImageView) mActivity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theClipPlaysPausesResumesSeeksAndEnds() {
        assertEquals("客厅摄像头", ((TextView) mActivity.findViewById(R.id.tv_title)).getText().toString());
        // The end label is the begin time plus the 60 s clip: 18:29:30 + 60 s = 18:30:30.
        assertEquals("18:30:30", ((TextView) mActivity.findViewById(R.id.tv_record_endTime)).getText().toString());
        assertEquals(View.GONE, mActivity.findViewById(R.id.ai_loading).getVisibility());
        idleFor(10);
        assertEquals(10, mSeekBar.getProgress());
        assertEquals("18:29:40", mTime.getText().toString());

        // Tapping play/pause during playback pauses it and shows the play icon; the second tap
        // below resumes from 10.
        tap(R.id.iv_record_play_pause);
        assertEquals(R.mipmap.record_btn_play, icon(R.id.iv_record_play_pause));
        idleFor(5);
        assertEquals("a paused clip stands still", 10, mSeekBar.getProgress());
        tap(R.id.iv_record_play_pause);
        idleFor(5);
        assertEquals(15, mSeekBar.getProgress());

        // The user drags the bar to its middle: the clip goes on from 30 s.
        long now = SystemClock.uptimeMillis();
        float y = mSeekBar.getHeight() / 2f;
        // The x of the track's centre is paddingLeft plus half the width between the paddings, so
        // the touch lands at 50% whatever the padding; of the 60 s clip that is 30 s.
        float middle = mSeekBar.getPaddingLeft() + (mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight()) / 2f;
        mSeekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle, y, 0));
        mSeekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, middle, y, 0));
        idleFor(2);
        // The 30 s from the seek plus 2 s of play give 32, shown as 18:29:30 + 32 s = 18:30:02.
        assertEquals(32, mSeekBar.getProgress());
        assertEquals("18:30:02", mTime.getText().toString());

        // Forty more seconds would reach 72, but progress stops at the clip's 60 s and the button
        // returns to the play icon.
        idleFor(40);
        assertEquals("the clip ends at its 60th second", 60, mSeekBar.getProgress());
        assertEquals(R.mipmap.record_btn_play, icon(R.id.iv_record_play_pause));
        tap(R.id.iv_record_play_pause);
        assertEquals("a tap on the ended clip plays it again", 0, mSeekBar.getProgress());
        idleFor(3);
        assertEquals(3, mSeekBar.getProgress());
    }

    @Test
    public void soundAndOrientationFollowTheirButtons() {
        tap(R.id.iv_record_sound);
        assertEquals(R.mipmap.live_btn_sound_on, icon(R.id.iv_record_sound));
        tap(R.id.iv_record_sound);
        assertEquals(R.mipmap.live_btn_sound_off, icon(R.id.iv_record_sound));

        tap(R.id.iv_record_scale);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // The configuration passed is a copy taken after the qualifier switch, so it carries the
        // landscape orientation; the activity responds by hiding its head bar.
        mController.configurationChange(new Configuration(mActivity.getResources().getConfiguration()));
        assertEquals(View.GONE, mActivity.findViewById(R.id.tl_head).getVisibility());
        tap(R.id.iv_record_scale);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mActivity.getRequestedOrientation());
    }
}
