/*
 * Exercises the home tab of the main screen against the Backend rule's server. It covers the house
 * and community shown, the news ticker and banner pictures, the lease-end reminder dialog, the
 * invitation popup, the function grid, the record cards and the guide entries. Tests that need
 * particular data change backend.server.state under its lock before the screen starts. startHome
 * signs in or stays a guest, builds MainActivity and waits until the village name is filled. The
 * helpers read views, switch tabs, tap grid entries and take one started intent at a time.
 */
package com.garraro.wlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.ui.account.LoginActivity;
import com.garraro.wlj.ui.community.CommunityFunctionActivity;
import com.garraro.wlj.ui.function.CommunityNoticeActivity;
import com.garraro.wlj.ui.function.CommunityPhoneActivity;
import com.garraro.wlj.ui.function.EagleEyeMonitoringActivity;
import com.garraro.wlj.ui.function.FamilyCareSettingsActivity;
import com.garraro.wlj.ui.function.IntelligentIntercomActivity;
import com.garraro.wlj.ui.function.IntelligentVisitorActivity;
import com.garraro.wlj.ui.function.SmartHomeActivity;
import com.garraro.wlj.ui.function.VisitorPictureActivity;
import com.garraro.wlj.ui.home.ActivityRecommendationActivity;
import com.garraro.wlj.ui.home.PicJumpActivity;
import com.garraro.wlj.ui.record.AlarmRecordActivity;
import com.garraro.wlj.ui.record.CareRecordActivity;
import com.garraro.wlj.util.MenuHelper;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * A fresh backend for each test; a test may change its server state before the screen starts.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by startHome; every helper below reads views from it, so startHome must run first.
     */
    private MainActivity main;

    /** The main screen as the login opens it, on its home tab, once the stand-in has answered. */
    private void startHome(String mobile) {
        // A null mobile leaves the app signed out, which the guest test uses.
        if (mobile != null) {
            Backend.signIn(mobile, "123456");
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The village name is empty until the house answer is shown, so any text, including the
        // no-house label, marks the screen as loaded.
        Backend.idleUntil(() -> text(R.id.tv_village_name).length() > 0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String ticker() {
        ViewGroup ticker = main.findViewById(R.id.vbv_information);
        // The shown line is the last child (the next one waits hidden below it).
        return ((TextView) ticker.getChildAt(ticker.getChildCount() - 1).findViewById(R.id.tv_information_content)).getText().toString();
    }

    /**
     * Takes the oldest activity started since the last call, or null if there is none; each call
     * uses up one intent.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void showTab(int tab) {
        ((RadioGroup) main.findViewById(R.id.rg_tabs)).check(tab);
        // Idling the main looper lets the fragment change from the tab switch run before views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the RecyclerView's laid-out children are searched, so an entry scrolled out of view
     * fails as missing.
     */
    private void clickGridItem(String name) {
        RecyclerView grid = main.findViewById(R.id.rv_function);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.desc)).getText().toString().equals(name)) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + name + " on the home grid");
    }

    @Test
    public void savedHouseCommunityTickerAndBannerLinkingToItsPage() {
        // The state is changed under its own lock and before the screen starts, so the very first
        // requests see the change.
        synchronized (backend.server.state) {
            // the linked picture is a .png
            backend.server.state.getJSONArray("pictures").getJSONObject(2).put("format", ".png");
            // The picture's bytes are also put under the .png name, so the changed format still
            // finds a file.
            backend.server.pictures.put("1-1-1.png", backend.server.pictures.get("1-1-1.jpg"));
        }
        // Saves 102 as ROOM_ID before startup; the wait below checks that the home picks this
        // saved room as AppConfig.mHouse.
        SPUtils.setParam("ROOM_ID", "1", 102);
        startHome("13800000001");
        Backend.idleUntil(() -> AppConfig.mHouse.getRoomId() == 102 && ticker().equals("停水通知"));
        assertEquals("示例社区", text(R.id.tv_village_name));

        // The pictures are saved as they arrive and shown the next time the home tab shows.
        File folder = new File(MyApplication.mSaveFileRootPath + "/HomeImage1");
        // Three files in the folder means every banner picture was saved; the banner reads them
        // only when the home tab shows again, hence switching away and back.
        Backend.idleUntil(() -> folder.list() != null && folder.list().length == 3);
        showTab(R.id.rb_record_tab);
        showTab(R.id.rb_home_tab);
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_home_head)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // With page 1 current and the looper idled, the pager keeps pages 0 to 2 laid out, so
        // every picture is a child that can be clicked.
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // Each click's intent is taken at once; clicks that start nothing yield null and are
        // skipped.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent intent = next();
            if (intent != null) {
                started.add(intent);
            }
        }
        assertEquals("only the picture with a click URL opens a page", 1, started.size());
        assertEquals(PicJumpActivity.class.getName(), started.get(0).getComponent().getClassName());
        String url = AppConfig.SERVER_URL + "pages/guide.html";
        assertEquals(url, started.get(0).getStringExtra("CLICK_URL"));

        // Building PicJumpActivity from the started intent shows that its WebView loads the
        // CLICK_URL extra.
        PicJumpActivity page = Robolectric.buildActivity(PicJumpActivity.class, started.get(0)).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_pic_jump)).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void tenantHouseEndingWithinAWeekIsRemindedUntilNoMoreReminders() {
        Calendar in3Days = Calendar.getInstance();
        // Three days ahead falls within the week that triggers the reminder, and the yyyy-MM-dd
        // format matches the date the dialog shows.
        in3Days.add(Calendar.DAY_OF_MONTH, 3);
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(in3Days.getTime());
        synchronized (backend.server.state) {
            // 王芳 rents 101 and owns 201.
            backend.server.state.getJSONArray("members").getJSONObject(2).put("residenceTime", end);
        }
        startHome("13800000003");
        // The dialog appears only after the house list arrives, so the test waits for it.
        Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Only the rented room that ends soon is listed; the owned room 201 must not be.
        assertTrue(message, message.contains("示例社区一区1栋1单元101室") && message.contains(end));
        assertFalse(message, message.contains("201室"));
        Button noMore = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("不再提醒", noMore.getText().toString());
        // The buttons' text is the size of the dimension (it was scaled by the density twice).
        assertEquals(main.getResources().getDimension(R.dimen.text_size_5), noMore.getTextSize(), 0.01);
        // The no-more-reminders button saves the choice, and idling lets its handler run before
        // the next start.
        noMore.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The next start reads the saved house list again: no reminder for 101 any more.
        ShadowAlertDialog.reset();
        // A second main screen with the same saved state; no reminder dialog may appear during its
        // setup.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutAHouseTheHomeShowsNoHouseAndTheDefaultBanner() {
        // This account has no house, so the home shows the no-house label, a placeholder ticker
        // line and a single default banner page.
        startHome("13800000004");
        assertEquals("暂无房屋", text(R.id.tv_village_name));
        assertEquals("暂无", ticker());
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_home_head)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());
    }

    @Test
    public void invitationsPopUpAndAreRejectedOrAccepted() {
        // 张伟 invites 赵强 (no house) into his rooms 101 and 102.
        for (String room : new String[]{"101", "102"}) {
            // The invitations are created through the API before the invitee's screen starts, so
            // they are waiting when it loads; each call must report result true.
            JSONObject answer = Backend.call(h -> SmartHomeAPI.addRoomUser("1", room, "4", "3", "9999-12-30", h));
            assertTrue(answer.getBooleanValue("result"));
        }
        startHome("13800000004");
        // The popup opens only after the server answers, so the test waits for it.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.lv_invitation);
        // Idling lets the ListView lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        assertEquals("示例社区-一区-1栋-1单元-101室", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_house_name)).getText().toString());

        // Rejecting the 101 invitation removes its row but keeps the popup open for the other one,
        // and the home still has no house.
        rows.getChildAt(0).findViewById(R.id.btn_reject).performClick();
        Backend.idleUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        assertEquals("暂无房屋", text(R.id.tv_village_name));

        // After the reject, the 102 invitation is row 0; accepting it closes the popup and makes
        // 102 the current house.
        rows.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        Backend.idleUntil(() -> !popup.isShowing() && AppConfig.mHouse != null);
        assertEquals(102, AppConfig.mHouse.getRoomId());
        assertEquals("示例社区", text(R.id.tv_village_name));
        // The server must hold exactly one member row for uid 4, in room 102; the rejected
        // invitation left no row.
        synchronized (backend.server.state) {
            int invited = 0;
            for (Object row : backend.server.state.getJSONArray("members")) {
                if (((JSONObject) row).getIntValue("uid") == 4) {
                    invited++;
                    assertEquals(102, ((JSONObject) row).getIntValue("roomId"));
                }
            }
            assertEquals(1, invited);
        }
    }

    @Test
    public void functionGridOpensEachScreenOrSaysTheServiceIsNotOpen() {
        startHome("13800000001");
        // A LinkedHashMap keeps the taps in insertion order, and each key labels its assertion on
        // failure.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("智能对讲", IntelligentIntercomActivity.class);
        screens.put("物业公告", CommunityNoticeActivity.class);
        screens.put("访客留影", VisitorPictureActivity.class);
        screens.put("常用电话", CommunityPhoneActivity.class);
        screens.put("小区监控", EagleEyeMonitoringActivity.class);
        screens.put("智慧访客", IntelligentVisitorActivity.class);
        screens.put("亲人关怀", FamilyCareSettingsActivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            clickGridItem(screen.getKey());
            assertEquals(screen.getKey(), screen.getValue().getName(), next().getComponent().getClassName());
        }

        // 物业报修 and 社区团购 put on the home page (as the editor saves them).
        List<FunctionItem> services = MenuHelper.getPreferPropertyServicesList();
        // Entries 8 and 9 of the preferred service list are saved as the home list, and the
        // broadcast makes the home grid reload so the loop below can tap them by name.
        MenuHelper.savePreferApplicationList(services.subList(8, 10));
        main.sendBroadcast(new Intent("refreshMainListData"));
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : new String[]{"物业报修", "社区团购"}) {
            ShadowToast.reset();
            clickGridItem(name);
            // These services are not enabled for this community, so a tap only shows a toast and
            // starts nothing.
            assertEquals("此小区暂未开通此服务", ShadowToast.getTextOfLatestToast());
            assertNull(next());
        }

        // 智能家居 never stays on the home grid (the grid resets the menu when it holds it); its item opens the smart home.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The home fragment is the first one the manager holds; its onItemClick is called directly
        // with item 7 because no grid view holds that entry.
        home.onItemClick(null, services.get(7), 7, 0);
        assertEquals(SmartHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void alarmAndCareCardsOpenTheirRecordsAndNeedAHouse() {
        // A resident without a house gets a toast and no screen from both record cards.
        startHome("13800000004");
        for (int card : new int[]{R.id.ll_alarm_information, R.id.ll_care_record}) {
            ShadowToast.reset();
            Backend.click(main, card);
            assertEquals("您还没有房屋", ShadowToast.getTextOfLatestToast());
            assertNull(next());
        }
        // Calling startHome again replaces main with a screen for a resident who has a house, so
        // the cards now open their record screens.
        startHome("13800000001");
        Backend.click(main, R.id.ll_alarm_information);
        assertEquals(AlarmRecordActivity.class.getName(), next().getComponent().getClassName());
        Backend.click(main, R.id.ll_care_record);
        assertEquals(CareRecordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aGuestTappingAFunctionIsSentToLogin() {
        // As a guest, any function tap goes to LoginActivity instead of the function.
        startHome(null);
        clickGridItem("物业公告");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void guideAndActivityEntriesOpenTheirScreens() {
        startHome("13800000001");
        // The announcement entry opens CommunityFunctionActivity, whose title and WebView URL come
        // from the intent it was started with.
        main.findViewById(R.id.ll_property_announcement).performClick();
        Intent guide = next();
        assertEquals(CommunityFunctionActivity.class.getName(), guide.getComponent().getClassName());
        CommunityFunctionActivity page = Robolectric.buildActivity(CommunityFunctionActivity.class, guide).setup().get();
        assertEquals("新手指南", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(AppConfig.SERVER_URL + "pages/guide.html",
                shadowOf((WebView) page.findViewById(R.id.wv_function)).getLastLoadedUrl());

        main.findViewById(R.id.ll_activity_recommended).performClick();
        // ButterKnife's click debouncing lets the next click through once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityRecommendationActivity.class.getName(), next().getComponent().getClassName());
    }
}
