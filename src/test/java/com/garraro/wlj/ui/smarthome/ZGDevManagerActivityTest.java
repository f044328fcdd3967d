/*
 * Covers the gateway device manager: a side list of groups, a grid of the chosen group's devices,
 * and the editor that a device tap opens. The test checks group switching and that the editor
 * refuses an empty name. It also checks that saving an unchanged name finishes at once. Finally, a
 * new name must land on gateway GW0001 in the server state and show once the manager reloads.
 * Before each test, sticky EventBus events are cleared and a user is signed in.
 */
package com.garraro.wlj.ui.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZGDevManagerActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        // Sticky events persist in the default bus across tests, and a leftover one would be
        // delivered to the new activity when it registers.
        EventBus.getDefault().removeAllStickyEvents();
        Backend.signIn("13800000001", "123456");
    }

    @Test
    public void devicesByGroupAndARenameSavedOnTheGateway() {
        ZGDevManagerActivity manager = Robolectric.buildActivity(ZGDevManagerActivity.class).setup().get();
        RecyclerView grid = manager.findViewById(R.id.rv_zg_device_list);
        ListView groups = manager.findViewById(R.id.lv_zg_device_type);
        // Group 0 is chosen at start and holds the two lights.
        Backend.idleUntil(() -> names(grid).equals(Arrays.asList("客厅灯", "卧室灯")));
        assertTrue(isChosen(groups, 0));

        // Clicks side-list child 4, with position and id 4; the idle delivers the grid update.
        groups.performItemClick(groups.getChildAt(4), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("客厅空调", "卧室空调", "新风", "地暖", "背景音乐", "空气净化器"), names(grid));
        assertTrue(isChosen(groups, 4));

        Views.row(grid, "地暖").performClick();
        // The tap only records the editor's intent, so the editor is built from it by hand.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZGEditDevActivity.class.getName(), edit.getComponent().getClassName());
        ZGEditDevActivity editor = Robolectric.buildActivity(ZGEditDevActivity.class, edit).setup().get();
        assertEquals("地暖", text(editor, R.id.tv_zg_dev_category));
        assertEquals("在线", text(editor, R.id.tv_zg_dev_status));
        assertEquals("zigbee控制", text(editor, R.id.tv_zg_dev_control_type));
        EditText name = editor.findViewById(R.id.et_zg_dev_name);
        name.setText("");
        save(editor);
        // An empty name is refused on the spot with a toast, and the editor stays open.
        assertEquals("设备名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // Saving the unchanged name succeeds and finishes within one main-looper idle, unlike the
        // rename below, which must wait for its reply.
        name.setText("地暖");
        save(editor);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // A fresh editor is built from the same intent, since the first one has finished.
        editor = Robolectric.buildActivity(ZGEditDevActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_zg_dev_name)).setText("客厅地暖");
        save(editor);
        Backend.idleUntil(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The gateway's devices are read under the state lock to confirm the new name was stored
        // there.
        synchronized (backend.server.state) {
            assertTrue(backend.server.state.getJSONObject("gateways").getJSONObject("GW0001").getJSONArray("devices")
                    .stream().anyMatch(d -> "客厅地暖".equals(((JSONObject) d).getString("devName"))));
        }
        // the manager reloads: the grid and the side list show group 0 again
        Backend.idleUntil(() -> names(grid).equals(Arrays.asList("客厅灯", "卧室灯")));
        // The reload also resets the side list's choice to group 0.
        assertTrue(isChosen(groups, 0));
        // Group 4 again, which must now list the renamed device.
        groups.performItemClick(groups.getChildAt(4), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(names(grid).contains("客厅地暖"));
    }

    private static void save(ZGEditDevActivity editor) {
        editor.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ZGEditDevActivity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private static boolean isChosen(ListView groups, int position) {
        TextView name = groups.getChildAt(position).findViewById(R.id.tv_zg_dev_group_name);
        // A group counts as chosen when its name is drawn in the title-bar colour.
        return name.getCurrentTextColor() == groups.getResources().getColor(R.color.main_title_bar_color);
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so the list matches what the grid shows, not the whole
        // adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_zg_dev_name)).getText().toString());
        }
        return names;
    }
}
