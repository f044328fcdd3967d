/*
 * Robolectric tests of the smart-home screen against the gateway state held by the backend. Each
 * test signs in and may first edit a device under gateway GW0001 while holding the state lock.
 * open() then builds SmartHomeActivity and waits for the scene list and the device rows. Device
 * panels live in a ViewPager: showPage switches to one, and tap clicks a control and waits for the
 * success overlay. device() then reads a copy of the stored device, so a test can check the
 * comma-separated val string the command left there. close tears the activity down after every
 * test.
 */
package com.garraro.wlj.ui.function;

import static com.garraro.wlj.ui.smarthome.Views.background;
import static com.garraro.wlj.ui.smarthome.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.HouseWrapperBean;
import com.garraro.wlj.ui.smarthome.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class SmartHomeActivityTest {

    /**
     * Text colour the air-conditioner panel gives the selected wind speed; speeds that are not
     * selected stay black.
     */
    private static final int HIGHLIGHT = Color.parseColor("#bf9b31");

    @Rule
    public Backend backend = new Backend();

    private ActivityController<SmartHomeActivity> controller;
    private SmartHomeActivity activity;

    @Before
    public void signIn() {
        Backend.signIn("13800000001", "123456");
    }

    @After
    public void close() {
        // controller stays null when a test fails before any screen is built, so only a built
        // activity is torn down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aSceneRunsAndTheDevicesItSetsChange() {
        open();
        TextView temperature = activity.findViewById(R.id.tv_zg_temperature);
        // The temperature loads asynchronously, so the humidity and PM2.5 line is read only once
        // the temperature shows 24℃.
        Backend.idleUntil(() -> "24℃".equals(temperature.getText().toString()));
        assertEquals("湿度:45%   PM2.5:12", ((TextView) activity.findViewById(R.id.tv_zg_humidity_and_pm)).getText().toString());
        assertTrue(isOn(row("客厅灯")));

        View loading = activity.findViewById(R.id.loadingView);
        // Holding the state lock while clicking lets the test see the 执行中 overlay before the
        // scene's result can land; the wait for 执行成功 runs only after the lock is released.
        synchronized (backend.server.state) {
            Views.row(activity.findViewById(R.id.rv_zg_scene), "离家").performClick();
            Backend.idleUntil(() -> text(loading, "执行中") != null);
        }
        Backend.idleUntil(() -> text(loading, "执行成功") != null);
        // Running this scene stores -1 for device 10001, and the living-room light row then turns
        // off.
        assertEquals("-1", device(10001).getString("val"));
        Backend.idleUntil(() -> !isOn(row("客厅灯")));
    }

    @Test
    public void eachPanelSendsItsCommandAndShowsTheNewValue() {
        open();
        showPage(0);
        // Each command is checked through the val it leaves on the device; turning the bedroom
        // light on stores 1.
        tap(row("卧室灯").findViewById(R.id.btn_turn));
        assertTrue(isOn(row("卧室灯")));
        assertEquals("1", device(10002).getString("val"));

        showPage(1);
        tap(row("客厅窗帘").findViewById(R.id.ll_curtain_open));
        assertEquals(R.mipmap.curtain_open_press, background(row("客厅窗帘").findViewById(R.id.iv_curtain_open)));
        assertEquals("1,0", device(10003).getString("val"));

        showPage(2);
        // One tap on the plus raises the target to 27℃. Choosing low wind then stores 1,2,7,27,
        // whose last field is that temperature.
        tap(row("客厅空调").findViewById(R.id.iv_air_conditioner_add));
        assertEquals("27℃", ((TextView) row("客厅空调").findViewById(R.id.tv_current_temperature)).getText().toString());
        tap(row("客厅空调").findViewById(R.id.tv_wind_low));
        assertEquals("1,2,7,27", device(10004).getString("val"));
        assertEquals(HIGHLIGHT, ((TextView) row("客厅空调").findViewById(R.id.tv_wind_low)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row("客厅空调").findViewById(R.id.tv_wind_high)).getCurrentTextColor());
        assertEquals(R.mipmap.cool_press, background(row("客厅空调").findViewById(R.id.iv_air_condition_mode_cool)));
        // A plain click is used instead of tap, because tap waits for a success overlay; repeating
        // the current speed only brings the 当前风速已是低风 toast.
        row("客厅空调").findViewById(R.id.tv_wind_low).performClick();
        assertEquals("当前风速已是低风", ShadowToast.getTextOfLatestToast());
        // the offline air conditioner is dimmed and refused
        assertEquals(0.3f, row("卧室空调").findViewById(R.id.iv_air_conditioner).getAlpha(), 0.01f);
        row("卧室空调").findViewById(R.id.btn_turn).performClick();
        assertEquals("设备离线", ShadowToast.getTextOfLatestToast());

        showPage(3);
        // Choosing high wind on the fresh-air unit both stores 1,0,9 and turns its row on.
        tap(row("新风").findViewById(R.id.ll_high_wind));
        assertEquals("1,0,9", device(10006).getString("val"));
        assertTrue(isOn(row("新风")));
        row("新风").findViewById(R.id.ll_high_wind).performClick();
        assertEquals("当前已是高风", ShadowToast.getTextOfLatestToast());

        showPage(4);
        // The heating is turned on and then stepped up once, giving 23℃, which is the last field
        // of the stored 1,0,0,23.
        tap(row("地暖").findViewById(R.id.btn_turn));
        tap(row("地暖").findViewById(R.id.iv_temperature_add));
        assertEquals("23℃", ((TextView) row("地暖").findViewById(R.id.tv_current_temperature)).getText().toString());
        assertEquals("1,0,0,23", device(10007).getString("val"));

        showPage(5);
        tap(row("背景音乐").findViewById(R.id.ll_play_or_pause));
        assertEquals("暂停", ((TextView) row("背景音乐").findViewById(R.id.tv_play_or_pause)).getText().toString());
        assertEquals("1,8", device(10008).getString("val"));

        showPage(6);
        // Choosing speed 3 on the purifier turns it on and stores 1,0,8; the selected speed shows
        // as white text, not the highlight colour.
        tap(row("空气净化器").findViewById(R.id.tv_wind_03));
        assertEquals("1,0,8", device(10009).getString("val"));
        assertTrue(isOn(row("空气净化器")));
        assertEquals(Color.WHITE, ((TextView) row("空气净化器").findViewById(R.id.tv_wind_03)).getCurrentTextColor());
        row("空气净化器").findViewById(R.id.tv_wind_03).performClick();
        assertEquals("已是风速3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInfraredAirConditionerHighlightsItsHighWind() {
        synchronized (backend.server.state) {
            // Device 10005 is edited before the screen opens, so the first load already reports it
            // online with val 1,8,9,24. The screen must show that val as high wind.
            JSONObject device = gatewayDevice(10005);
            device.put("linkState", 1);
            device.put("val", "1,8,9,24");
        }
        open();
        showPage(2);
        assertEquals(HIGHLIGHT, ((TextView) row("卧室空调").findViewById(R.id.tv_wind_high)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row("卧室空调").findViewById(R.id.tv_wind_low)).getCurrentTextColor());
    }

    @Test
    public void floorHeatingReportedAsAPlainOneTurnsOff() {
        synchronized (backend.server.state) {
            // A bare 1 carries only the on flag. The row must still read as on, and turning it off
            // stores -1.
            gatewayDevice(10007).put("val", "1");
        }
        open();
        showPage(4);
        assertTrue(isOn(row("地暖")));
        tap(row("地暖").findViewById(R.id.btn_turn));
        assertEquals("-1", device(10007).getString("val"));
        assertFalse(isOn(row("地暖")));
    }

    @Test
    public void aCurtainReportedWithNoValueOpens() {
        synchronized (backend.server.state) {
            // With no val at all, opening the curtain stores just 1, not the 1,0 seen in the panel
            // test.
            gatewayDevice(10003).remove("val");
        }
        open();
        showPage(1);
        tap(row("客厅窗帘").findViewById(R.id.ll_curtain_open));
        assertEquals("1", device(10003).getString("val"));
        assertEquals(R.mipmap.curtain_open_press, background(row("客厅窗帘").findViewById(R.id.iv_curtain_open)));
    }

    @Test
    public void withoutAGatewayOrANetworkTheScreenSaysSo() {
        // Picks room 102 from the user's houses as the current house; the screen then shows the
        // 未添加网关 tip for it.
        JSONObject houses = Backend.call(h -> SmartHomeAPI.getHouse(String.valueOf(AppConfig.mUser.getId()), h));
        for (HouseWrapperBean.House house : JSON.parseObject(houses.toJSONString(), HouseWrapperBean.class).getHouses()) {
            if (house.getRoomId() == 102) {
                AppConfig.mHouse = house;
            }
        }
        controller = Robolectric.buildActivity(SmartHomeActivity.class).setup();
        TextView tip = controller.get().findViewById(R.id.tv_tip);
        assertTrue(tip.isShown());
        assertEquals("未添加网关", tip.getText().toString());
        // Pausing, dropping the active network and resuming checks that onResume re-checks
        // connectivity and replaces the tip text.
        controller.pause();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.resume();
        assertEquals("网络连接不可用", tip.getText().toString());
    }

    private void open() {
        controller = Robolectric.buildActivity(SmartHomeActivity.class).setup();
        activity = controller.get();
        RecyclerView scenes = activity.findViewById(R.id.rv_zg_scene);
        // Two scene rows plus the living-room light row mean both lists have arrived at least
        // once.
        Backend.idleUntil(() -> scenes.getChildCount() == 2 && row("客厅灯") != null);
        // The screen loads its lists more than once at start (initView, then onResume, each scene list
        // then the devices): let every answer land first.
        Backend.settleSingleThread();
    }

    private void showPage(int page) {
        ((ViewPager) activity.findViewById(R.id.vp_zg_dev_panel)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a panel control and waits until the screen shows the command done, then lets the overlay go. */
    private void tap(View control) {
        View loading = activity.findViewById(R.id.loadingView);
        control.performClick();
        Backend.idleUntil(() -> loading.isShown() && text(loading, "执行成功") != null);
        // One second of main-looper time lets the overlay leave, so the next tap's wait cannot
        // match this tap's success text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private JSONObject gatewayDevice(long uuid) {
        // Reads the live server state without locking; callers that change a device hold the state
        // lock, and device() takes it too.
        for (Object device : backend.server.state.getJSONObject("gateways").getJSONObject("GW0001").getJSONArray("devices")) {
            if (((JSONObject) device).getLongValue("uuid") == uuid) {
                return (JSONObject) device;
            }
        }
        throw new AssertionError("no device " + uuid);
    }

    private JSONObject device(long uuid) {
        synchronized (backend.server.state) {
            // The clone is taken under the lock, so assertions read the device's fields as they
            // were at that moment.
            return (JSONObject) gatewayDevice(uuid).clone();
        }
    }

    private static boolean isOn(View row) {
        // A row counts as on only when its switch shows this drawable; any other background reads
        // as off.
        return background(row.findViewById(R.id.btn_turn)) == R.mipmap.intelligent_visitor_car;
    }

    /** The device's panel row (the tabs above show the same words). */
    private View row(String name) {
        return Views.row(activity.findViewById(R.id.vp_zg_dev_panel), name);
    }
}
