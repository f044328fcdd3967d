/*
 * Tests the care record list with the alarm test's helpers. The list shows day headers with
 * hour-and-minute times and rows naming the person and the event. A pull at the end appends a
 * second page, a failed page is retried on the next pull, and a room without records shows the
 * empty view. The default time zone is switched to GMT+8 before each test and put back after it,
 * because the records' epoch seconds are grouped into days in that zone.
 */
package com.garraro.wlj.ui.record;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** The care members' comings and goings by day, newest first, 15 a page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CareRecordActivityTest {

    @Rule
    public Backend backend = new Backend();

    private TimeZone mZone;

    /** The records carry epoch seconds; their days are the community's (GMT+8). */
    @Before
    public void setZone() {
        // The previous default is kept so restoreZone can put it back, since the default zone is
        // shared by everything else running in the same JVM.
        mZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void careEventsComeByDayNewestFirstAPageAtATime() {
        AlarmRecordActivityTest.signInToRoom(101);
        CareRecordActivity activity = Robolectric.buildActivity(CareRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_care_record);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // 王芳 (a tenant, not cared for) came home at 13:17 on the 14th too: hers is not listed.
        assertEquals(Arrays.asList("2026-12-14", "18:30", "13:17", "08:04", "02:51",
                "2026-12-13", "21:38", "16:25", "11:12", "05:59", "00:46",
                "2026-12-12", "19:33", "14:20", "09:07", "03:54", "2026-12-11", "22:41", "17:28"),
                AlarmRecordActivityTest.texts(list, R.id.tv_group_header, R.id.tv_care_time));
        // Row 2 is the second record under the first day header; its content joins the person's
        // name and the event.
        assertEquals("李娜 开门外出", ((TextView) AlarmRecordActivityTest.rows(list).get(2).findViewById(R.id.tv_care_content)).getText().toString());

        list.scrollToPosition(18);
        AlarmRecordActivityTest.pull(activity.findViewById(R.id.sr_refresh), true);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 19);
        List<String> all = AlarmRecordActivityTest.texts(list, R.id.tv_group_header, R.id.tv_care_time);
        // The first page is 15 records under 4 headers, 19 items. The second adds 5 records and
        // one header, with the first three new records joining the last day shown, so the list
        // ends at item 25.
        assertEquals(Arrays.asList("2026-12-11", "22:41", "17:28", "12:15", "07:02", "01:49", "2026-12-10", "20:36", "15:23"),
                all.subList(16, all.size()));
    }

    @Test
    public void aPageThatFailedToLoadComesAtTheNextPull() throws IOException {
        AlarmRecordActivityTest.signInToRoom(101);
        CareRecordActivity activity = Robolectric.buildActivity(CareRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_care_record);
        // Waiting for exactly 19 makes sure the first page has landed before the failure is set
        // up, so only the second page fails.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 19);
        backend.fail("getCareRecord");
        list.scrollToPosition(18);
        AlarmRecordActivityTest.pull(activity.findViewById(R.id.sr_refresh), true);
        Backend.idleUntil(() -> "网络请求超时".equals(ShadowToast.getTextOfLatestToast()));

        backend.restart();
        AlarmRecordActivityTest.pull(activity.findViewById(R.id.sr_refresh), true);
        // The retried page brings the list to 25, the same count as when the second page loads on
        // the first try.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void noCareEventsShowTheNoDataView() {
        AlarmRecordActivityTest.signInToRoom(102);
        CareRecordActivity activity = Robolectric.buildActivity(CareRecordActivity.class).setup().get();
        View noData = activity.findViewById(R.id.view_no_data);
        Backend.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        // As in the alarm list, the sticky day header is hidden when the no-data view shows.
        assertEquals(View.GONE, activity.findViewById(R.id.sticky_layout).getVisibility());
    }
}
