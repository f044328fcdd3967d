/*
 * Tests VisitingRecordActivity, the list of issued passes, and holds helpers the visited-records
 * test reuses. open lets UIHelper start a screen and builds the activity from the intent it
 * recorded. pullUp replays a user's upward drag at the end of the list. issuePass and clearRecords
 * add or remove records on the Backend rule's server state, always under a lock on that state.
 * Lists load 15 records a page, and a page that failed to load is fetched again at the next pull.
 */
package com.garraro.wlj.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.VisitorRecordWrapperBean;
import com.garraro.wlj.ui.UIHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class VisitingRecordActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** Starts the screen that UIHelper starts and lets it send its first request. */
    public static <T extends Activity> T open(Consumer<android.content.Context> show, Class<T> type) {
        // Under Robolectric the start is only recorded. The intent is read back and built with
        // setup, which runs the lifecycle through resume so the first request goes out.
        show.accept(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls the list to its end and pulls the page up, as a user loads the next page. */
    public static void pullUp(Activity screen, ListView list) {
        // Pull-up loads more only when the list sits at its end; the 100 ms idle lets the scroll
        // settle before the touches.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View layout = screen.findViewById(R.id.sr_refresh);
        // The drag starts 10 px above the layout's bottom and moves to the top in ten 10 ms steps.
        // With a 500 px layout, y goes 490, 441, 392 and so on down to 0, then lifts at 0.
        float from = layout.getHeight() - 10;
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, from * (10 - i) / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, 0, 0));
        // Idling runs the page load that the release triggers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pass for a visit to room 101 from now, issued by its owner, as the visitor-pass screen does. */
    static int issuePass(Backend backend, String name) {
        // The API takes times in seconds, and the pass is valid from now for one hour (3600 s).
        long now = System.currentTimeMillis() / 1000;
        Backend.call(h -> SmartHomeAPI.addVisitorPass("1", "101", name, "0", String.valueOf(now), String.valueOf(now + 3600), "", h));
        // The state is read under the same lock the other helpers take, so the read cannot
        // interleave with changes to it.
        synchronized (backend.server.state) {
            // passId comes from the first listed record with this visitor name, and get throws if
            // there is none. A name issued twice yields the first listed record.
            return backend.server.state.getJSONArray("visitorRecords").stream().map(r -> (JSONObject) r)
                    .filter(r -> name.equals(r.getString("visitorName"))).findFirst().get().getIntValue("passId");
        }
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is cast to VisitorRecordBean, so the adapter must hold only those.
            names.add(((VisitorRecordWrapperBean.VisitorRecordBean) list.getAdapter().getItem(i)).getVisitorName());
        }
        return names;
    }

    /** No visitor records of that type for room 101 in the stand-in. */
    static void clearRecords(Backend backend, String type) {
        synchronized (backend.server.state) {
            // The records are removed in place on the shared state, so this must run before the
            // screen's first request to take effect.
            backend.server.state.getJSONArray("visitorRecords").removeIf(r -> type.equals(((JSONObject) r).getString("type")));
        }
    }

    @Test
    public void aNewPassIsListedWithTheOthersFifteenAPage() {
        Backend.signIn("13800000001", "123456");
        issuePass(backend, "赵敏");
        VisitingRecordActivity screen = open(UIHelper::showVisitingRecordActivity, VisitingRecordActivity.class);
        ListView list = screen.findViewById(R.id.lv_visiting);
        // The first page shows 15 records, so the new pass is only certain to appear after a pull.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 15);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.rl_apply_time).getVisibility());

        pullUp(screen, list);
        // The second page adds the last 2, 17 in all, the new pass among them.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 17);
        assertTrue(names(list).contains("赵敏"));
        assertEquals(View.GONE, screen.findViewById(R.id.view_no_data).getVisibility());
    }

    @Test
    public void aPageThatFailedToLoadComesAtTheNextPull() throws IOException {
        Backend.signIn("13800000001", "123456");
        VisitingRecordActivity screen = open(UIHelper::showVisitingRecordActivity, VisitingRecordActivity.class);
        ListView list = screen.findViewById(R.id.lv_visiting);
        Backend.idleUntil(() -> list.getAdapter().getCount() == 15);
        // The next getVisitorRecord request fails and shows the timed-out toast, while the list
        // keeps its 15.
        backend.fail("getVisitorRecord");
        pullUp(screen, list);
        Backend.idleUntil(() -> "网络请求超时".equals(ShadowToast.getTextOfLatestToast()));

        // After restart the same pull fetches the page that failed, growing the list to 16. This
        // shows the page number did not move past the failed page.
        backend.restart();
        pullUp(screen, list);
        Backend.idleUntil(() -> list.getAdapter().getCount() == 16);
    }

    @Test
    public void withoutPassesTheNoDataViewShows() {
        Backend.signIn("13800000001", "123456");
        // Only type "0" records feed this screen; clearing them before opening leaves the no-data
        // view.
        clearRecords(backend, "0");
        VisitingRecordActivity screen = open(UIHelper::showVisitingRecordActivity, VisitingRecordActivity.class);
        Backend.idleUntil(() -> screen.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
    }
}
