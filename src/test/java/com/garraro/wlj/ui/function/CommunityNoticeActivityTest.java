/*
 * Checks the community notice list. Notices come in pages of fifteen: a pull up at the list's end
 * loads the next page, and a pull down at its top reloads the first. A tap opens the notice's
 * detail screen, an empty server list shows the no-data view, and a failed load-more does not skip
 * a page. The static pull helper drives the refresh layout with raw touch events and is reused by
 * the phone-book test. Server data is changed and read while holding the lock on the rule's server
 * state.
 */
package com.garraro.wlj.ui.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommunityNoticeActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** A finger pulling the list's refresh layout up (load more, at the list's end) or down (refresh, at its top). */
    public static void pull(View refresh, ListView list, boolean up) {
        // Scrolls to the last row for a pull up or the first for a pull down. The idle then
        // applies the scroll before any touch event arrives.
        list.setSelection(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The finger travels between 80% and 20% of the layout's height. For a height of 1000, a
        // pull up runs from 800 to 200 and a pull down from 200 to 800.
        float from = refresh.getHeight() * (up ? 0.8f : 0.2f);
        float to = refresh.getHeight() * (up ? 0.2f : 0.8f);
        long time = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Ten moves 10 ms apart, each covering a tenth of the way. In the pull-up example they
        // land at 740, 680, and so on down to 200, and the UP at 120 ms ends on the target.
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, to, 0));
        // Advances the main looper's clock by one second, so callbacks the gesture posted with a
        // delay run before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void noticesPageByFifteenRefreshAndOpenTheirDetail() {
        Backend.signIn("13800000001", "123456");
        CommunityNoticeActivity screen = Robolectric.buildActivity(CommunityNoticeActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_notice);
        View refresh = screen.findViewById(R.id.sr_refresh);
        // Fifteen rows are the first page. Loading more gives 18, so the server holds three more
        // notices. The pull down brings the list back to the first fifteen instead of adding to
        // it.
        Backend.idleUntil(() -> list.getCount() == 15);

        pull(refresh, list, true);
        Backend.idleUntil(() -> list.getCount() == 18);
        pull(refresh, list, false);
        Backend.idleUntil(() -> list.getCount() == 15);
        assertEquals(View.GONE, screen.findViewById(R.id.view_no_data).getVisibility());

        // Tapping the first row queues the detail screen, which is then built from that same
        // intent. The checks cover its title, its body (led by two full-width spaces), its date
        // and its header.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityNoticeDetailActivity.class.getName(), intent.getComponent().getClassName());
        CommunityNoticeDetailActivity detail = Robolectric.buildActivity(CommunityNoticeDetailActivity.class, intent).setup().get();
        assertEquals("停水通知", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("　　停水通知：请各位业主留意，具体安排见物业服务中心公告栏。",
                ((TextView) detail.findViewById(R.id.tv_notice_content)).getText().toString());
        assertEquals("2026年12月14日", ((TextView) detail.findViewById(R.id.tv_notice_time)).getText().toString());
        assertEquals("公告详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aCommunityWithoutNoticesShowsTheNoDataView() {
        Backend.signIn("13800000001", "123456");
        // Empties the server's notices before the screen is built, so the very first load returns
        // an empty list.
        synchronized (backend.server.state) {
            backend.server.state.getJSONArray("notices").clear();
        }
        CommunityNoticeActivity screen = Robolectric.buildActivity(CommunityNoticeActivity.class).setup().get();
        Backend.idleUntil(() -> screen.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_notice)).getCount());
    }

    @Test
    public void aFailedLoadMoreLeavesThePageForTheNextOne() throws Exception {
        Backend.signIn("13800000001", "123456");
        CommunityNoticeActivity screen = Robolectric.buildActivity(CommunityNoticeActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_notice);
        View refresh = screen.findViewById(R.id.sr_refresh);
        Backend.idleUntil(() -> list.getCount() == 15);

        // Makes the notice request fail, so the load-more shows the "network request timed out"
        // toast. After restart the same pull yields 18 rows, so the failed page was not counted as
        // loaded.
        backend.fail("getCommunityNotices");
        pull(refresh, list, true);
        Backend.idleUntil(() -> "网络请求超时".equals(ShadowToast.getTextOfLatestToast()));
        backend.restart();
        pull(refresh, list, true);
        backend.settle();
        assertEquals(18, list.getCount());
    }
}
