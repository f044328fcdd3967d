/*
 * Walks one new phone through Dong SDK registration: a query, a failed login, setting the secret,
 * a second query, then a login that succeeds both in the SDK and in the app's own API. Callbacks
 * on the register and account proxies append text events to mEvents. await waits for one event and
 * consumes it, so the steps must run in this order.
 */
package com.garraro.wlj.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.api.SmartHomeAPI;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Registration goes through the Dong cloud, and the registered phone then logs in with its password. */
@RunWith(RobolectricTestRunner.class)
public class DongRegisterTest {

    private static final String PHONE = "13900000009";

    @Rule
    public Backend backend = new Backend();

    /**
     * Events written by the callbacks and consumed by await, such as query 0, or user followed by
     * an id.
     */
    private final List<String> mEvents = new ArrayList<>();

    /**
     * Records each answer's reason code as "query n" or "secret n".
     */
    private final AbstractDongCallbackProxy.DongRegisterCallbackImp mRegister = new AbstractDongCallbackProxy.DongRegisterCallbackImp() {
        @Override
        public int onQueryUser(int nReason) {
            mEvents.add("query " + nReason);
            return 0;
        }

        @Override
        public int onSetSecret(int nReason) {
            mEvents.add("secret " + nReason);
            return 0;
        }
    };

    private final AbstractDongCallbackProxy.DongAccountCallbackImp mAccount = new AbstractDongCallbackProxy.DongAccountCallbackImp() {
        @Override
        public int onAuthenticate(InfoUser infoUser) {
            mEvents.add("user " + infoUser.userID);
            return 0;
        }

        @Override
        public int onUserError(int errorNo) {
            mEvents.add("error " + errorNo);
            return 0;
        }
    };

    @Test
    public void aRegisteredPhoneLogsInWithItsPassword() {
        DongSDKProxy.intDongRegister(mRegister);
        DongSDKProxy.initDongAccount(mAccount);
        // A phone not yet known answers query 0, and a login before any password is set answers
        // error 1.
        DongSDKProxy.requestQueryUser(PHONE);
        await("query 0");

        DongSDKProxy.login(PHONE, "secret88");
        await("error 1");

        // Once the secret is set, the same query answers 1.
        DongSDKProxy.requestSetSecret("secret88", PHONE);
        await("secret 0");
        DongSDKProxy.requestQueryUser(PHONE);
        await("query 1");

        DongSDKProxy.login(PHONE, "secret88");
        JSONObject user = null;
        // The user record is read under the same monitor that other code holding
        // backend.server.state takes.
        synchronized (backend.server.state) {
            for (Object each : backend.server.state.getJSONArray("users")) {
                if (PHONE.equals(((JSONObject) each).getString("mobile"))) {
                    user = (JSONObject) each;
                }
            }
        }
        assertEquals("secret88", user.getString("password"));
        await("user " + user.getIntValue("id"));
        assertEquals(1000, Backend.call(h -> SmartHomeAPI.login(PHONE, "secret88", h)).getIntValue("rstCode"));
        DongSDKProxy.unRegisterDongRegisterCallback(mRegister);
    }

    /**
     * Removing the event after the wait means a later await for the same text waits for a new
     * event rather than matching the old one.
     */
    private void await(String event) {
        Backend.idleUntil(() -> mEvents.contains(event));
        assertTrue(mEvents.remove(event));
    }
}
