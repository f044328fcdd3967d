/*
 * Checks that a stored login made by the splash screen ends with the SIP service started under the
 * phone's SIP account. The test writes the stored-login preferences, builds LogoSplashActivity and
 * advances the main looper. It then waits for a started service and checks the service intent's
 * class, its name extra and the SIP account saved in the dnake_yunduijiang preferences.
 */
package com.garraro.wlj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dnake.evertalk.service.SmartHomeService;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash's automatic login fetches the SIP account and starts the SIP service. */
@RunWith(RobolectricTestRunner.class)
public class LogoSplashActivitySipTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theAutomaticLoginFetchesTheSipAccountAndStartsTheService() {
        // These preferences send the splash down its stored-login path: not a first open, logged
        // in, LOGIN_TYPE true, and a stored username and password.
        SPUtils.setParam("FIRST_OPEN", false);
        SPUtils.setParam("IS_LOGIN", true);
        SPUtils.setParam("LOGIN_TYPE", true);
        SPUtils.setParam("USERNAME", "13800000002");
        SPUtils.setParam("PASSWORD", "123456");
        Robolectric.buildActivity(LogoSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // peekNextStartedService leaves the intent queued, so the wait does not consume it;
        // getNextStartedService below then takes it off the queue.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SmartHomeService.class.getName(), service.getComponent().getClassName());
        assertEquals("10015002", service.getStringExtra("name"));
        assertEquals("10015002", SPUtils.getParam(RuntimeEnvironment.getApplication(), "dnake_yunduijiang", "dnake_share_app_sip_account", ""));
    }
}
