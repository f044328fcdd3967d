/*
 * Checks the log screen's two tabs, both hosted in a ViewPager: the gateway operation log grouped
 * under day headers, and the room's alarms. The two lists are told apart by adapter class. rows
 * counts only item view type 1, leaving headers out. The operation log loads 20 records at first
 * and 1 more on a pull; the alarms load 15 and then 5 more. A gateway missing from the server
 * state makes the operation log request fail with a toast.
 */
package com.garraro.wlj.ui.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.record.adapter.AlarmRecordAdapter;
import com.garraro.wlj.ui.smarthome.adapter.ZGLogAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZGLogListActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theOperationLogByDayPagesAndTheAlarmsTabShowsTheRoomsAlarms() {
        Backend.signIn("13800000001", "123456");
        ZGLogListActivity screen = Robolectric.buildActivity(ZGLogListActivity.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.vp_log);
        // Setup creates both pages, so both lists exist before the alarms tab is shown.
        RecyclerView operations = list(pages, ZGLogAdapter.class);
        RecyclerView alarms = list(pages, AlarmRecordAdapter.class);
        // Both tabs load at start, and the wait ends only when both counts are reached.
        Backend.idleUntil(() -> rows(operations) == 20 && rows(alarms) == 15);
        // A day header for the records' date must be shown.
        assertNotNull(Views.text(operations, "2024-05-08"));

        pullUpAtTheEnd(screen, operations);
        // The pull brings the single remaining operation record.
        Backend.idleUntil(() -> rows(operations) == 21);

        // Switching tabs without animation and idling lays out the alarm list before its texts are
        // read.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Views.text(alarms, "2026-12-14"));
        pullUpAtTheEnd(screen, alarms);
        // The alarms pull adds 5, 20 in all, and the no-data view beside the list stays hidden.
        Backend.idleUntil(() -> rows(alarms) == 20);
        assertEquals(View.GONE, ((ViewGroup) alarms.getParent()).findViewById(R.id.view_no_data).getVisibility());
    }

    @Test
    public void anOperationLogTheGatewayRefusesSaysSo() {
        Backend.signIn("13800000001", "123456");
        synchronized (backend.server.state) {
            // Removing the gateway from the state makes its log request refused, and the screen
            // then shows the execution-failed toast.
            backend.server.state.getJSONObject("gateways").remove("GW0001");
        }
        Robolectric.buildActivity(ZGLogListActivity.class).setup();
        Backend.settleSingleThread();
        assertEquals("执行失败", ShadowToast.getTextOfLatestToast());
    }

    /** The records shown in the list, without the day headers. */
    private static int rows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only type 1 counts as a record row. For example, a header, 3 records, a header and 2
            // records count as 5.
            rows += list.getAdapter().getItemViewType(i) == 1 ? 1 : 0;
        }
        return rows;
    }

    private static RecyclerView list(ViewPager pages, Class<?> adapter) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.rcv_zg_log_list);
            // The first page whose list uses the wanted adapter class wins.
            if (adapter.isInstance(list.getAdapter())) {
                return list;
            }
        }
        throw new AssertionError("no list for " + adapter);
    }

    /** Scrolls the list to its end, then pulls the page up to load more. */
    private static void pullUpAtTheEnd(ZGLogListActivity screen, RecyclerView list) {
        // Pull-up loads more only once the list sits at its last item.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = screen.findViewById(R.id.sr_refresh);
        float x = refresh.getWidth() / 2f;
        // The drag starts 50 px above the bottom and rises 40 px a step over ten steps, lifting
        // 400 px higher. With a 1000 px layout it runs from 950 to 550.
        float from = refresh.getHeight() - 50;
        long time = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, from - i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, from - 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
