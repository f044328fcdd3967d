/*
 * Tests the Huawei push path. With consent stored, the splash screen's registration must save a
 * token both in SPUtils and in DongPushMsgManager's push info list. A renewed token from
 * HwPushMsgServices must then replace it in both places. The second test hands a call-request
 * message to ProcessPushMsgProxy from the push service and expects the splash to be started.
 */
package com.melvirex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.garraro.wlj.Backend;
import com.garraro.wlj.LogoSplashActivity;
import com.garraro.wlj.util.SPUtils;
import com.melsatra.jnisdk.InfoPush;
import com.melvirex.message.ProcessPushMsgProxy;
import com.melvirex.receiver.HwPushMsgServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DongPushMsgManagerTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Returns the token of the push info entry whose type is 9, or null when there is no such
     * entry.
     */
    private static String huaweiToken() {
        for (InfoPush infoPush : DongPushMsgManager.getPushInfoList()) {
            if (infoPush.type == 9) {
                return infoPush.token;
            }
        }
        return null;
    }

    /** On a Huawei phone the splash registers with HMS once the user has agreed; the token is what the Dong cloud gets. */
    @Test
    public void aHuaweiPhoneRegistersForPushAfterConsent() {
        ShadowBuild.setManufacturer("HUAWEI");
        // mHWInfoPush is static, so it is cleared here to keep registration from an earlier test
        // from carrying over into this one.
        DongPushMsgManager.mHWInfoPush = null;
        SPUtils.setParam("ACCEPT_AGREE", true);
        Robolectric.buildActivity(LogoSplashActivity.class).setup();
        Backend.idleUntil(() -> !"".equals(SPUtils.getParam("huawei_token", "")));
        assertEquals(SPUtils.getParam("huawei_token", ""), huaweiToken());

        Robolectric.setupService(HwPushMsgServices.class).onNewToken("token-renewed");
        assertEquals("token-renewed", SPUtils.getParam("huawei_token", ""));
        assertEquals("token-renewed", huaweiToken());
    }

    /** A call request pushed while no screen is open brings up the splash from the push service. */
    @Test
    public void aCallRequestWithNoScreenOpenOpensTheSplash() {
        ProcessPushMsgProxy.processPushMsg(Robolectric.setupService(HwPushMsgServices.class), "您有一条新的通话请求，请注意接听:).");
        assertEquals(LogoSplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
