/*
 * Feeds notices into MyApplication.mDongAccountProxy.onCall as the Dong SDK would and checks what
 * the app does with each. Some are broadcast to the home screen, a current call opens the video
 * screen, a call with no device data is given up after ten seconds, and other types show a dialog.
 * Every test first signs in and opens the tabs through home, so the device list is loaded before
 * any notice arrives.
 */
package com.garraro.wlj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.garraro.wlj.ui.function.VideoViewActivity;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The Dong SDK's account callbacks, called as the SDK calls them. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Shadow of the test application, where broadcasts, registered receivers and started
     * activities are recorded.
     */
    private final ShadowApplication mApp = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Builds a one-item list the way the SDK passes it, with the notice type in alarmTye and its
     * text in msg. It then idles the main looper so whatever the callback posts runs before the
     * test reads the result.
     */
    private static void onCall(int type, String msg) {
        DeviceInfo deviceInfo = new DeviceInfo(new InfoDevice(1002));
        deviceInfo.alarmTye = type;
        deviceInfo.msg = msg;
        ArrayList<DeviceInfo> list = new ArrayList<>();
        list.add(deviceInfo);
        MyApplication.mDongAccountProxy.onCall(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK's call text: the time after the third '<', then the state and the calling station. */
    private static String callFrom(String station, long millis) {
        // The result is the fixed prefix, the timestamp as yyyy-MM-dd HH:mm:ss, then >|0| and the
        // station, ending for example in >|0|1002.
        return "门口机<1栋1单元门<呼叫<" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)) + ">|0|" + station;
    }

    private void home() {
        // Signs in, opens the tabs screen and waits until AppConfig.mDeviceInfoLIst holds three
        // devices.
        Backend.signIn("13800000001", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.idleUntil(() -> AppConfig.mDeviceInfoLIst.size() == 3);
    }

    @Test
    public void invitationAndHouseChangesReachTheHomeScreen() {
        home();
        onCall(108, "");
        onCall(109, "");
        List<String> actions = new ArrayList<>();
        for (Intent intent : mApp.getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        // Both actions must have been broadcast, and each must have a registered receiver.
        assertEquals(true, actions.contains("ACTION_INVITE_CHANGE") && actions.contains("ACTION_HOUSE_CHANGE"));
        assertFalse(mApp.getReceiversForIntent(new Intent("ACTION_INVITE_CHANGE")).isEmpty());
        assertFalse(mApp.getReceiversForIntent(new Intent("ACTION_HOUSE_CHANGE")).isEmpty());
    }

    @Test
    public void aCallOpensTheCallingStationOnceTheDevicesAreKnown() {
        home();
        // Logs the SDK in, so that DongConfiguration.mUserInfo is set and the device flag is true
        // before any call arrives.
        DongSDKProxy.initDongAccount(MyApplication.mDongAccountProxy);
        DongSDKProxy.login("13800000001", "123456");
        Backend.idleUntil(() -> DongConfiguration.mUserInfo != null && AppConfig.mIsHaveSdkDevice);

        // A call stamped two hours back starts nothing; one stamped now opens the video screen for
        // station 1002.
        onCall(8, callFrom("1002", System.currentTimeMillis() - 2 * 3600 * 1000));
        assertNull(mApp.getNextStartedActivity());
        onCall(8, callFrom("1002", System.currentTimeMillis()));
        Intent video = mApp.getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1002", video.getBundleExtra("INTENT_BUNDLE_KEY").getString("BUNDLE_DEVICE_ID"));
    }

    @Test
    public void aCallStopsWaitingForTheDevicesAfterTenSeconds() {
        home();
        onCall(8, callFrom("1002", System.currentTimeMillis()));
        // Eleven seconds passes the ten-second wait while mIsHaveSdkDevice is still false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("获取设备信息超时", ShadowToast.getTextOfLatestToast());
        // Setting the flag only after the timeout, then idling five more seconds, checks that the
        // abandoned call never opens the video screen late.
        AppConfig.mIsHaveSdkDevice = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(mApp.getNextStartedActivity());
    }

    @Test
    public void anyOtherNoticeShowsItsDialog() {
        home();
        onCall(106, "1栋1单元101 烟感报警");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("报警信息", shadowOf(dialog).getTitle().toString());
        assertEquals("1栋1单元101 烟感报警", shadowOf(dialog).getMessage().toString());
    }
}
