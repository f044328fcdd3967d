/*
 * Checks the door-opening screen, reached from the home screen's door icon, against the in-process
 * server. The door SDK must be logged in and its user info present before the home screen is
 * built. The test then waits until three stations are loaded into AppConfig.mDeviceInfoLIst.
 * Opening an online station must show the success toast and append an unlock record, with that
 * station's name, to the server's shared state. Tapping an offline station is refused at once. A
 * second account with no stations hides the list.
 */
package com.garraro.wlj.ui.home;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DongSDKProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenDoorActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void anOnlineStationOpensAndTheOpeningIsRecorded() {
        Backend.signIn("13800000001", "123456");
        // The SDK account proxy is set before logging in, and the wait below holds the test until
        // DongConfiguration.mUserInfo is filled.
        DongSDKProxy.initDongAccount(MyApplication.mDongAccountProxy);
        DongSDKProxy.login("13800000001", "123456");
        Backend.idleUntil(() -> DongConfiguration.mUserInfo != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idleUntil(() -> AppConfig.mDeviceInfoLIst.size() == 3);
        click(main.findViewById(R.id.iv_door));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OpenDoorActivity open = Robolectric.buildActivity(OpenDoorActivity.class, next).setup().get();

        RecyclerView list = open.findViewById(R.id.crv_device);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The three rows match the three stations that AppConfig.mDeviceInfoLIst was waited for.
        assertEquals(3, list.getChildCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_device_name)).getText()).append(',');
        }
        assertEquals("东门,1栋1单元门,西门,", names.toString());

        int before;
        // The server state is shared with the server's thread, so it is read under its lock; the
        // size before the tap is the baseline for the next check.
        synchronized (backend.server.state) {
            before = backend.server.state.getJSONArray("unlockRecords").size();
        }
        click(list.getChildAt(0).findViewById(R.id.iv_device));
        Backend.idleUntil(() -> "门开了".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.server.state) {
            assertEquals(before + 1, backend.server.state.getJSONArray("unlockRecords").size());
            // The new record sits at the old size as its index, which shows it was appended at the
            // end.
            assertEquals("东门", backend.server.state.getJSONArray("unlockRecords").getJSONObject(before).getString("deviceName"));
        }

        click(list.getChildAt(2).findViewById(R.id.iv_device));
        // No wait is needed here: the offline refusal toast is already shown when click returns.
        assertEquals("设备离线了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noStationsHidesTheList() {
        // This account has no stations, so the screen ends with the device list GONE.
        Backend.signIn("13800000004", "123456");
        OpenDoorActivity open = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
        Backend.idleUntil(() -> open.findViewById(R.id.crv_device).getVisibility() == View.GONE);
    }

    /** Clicks as a user does; idling lets ButterKnife's click debouncer take clicks again. */
}
