/*
 * Tests the settings screen's entry rows and its logout under Robolectric. tap clicks a view,
 * drains the main looper and returns the activity that click started, or null if none started.
 * assertOpens and assertRefused build on tap: the first expects a given screen, the second expects
 * no start and a given toast. The logout test signs in to both the backend and the intercom SDK
 * and confirms the dialog. It then checks that the service stopped, the SDK's device cache is
 * empty, the login flag, user and house are cleared, the login screen opened and settings
 * finished.
 */
package com.garraro.wlj.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.dnake.evertalk.service.SmartHomeService;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.account.LoginActivity;
import com.garraro.wlj.util.SPUtils;
import com.melsatra.dongsdk.DongSDKProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: its entries, the checks of the house rows, and the logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Used both to get system services and, through its shadow, to read the activities and
     * services started or stopped.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity settings;

    private Intent tap(int id) {
        settings.findViewById(id).performClick();
        // Click handlers may post their work to the main looper; idling first makes a start
        // request visible before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, int row) {
        assertEquals(screen.getName(), tap(row).getComponent().getClassName());
    }

    private void assertRefused(String toast, int row) {
        // Reset so that a toast from an earlier row cannot satisfy this row's check.
        ShadowToast.reset();
        assertNull(tap(row));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Backend.signIn("13800000001", "123456");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertOpens(AccountSecurityActivity.class, R.id.rl_account_and_security);
        assertOpens(CallSettingActivity.class, R.id.rl_call_setting);
        assertOpens(MessageFreeActivity.class, R.id.rl_message_free);
        assertOpens(AppShareActivity.class, R.id.rl_share);
        assertOpens(AboutActivity.class, R.id.rl_about);
    }

    @Test
    public void theHouseRowsAreRefusedWithoutNetworkOrHouse() {
        // This resident has no house, so both house rows refuse with the no-house toast while the
        // network is still up.
        Backend.signIn("13800000004", "123456");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertRefused("您还没有房屋", R.id.rl_call_setting);
        assertRefused("您还没有房屋", R.id.rl_message_free);

        // With no active network the network toast appears even though the user still has no
        // house, so the screen checks the network before the house.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertRefused("网络连接不可用", R.id.rl_call_setting);
        assertRefused("网络连接不可用", R.id.rl_message_free);
    }

    @Test
    public void logoutAfterItsDialogLeavesTheCloudsAndOpensLogin() {
        Backend.signIn("13800000001", "123456");
        DongSDKProxy.login("13800000001", "123456");
        // Waits until the SDK login has filled the device cache, so its being empty after logout
        // shows that logout cleared it.
        Backend.idleUntil(() -> !DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
        // Set to true so that its reset to false by logout can be observed.
        SPUtils.setParam("IS_LOGIN", true);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // The logout button only opens the confirmation dialog; nothing starts until the dialog's
        // positive button is pressed.
        assertNull(tap(R.id.btn_login_out));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The user is still set before confirming, so the null checks below show the effect of the
        // confirmation.
        assertTrue(AppConfig.mUser != null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SmartHomeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
        assertFalse((Boolean) SPUtils.getParam("IS_LOGIN", true));
        assertNull(AppConfig.mUser);
        assertNull(AppConfig.mHouse);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
