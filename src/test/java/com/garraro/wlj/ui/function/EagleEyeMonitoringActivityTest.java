/*
 * Checks the camera screen. Authorised cameras and cameras that may not be watched are listed
 * apart, and the user can choose unauthorised ones and apply for them. A user without an ID number
 * is refused, the camera list stays cached until the community's camera index changes, and the
 * agreement link opens its page. The helpers open the screen and read each unauthorised row with
 * its applied mark. They also tap rows and buttons, idling the main looper after a button click.
 * Server records are checked while holding the lock on the server state.
 */
package com.garraro.wlj.ui.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.ComDevWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.account.AgreementActivity;
import com.garraro.wlj.ui.record.VisitingRecordActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EagleEyeMonitoringActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** Opens the screen as the home page does and waits until the community's cameras are listed. */
    static EagleEyeMonitoringActivity open(int cameras) {
        EagleEyeMonitoringActivity screen = VisitingRecordActivityTest.open(UIHelper::showEagleEyeMonitoringActivity,
                EagleEyeMonitoringActivity.class);
        // Waits on the adapter's count rather than on rows on screen, so the caller gets the
        // screen only after the server's reply has filled the list.
        Backend.idleUntil(() -> unauthorized(screen).getAdapter().getCount() == cameras);
        return screen;
    }

    static ListView unauthorized(EagleEyeMonitoringActivity screen) {
        return screen.findViewById(R.id.lv_unauthorized_device);
    }

    /** Name of each listed camera that may not be watched, with "(已申请)" where tv_status shows. */
    private static List<String> rows(EagleEyeMonitoringActivity screen) {
        ListView list = unauthorized(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convert view inflates a fresh row for every item, so rows the
            // list has not laid out are read too.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((ComDevWrapperBean.ComDevice) list.getAdapter().getItem(i)).getName()
                    + (row.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE ? "(已申请)" : ""));
        }
        return rows;
    }

    private static void choose(EagleEyeMonitoringActivity screen, int position) {
        ListView list = unauthorized(screen);
        // Hands the listener a freshly built row and uses the position as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void click(EagleEyeMonitoringActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheCamerasAndAppliesForTheChosenOnes() {
        Backend.signIn("13800000001", "123456");
        EagleEyeMonitoringActivity screen = open(3);
        ListView authorized = screen.findViewById(R.id.lv_authorized_device);
        // This account has one authorised camera and three others. The first of the three already
        // has an application, marked by tv_status.
        assertEquals(1, authorized.getAdapter().getCount());
        assertEquals(List.of("地下车库入口(已申请)", "儿童游乐区", "西门"), rows(screen));

        // With nothing chosen, the apply button only shows a toast asking to choose devices first.
        click(screen, R.id.btn_apply_opening);
        assertEquals("请先选择需要申请开通的设备", ShadowToast.getTextOfLatestToast());

        // Chooses the second and third rows, the two not yet applied for.
        choose(screen, 1);
        choose(screen, 2);
        click(screen, R.id.btn_apply_opening);
        Backend.idleUntil(() -> "您的申请提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.server.state) {
            // Counts user 1's applications with status 1. The one already there plus the two just
            // sent gives 3.
            long applied = backend.server.state.getJSONArray("cameraAuths").stream().map(a -> (JSONObject) a)
                    .filter(a -> a.getIntValue("userId") == 1 && a.getIntValue("status") == 1).count();
            assertEquals(3, applied);
        }
        // A newly opened screen marks all three cameras as applied.
        assertEquals(List.of("地下车库入口(已申请)", "儿童游乐区(已申请)", "西门(已申请)"), rows(open(3)));
    }

    @Test
    public void withoutAnIdNumberTheApplicationIsRefused() {
        Backend.signIn("13800000003", "123456");
        // This account sees four cameras. Applying for one is refused with a dialog asking to
        // complete the ID card details, and no application for user 3 reaches the server.
        EagleEyeMonitoringActivity screen = open(4);
        choose(screen, 0);
        click(screen, R.id.btn_apply_opening);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请先完善身份证信息", shadowOf(dialog).getMessage().toString());
        synchronized (backend.server.state) {
            assertFalse(backend.server.state.getJSONArray("cameraAuths").stream()
                    .anyMatch(a -> ((JSONObject) a).getIntValue("userId") == 3));
        }
    }

    @Test
    public void theCameraListIsKeptUntilTheCameraIndexChanges() {
        Backend.signIn("13800000001", "123456");
        open(3);
        synchronized (backend.server.state) {
            // Renames the camera at index 3 on the server. The reopened screen still shows the old
            // name, so the list is kept between openings.
            backend.server.state.getJSONArray("comDevices").getJSONObject(3).put("name", "西门岗亭");
        }
        assertEquals("西门", rows(open(3)).get(2));

        synchronized (backend.server.state) {
            // After the community's camera index changes and the user signs in again, the test
            // waits for the new name to show in the third row.
            backend.server.state.getJSONArray("communities").getJSONObject(0).put("cameraIndex", 2);
        }
        Backend.signIn("13800000001", "123456");
        EagleEyeMonitoringActivity screen = open(3);
        Backend.idleUntil(() -> rows(screen).get(2).equals("西门岗亭"));
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        Backend.signIn("13800000001", "123456");
        click(open(3), R.id.tv_eagle_eye_agreement);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link passes the agreement's name in the AGREEMENT extra. The agreement screen built
        // from that intent loads AppConfig's test agreement URL.
        assertEquals("鹰眼协议", intent.getStringExtra("AGREEMENT"));
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        WebView page = agreement.findViewById(R.id.wv_agreement);
        assertEquals(AppConfig.PRIVATE_AGREEMENT_TEST_URL, shadowOf(page).getLastLoadedUrl());
    }
}
