/*
 * Tests the scene manager against the Backend's server in three ways: reaching it through the
 * smart-home entrance popup, deleting a scene by swiping its row, and opening the editor for an
 * existing or a new scene. A second test checks how a failed list load is reported. The delete
 * check holds the monitor of backend.server.state while it waits for the in-progress text, then
 * reads that same state to confirm that one scene remains. Sticky events are cleared and the user
 * signs in again before each test.
 */
package com.garraro.wlj.ui.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.function.SmartHomeActivity;
import com.garraro.wlj.ui.smarthome.bean.MessageEvent;
import com.garraro.wlj.ui.smarthome.bean.ZGSceneListBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZGSceneManagerActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        // The default EventBus is process-wide, so a sticky MessageEvent left by an earlier test
        // could otherwise pass the check at the end of the delete test.
        EventBus.getDefault().removeAllStickyEvents();
        Backend.signIn("13800000001", "123456");
    }

    @Test
    public void scenesAreDeletedBySwipeAndOpenTheEditor() {
        ActivityController<SmartHomeActivity> home = Robolectric.buildActivity(SmartHomeActivity.class).setup();
        home.get().findViewById(R.id.iv_zg_select_entrance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entrances = popup.getContentView().findViewById(R.id.list);
        // Position 1 of the entrance list is the entry that opens the scene manager, as the
        // assertion below confirms.
        entrances.performItemClick(entrances.getChildAt(1), 1, 1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        home.pause().stop().destroy();
        assertEquals(ZGSceneManagerActivity.class.getName(), opened.getComponent().getClassName());

        ZGSceneManagerActivity manager = Robolectric.buildActivity(ZGSceneManagerActivity.class, opened).setup().get();
        RecyclerView scenes = manager.findViewById(R.id.recycler_scene);
        // The gateway starts with two scenes, 离家 and 回家; their rows appear only once the load has
        // finished.
        Backend.idleUntil(() -> scenes.getChildCount() == 2);

        View leave = Views.row(scenes, "离家");
        swipeLeft(scenes, leave);
        View loading = manager.findViewById(R.id.loadingView);
        // the smart-home screen's start-up loads (scenes, devices, air box) still run on Rx's single
        // thread, ahead of the delete: let them land before the stand-in is held
        Backend.settleSingleThread();
        // The in-progress text 执行中 must appear while this block holds the state's monitor; the
        // success check comes only after the monitor is released.
        synchronized (backend.server.state) {
            clickable(Views.text(leave, "删除")).performClick();
            Backend.idleUntil(() -> Views.text(loading, "执行中") != null);
        }
        Backend.idleUntil(() -> Views.text(loading, "执行成功") != null && scenes.getChildCount() == 1);
        synchronized (backend.server.state) {
            // The server side must match the list, with one scene left under GW0001.
            assertEquals(1, backend.server.state.getJSONObject("gateways").getJSONObject("GW0001").getJSONArray("scenes").size());
        }

        Views.row(scenes, "回家").findViewById(R.id.tv_zg_scene_edit).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZGEditSceneActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("回家", ((ZGSceneListBean.DataResponseBean.SceneBean) edit.getParcelableExtra("scene_bean")).getSceneName());

        manager.findViewById(R.id.tv_scene_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZGEditSceneActivity.class.getName(), add.getComponent().getClassName());
        // The add button opens the same editor with no scene_bean extra, unlike the edit button
        // above, which passes the chosen scene.
        assertNull(add.getParcelableExtra("scene_bean"));

        // leaving tells the smart-home screen to reload its scenes
        manager.onBackPressed();
        assertEquals(1, EventBus.getDefault().getStickyEvent(MessageEvent.class).action);
    }

    @Test
    public void aSceneListTheGatewayRefusesIsReported() {
        synchronized (backend.server.state) {
            // With GW0001 removed there is no gateway to give a scene list, so the manager's load
            // must fail: the loading view ends hidden and the failure toast is shown.
            backend.server.state.getJSONObject("gateways").remove("GW0001");
        }
        ZGSceneManagerActivity manager = Robolectric.buildActivity(ZGSceneManagerActivity.class).setup().get();
        Backend.settleSingleThread();
        assertFalse(manager.findViewById(R.id.loadingView).isShown());
        assertEquals("场景列表获取失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts 20 px in from the list's right edge at the row's vertical centre, then moves left 40
     * px every 20 ms for ten steps. It lifts 400 px left of the start at 220 ms, and one second of
     * idling then lets the row settle open.
     */
    private static void swipeLeft(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() - 20;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, from - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, from - 400, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Climbs from a view to the nearest ancestor with a click listener, since the 删除 text itself
     * may not be the clickable view; some ancestor must have a listener.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
