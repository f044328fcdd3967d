/*
 * Signs in, goes from the account security screen to the account cancel screen, and checks that
 * cancelling is refused until the agreement box is ticked. Once the box is ticked, the cancel
 * succeeds. The server's user list must no longer hold id 2, and a fresh login with the same
 * credentials must answer rstCode 1001.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account cancel, opened from account security: refused until the agreement is ticked, then the user is gone. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancelActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theTickedCancelRemovesTheUserAndTheLoginFails() {
        Backend.signIn("13800000002", "123456");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // Backend.click's overload here takes the activity and a view id.
        click(security, R.id.rl_account_cancel);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AccountCancelActivity cancel = Robolectric.buildActivity(AccountCancelActivity.class, intent).setup().get();

        click(cancel, R.id.btn_account_cancel);
        // Cancelling without the tick is refused at once, before any request is made.
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());

        click(cancel, R.id.iv_agree);
        click(cancel, R.id.btn_account_cancel);
        Backend.idleUntil(() -> "帐号注销成功".equals(ShadowToast.getTextOfLatestToast()));
        // The users array is shared with the server thread, so it is scanned under the state lock;
        // no entry may keep id 2.
        synchronized (backend.server.state) {
            for (Object user : backend.server.state.getJSONArray("users")) {
                assertNotEquals(2, ((JSONObject) user).getIntValue("id"));
            }
        }
        // Backend.call runs the API with its handler h and hands back the JSON answer, so the
        // login is checked directly, without the UI.
        assertEquals(1001, Backend.call(h -> SmartHomeAPI.login("13800000002", "123456", h)).getIntValue("rstCode"));
    }
}
