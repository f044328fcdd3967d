/*
 * Tests the scene editor. A new scene needs a name and at least one device before it saves. An
 * existing scene loads its devices, and edits to name, icon and devices reach the scene on gateway
 * GW0001 and the smart-home screen. The helpers play each screen the editor starts for a result:
 * the icon grid and the device picker are built from the recorded request, and their result goes
 * back through receiveResult. Saved scenes are read from the Backend rule's state under its lock,
 * and actions turns a scene's devices into a uuid-to-val map.
 */
package com.garraro.wlj.ui.smarthome;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.function.SmartHomeActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZGEditSceneActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        // Clears sticky events a previous test may have left in the default bus before signing in.
        EventBus.getDefault().removeAllStickyEvents();
        Backend.signIn("13800000001", "123456");
    }

    @Test
    public void aNewSceneIsSavedWithItsNameIconAndDevices() {
        ZGEditSceneActivity editor = openEditor(null);
        click(editor, R.id.tv_save_scene);
        // The checks run in order, name first and then devices; each refused save shows a toast
        // and leaves the editor open.
        assertEquals("请先输入场景名称", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_zg_dev_name)).setText("观影");
        click(editor, R.id.tv_save_scene);
        assertEquals("请先添加设备", ShadowToast.getTextOfLatestToast());

        // Icon index 3 is expected back as iconSign 3.
        pickIcon(editor, 3);
        ZGSceneSelectDevActivity picker = openDevicePicker(editor);
        // 客厅灯 is selected and then switched on. 背景音乐 is only selected, so it stays off.
        tap(picker, 0, "客厅灯", R.id.iv_select);
        tap(picker, 0, "客厅灯", R.id.btn_turn);
        tap(picker, 5, "背景音乐", R.id.iv_select);
        returnDevices(editor, picker);
        assertEquals("开启", state(editor, "客厅灯"));
        assertEquals("关闭", state(editor, "背景音乐"));

        click(editor, R.id.tv_save_scene);
        Backend.idleUntil(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new scene takes id 3, after the two scenes the gateway starts with; scene throws if
        // it is missing.
        JSONObject scene = scene(3);
        assertEquals("观影", scene.getString("sceneName"));
        assertEquals(3, scene.getIntValue("iconSign"));
        // On is stored as "1" and off as "-1": 客厅灯 (uuid 10001) on and 背景音乐 (10008) off.
        assertEquals(map(10001L, "1", 10008L, "-1"), actions(scene));
    }

    @Test
    public void editsAreSavedOnTheGatewayAndShownOnTheSmartHomeScreen() {
        // The home screen stays resumed so its scene list refreshes after each save; the finally
        // tears it down even when an assertion fails.
        ActivityController<SmartHomeActivity> home = Robolectric.buildActivity(SmartHomeActivity.class).setup();
        RecyclerView homeScenes = home.get().findViewById(R.id.rv_zg_scene);
        // The gateway starts with two scenes.
        Backend.idleUntil(() -> homeScenes.getChildCount() == 2);
        try {
            ZGEditSceneActivity editor = openEditor(bean(1, "回家", 0));
            assertEquals("开启", state(editor, "客厅灯"));
            assertEquals("开启", state(editor, "客厅窗帘"));
            ((EditText) editor.findViewById(R.id.et_zg_dev_name)).setText("到家");
            click(editor, R.id.tv_save_scene);
            Backend.idleUntil(editor::isFinishing);
            assertEquals("到家", scene(1).getString("sceneName"));
            // The home list picks up the new name by itself after the save.
            Backend.idleUntil(() -> Views.row(homeScenes, "到家") != null);

            // Each round opens a fresh editor with a bean holding what was saved last, as the
            // scene list would pass it.
            editor = openEditor(bean(1, "到家", 0));
            pickIcon(editor, 5);
            click(editor, R.id.tv_save_scene);
            Backend.idleUntil(editor::isFinishing);
            assertEquals(5, scene(1).getIntValue("iconSign"));

            editor = openEditor(bean(1, "到家", 5));
            ZGSceneSelectDevActivity picker = openDevicePicker(editor);
            // 客厅灯 is switched off, and 卧室灯 is added and switched on. 客厅窗帘 is deselected, so it
            // leaves the scene.
            tap(picker, 0, "客厅灯", R.id.btn_turn);
            tap(picker, 0, "卧室灯", R.id.iv_select);
            tap(picker, 0, "卧室灯", R.id.btn_turn);
            tap(picker, 1, "客厅窗帘", R.id.iv_select);
            returnDevices(editor, picker);
            assertEquals("关闭", state(editor, "客厅灯"));
            assertEquals("开启", state(editor, "卧室灯"));
            click(editor, R.id.tv_save_scene);
            // The saved actions must be exactly these two; the deselected curtain is gone.
            Backend.idleUntil(() -> actions(scene(1)).equals(map(10001L, "-1", 10002L, "1")));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void aNewNameAndIconAreSavedTogetherAndARefusedSaveSaysSo() {
        ZGEditSceneActivity editor = openEditor(bean(1, "回家", 0));
        ((EditText) editor.findViewById(R.id.et_zg_dev_name)).setText("到家");
        pickIcon(editor, 5);
        click(editor, R.id.tv_save_scene);
        // A name and an icon changed in one edit must both land from this single save.
        Backend.settleSingleThread();
        assertEquals("到家", scene(1).getString("sceneName"));
        assertEquals(5, scene(1).getIntValue("iconSign"));

        editor = openEditor(bean(2, "离家", 1));
        // Scene 2 is deleted from the gateway after the editor loaded it, so the gateway refuses
        // the save and the save-failed toast shows.
        synchronized (backend.server.state) {
            backend.server.state.getJSONObject("gateways").getJSONObject("GW0001").getJSONArray("scenes").remove(scene(2));
        }
        ((EditText) editor.findViewById(R.id.et_zg_dev_name)).setText("外出");
        click(editor, R.id.tv_save_scene);
        Backend.settleSingleThread();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoredValueWithACommaLoadsWithItsRealState() {
        // Gives uuid 10004 a comma-separated val. It must still load as 开启, while 客厅灯 in the same
        // scene stays 关闭.
        synchronized (backend.server.state) {
            for (Object action : scene(2).getJSONArray("actions")) {
                if (((JSONObject) action).getLongValue("uuid") == 10004) {
                    ((JSONObject) action).put("val", "1,2,9,26");
                }
            }
        }
        ZGEditSceneActivity editor = openEditor(bean(2, "离家", 1));
        assertEquals("开启", state(editor, "客厅空调"));
        assertEquals("关闭", state(editor, "客厅灯"));
    }

    private static ZGSceneListBean.DataResponseBean.SceneBean bean(int id, String name, int icon) {
        ZGSceneListBean.DataResponseBean.SceneBean bean = new ZGSceneListBean.DataResponseBean.SceneBean();
        bean.setSceneId(id);
        bean.setSceneName(name);
        bean.setIconSign(icon);
        return bean;
    }

    /** Opens the editor as the scene list does; an existing scene's devices are loaded before it returns. */
    private static ZGEditSceneActivity openEditor(ZGSceneListBean.DataResponseBean.SceneBean scene) {
        UIHelper.showZGEditSceneActivity(RuntimeEnvironment.getApplication(), scene);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZGEditSceneActivity editor = Robolectric.buildActivity(ZGEditSceneActivity.class, intent).setup().get();
        // A null scene opens an empty editor with nothing to load, so the wait is skipped.
        if (scene != null) {
            View loading = editor.findViewById(R.id.loadingView);
            Backend.idleUntil(() -> !loading.isShown());
        }
        return editor;
    }

    private static void pickIcon(ZGEditSceneActivity editor, int icon) {
        click(editor, R.id.iv_zg_scene_icon);
        // The icon screen is only recorded as started for a result, and it is built here from that
        // request.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ZGSceneSelectIconActivity icons = Robolectric.buildActivity(ZGSceneSelectIconActivity.class, request.intent).setup().get();
        GridView grid = icons.findViewById(R.id.gv_icon);
        // The icon index doubles as the grid child index, so it must name a laid-out child.
        grid.performItemClick(grid.getChildAt(icon), icon, icon);
        click(icons, R.id.tv_sure);
        // Hands the icon screen's result code and intent to the editor as the pending request's
        // answer.
        shadowOf(editor).receiveResult(request.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
    }

    private static ZGSceneSelectDevActivity openDevicePicker(ZGEditSceneActivity editor) {
        click(editor, R.id.iv_device_setting);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        ZGSceneSelectDevActivity picker = Robolectric.buildActivity(ZGSceneSelectDevActivity.class, request).setup().get();
        View loading = picker.findViewById(R.id.loadingView);
        // The picker loads its devices over the network, and taps made before the loading view
        // hides would find no rows.
        Backend.idleUntil(() -> !loading.isShown());
        return picker;
    }

    private static void returnDevices(ZGEditSceneActivity editor, ZGSceneSelectDevActivity picker) {
        click(picker, R.id.tv_finish);
        // The picker was built from the request intent, so getIntent matches the pending request
        // that receiveResult answers.
        shadowOf(editor).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ZGSceneSelectDevActivity picker, int page, String device, int control) {
        ViewPager pages = picker.findViewById(R.id.vp_zg_dev_panel);
        // The page index picks a device category page. Switching without smooth scrolling, then
        // idling, lays the page out so the row can be found.
        pages.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Views.row gives null when the device is not shown on that page, and the click then
        // throws.
        Views.row(pages, device).findViewById(control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the editor's device list says for the device: 开启 or 关闭. */
    private static String state(ZGEditSceneActivity editor, String device) {
        // Reads the status text beside the device in the editor's device list.
        View row = Views.row(editor.findViewById(R.id.lv_device_and_status), device);
        return ((TextView) row.findViewById(R.id.tv_zg_dev_open)).getText().toString();
    }

    /**
     * This is an instance method because it reads the rule's server state. It throws an
     * AssertionError when no scene has the id.
     */
    private JSONObject scene(int id) {
        synchronized (backend.server.state) {
            for (Object scene : backend.server.state.getJSONObject("gateways").getJSONObject("GW0001").getJSONArray("scenes")) {
                if (((JSONObject) scene).getIntValue("sceneId") == id) {
                    return (JSONObject) scene;
                }
            }
        }
        throw new AssertionError("no scene " + id);
    }

    private static Map<Long, String> actions(JSONObject scene) {
        Map<Long, String> actions = new HashMap<>();
        // val is read as text, so "1" and "-1" compare as strings; a uuid listed twice keeps its
        // last val.
        for (Object action : (JSONArray) scene.get("actions")) {
            actions.put(((JSONObject) action).getLongValue("uuid"), ((JSONObject) action).getString("val"));
        }
        return actions;
    }

    private static Map<Long, String> map(Long uuid1, String val1, Long uuid2, String val2) {
        Map<Long, String> map = new HashMap<>();
        map.put(uuid1, val1);
        map.put(uuid2, val2);
        return map;
    }
}
