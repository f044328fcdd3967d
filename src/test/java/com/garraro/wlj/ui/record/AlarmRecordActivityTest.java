/*
 * Tests a room's alarm list, where records are grouped under day headers, the next page loads on a
 * pull at the end, a pull at the top refreshes, and a tap opens the camera choice with the alarm's
 * time. The fixed screen size in the config keeps the layout and pull distances the same on every
 * run. Its static helpers are shared by the care and door record tests. signInToRoom picks the
 * current house, pull fakes a drag gesture on a refresh layout, and rows and texts bind every
 * adapter item off screen to read what it shows.
 */
package com.garraro.wlj.ui.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.HouseWrapperBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The room's alarms by day, newest first, 15 a page; a tap on one picks a camera for its recording. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlarmRecordActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** Makes 张伟's house in the given room the current one. */
    static void signInToRoom(int roomId) {
        Backend.signIn("13800000001", "123456");
        // Fetches the house list through the API as the app does and parses the JSON back into the
        // bean; if no house has the room, mHouse keeps whatever value it had.
        String houses = Backend.call(h -> SmartHomeAPI.getHouse(String.valueOf(AppConfig.mUser.getId()), h)).toJSONString();
        for (HouseWrapperBean.House house : JSON.parseObject(houses, HouseWrapperBean.class).getHouses()) {
            if (house.getRoomId() == roomId) {
                AppConfig.mHouse = house;
            }
        }
    }

    /** Drags the list up at its end (load more) or down at its top (refresh), as a user does. */
    static void pull(View refreshLayout, boolean up) {
        // Running the pending layout first ensures the width and height used below are the
        // laid-out size, not zero.
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        // An upward drag starts at 90% of the height and moves 8% per step, so after 10 steps it
        // ends at 10%; a downward drag runs from 10% to 90%.
        float from = refreshLayout.getHeight() * (up ? 0.9f : 0.1f);
        float step = refreshLayout.getHeight() * (up ? -0.08f : 0.08f);
        // All events share the down time; moves follow every 10 ms and the release comes at 120
        // ms, at the last move's position.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, from + step * i, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, from + step * 10, 0));
    }

    /** Each row bound as the list binds it. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every item is created and bound off screen, so all rows are read whatever the scroll
            // position, not only the children the RecyclerView has laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Each row's text: a day header's, or a record's time. */
    static List<String> texts(RecyclerView list, int headerId, int timeId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView header = row.findViewById(headerId);
            // Header rows carry the header view; record rows lack it, so their time view is read
            // instead.
            texts.add((header != null ? header : (TextView) row.findViewById(timeId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void alarmsComeByDayNewestFirstAPageAtATime() {
        signInToRoom(101);
        AlarmRecordActivity activity = Robolectric.buildActivity(AlarmRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_alarm_record);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The first page holds 15 records under 6 day headers, so the list has 21 items.
        assertEquals(Arrays.asList("2026-12-14", "18:30:00", "09:17:00", "00:04:00", "2026-12-13", "14:51:00", "05:38:00",
                "2026-12-12", "20:25:00", "11:12:00", "01:59:00", "2026-12-11", "16:46:00", "07:33:00",
                "2026-12-10", "22:20:00", "13:07:00", "03:54:00", "2026-12-09", "18:41:00", "09:28:00"), texts(list, R.id.tv_group_header, R.id.tv_alarm_time));

        // Scrolling to the last item puts the list at its end, so the upward pull counts as a
        // load-more rather than a drag in the middle.
        list.scrollToPosition(20);
        pull(activity.findViewById(R.id.sr_alarm), true);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 21);
        List<String> all = texts(list, R.id.tv_group_header, R.id.tv_alarm_time);
        // After the second page there are 20 records and 8 headers. Its first record joins the
        // last day already shown without a second header for it, and two new days follow: 21 + 7 =
        // 28 items.
        assertEquals(20 + 8, all.size());
        assertEquals(Arrays.asList("2026-12-09", "18:41:00", "09:28:00", "00:15:00", "2026-12-08", "15:02:00", "05:49:00",
                "2026-12-07", "20:36:00", "11:23:00"), all.subList(18, 28));

        list.scrollToPosition(0);
        pull(activity.findViewById(R.id.sr_alarm), false);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 21);
        // Idling a further second lets any late result land, so a count still at 21 shows the
        // refresh did not also append the second page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a refresh starts over from the first page", 21, list.getAdapter().getItemCount());

        // Row 2 is the second record under the first day header; the extra joins that header's
        // date and the row's time.
        rows(list).get(2).performClick();
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectIpcActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("2026-12-14 09:17:00", select.getStringExtra("ALARM_TIME"));
    }

    @Test
    public void aPageThatFailedToLoadComesAtTheNextPull() throws IOException {
        signInToRoom(101);
        AlarmRecordActivity activity = Robolectric.buildActivity(AlarmRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_alarm_record);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 21);
        // Makes the backend fail the alarm page request, which the screen reports with the timeout
        // toast.
        backend.fail("getAlarmRecord");
        list.scrollToPosition(20);
        pull(activity.findViewById(R.id.sr_alarm), true);
        Backend.idleUntil(() -> "网络请求超时".equals(ShadowToast.getTextOfLatestToast()));

        backend.restart();
        pull(activity.findViewById(R.id.sr_alarm), true);
        // After the restart the same pull fetches the page that failed, so the list reaches the
        // same 28 items as in the test above; the failed attempt did not move the list on to a
        // later page.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 20 + 8);
    }

    @Test
    public void noAlarmsShowTheNoDataViewWithoutTheStickyHeader() {
        // This room has no alarms, so the no-data view shows and the sticky day header is hidden
        // rather than left with nothing to label.
        signInToRoom(102);
        AlarmRecordActivity activity = Robolectric.buildActivity(AlarmRecordActivity.class).setup().get();
        View noData = activity.findViewById(R.id.view_no_data);
        Backend.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.sticky_layout).getVisibility());
    }
}
