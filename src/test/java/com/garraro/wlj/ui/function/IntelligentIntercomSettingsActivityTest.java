/*
 * Checks the intercom settings screen. The call switch is changed in the SIP cloud through the
 * server and mirrored in local preferences, while the image switch is stored only on the phone.
 * The open helper seeds the SIP account id, uuid and an enabled call switch before the screen is
 * built, so the screen starts from that state. A failed or offline attempt leaves both switches as
 * they were.
 */
package com.garraro.wlj.ui.function;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntelligentIntercomSettingsActivityTest {

    /**
     * Name of the preference file that holds the screen's SIP settings. Every read and write here
     * passes it to SPUtils.
     */
    private static final String SIP = "dnake_yunduijiang";

    @Rule
    public Backend backend = new Backend();

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Writes the preferences before building the activity, so they are in place when it is
     * created.
     */
    private IntelligentIntercomSettingsActivity open(int appUserId, String uuid) {
        SPUtils.setParam(mContext, SIP, "dnake_share_app_user_id", appUserId);
        SPUtils.setParam(mContext, SIP, "dnake_share_app_uuid", uuid);
        SPUtils.setParam(mContext, SIP, "dnake_share_app_sip_switch", 1);
        return Robolectric.buildActivity(IntelligentIntercomSettingsActivity.class).setup().get();
    }

    @Test
    public void theCallSwitchIsSetInTheSipCloudAndTheImageSwitchOnThePhone() {
        IntelligentIntercomSettingsActivity settings = open(5001, "sip-uuid-5001");
        // Waits for any toast, then checks the success text. The call switch must now be 0 both in
        // the local preference and in the server's sip record for this phone number.
        click(settings.findViewById(R.id.btn_call));
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SPUtils.getParam(mContext, SIP, "dnake_share_app_sip_switch", -1));
        synchronized (backend.server.state) {
            assertEquals(0, backend.server.state.getJSONObject("sip").getJSONObject("13800000001").getIntValue("sipSwitch"));
        }

        // Clears toasts so the next check sees only the image switch's toast. That toast is
        // checked without waiting, because the image switch does not go through the server.
        ShadowToast.reset();
        click(settings.findViewById(R.id.rl_image));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, SPUtils.getParam(mContext, SIP, "dnake_share_app_image_switch", false));
    }

    @Test
    public void anUnknownSipAccountFailsAndTheSwitchStaysOn() {
        // The server does not know this account id and uuid. The tap shows "setting failed" and
        // the local switch stays 1.
        IntelligentIntercomSettingsActivity settings = open(0, "");
        click(settings.findViewById(R.id.rl_call));
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SPUtils.getParam(mContext, SIP, "dnake_share_app_sip_switch", -1));

        // Still on, so the next tap, with the account known, turns it off.
        SPUtils.setParam(mContext, SIP, "dnake_share_app_user_id", 5001);
        SPUtils.setParam(mContext, SIP, "dnake_share_app_uuid", "sip-uuid-5001");
        // Clearing toasts makes the wait below end on this tap's toast rather than on the earlier
        // failure.
        ShadowToast.reset();
        click(settings.findViewById(R.id.rl_call));
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, SPUtils.getParam(mContext, SIP, "dnake_share_app_sip_switch", -1));
    }

    @Test
    public void withoutANetworkNeitherSwitchChanges() {
        IntelligentIntercomSettingsActivity settings = open(5001, "sip-uuid-5001");
        // Removes the active network. Both taps then end on the "network unavailable" toast, and
        // neither the local switches nor the server's sipSwitch change.
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(settings.findViewById(R.id.btn_call));
        click(settings.findViewById(R.id.btn_image));
        assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SPUtils.getParam(mContext, SIP, "dnake_share_app_sip_switch", -1));
        assertEquals(false, SPUtils.getParam(mContext, SIP, "dnake_share_app_image_switch", false));
        synchronized (backend.server.state) {
            assertEquals(1, backend.server.state.getJSONObject("sip").getJSONObject("13800000001").getIntValue("sipSwitch"));
        }
    }

    /** Clicks as a user does; idling lets ButterKnife's click debouncer take clicks again. */
}
