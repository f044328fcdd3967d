package com.garraro.wlj.ui.account;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dnake.evertalk.service.SmartHomeService;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** After a login the SIP account comes from the SIP cloud and the SIP service starts with it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivitySipTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aLoginOnAXiaomiPhoneFetchesTheSipAccountWithItsPushIdAndStartsTheService() {
        // The manufacturer is set before the screen is built, and the push token checked at the
        // end is the one stored under xiaomi_regid.
        ShadowBuild.setManufacturer("Xiaomi");
        SPUtils.setParam("FIRST_OPEN", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement box is ticked before login.
        click(login.findViewById(R.id.tv_accept_agree));
        login.mEtUserName.setText("13800000001");
        login.mEtPassword.setText("123456");
        click(login.findViewById(R.id.btn_login));

        // Peeking leaves the service intent queued for getNextStartedService below.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SmartHomeService.class.getName(), service.getComponent().getClassName());
        assertEquals("10015001", service.getStringExtra("name"));
        assertEquals("s5001", service.getStringExtra("psw"));
        // The SIP user id and uuid are read from the dnake_yunduijiang preferences file, not the
        // one SPUtils.getParam(key, default) reads.
        assertEquals(5001, SPUtils.getParam(login, "dnake_yunduijiang", "dnake_share_app_user_id", 0));
        assertEquals("sip-uuid-5001", SPUtils.getParam(login, "dnake_yunduijiang", "dnake_share_app_uuid", ""));
        synchronized (backend.server.state) {
            JSONObject account = backend.server.state.getJSONObject("sip").getJSONObject("13800000001");
            assertEquals(SPUtils.getParam("xiaomi_regid", "-"), account.getString("pushToken"));
            assertEquals("3", account.getString("pushType"));
        }
    }

    /** Clicks as a user does; idling lets ButterKnife's click debouncer take clicks again. */
}
