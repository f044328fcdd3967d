/*
 * Tests that each tap on a switch is sent to the back-end and stored in the user's row. The stored
 * value is loaded into AppConfig at the next sign-in. A refused change leaves the screen showing
 * the stored value. isOn compares a button's background with the "on" drawable, flip taps a button
 * and waits for the reply toast, and storedSwitch reads the value the fake server keeps.
 */
package com.garraro.wlj.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Message do-not-disturb: two switches over one msgSwitch (0 both on, 1 message only, 2 alarm only, 3 none). */
@RunWith(RobolectricTestRunner.class)
public class MessageFreeActivityTest {

    @Rule
    public Backend backend = new Backend();

    private MessageFreeActivity screen;

    /**
     * A button counts as on when its background shares a constant state with
     * intelligent_visitor_car. The Drawable objects are not compared directly, because each
     * getDrawable call returns a new object.
     */
    private boolean isOn(int id) {
        View button = screen.findViewById(id);
        return button.getBackground().getConstantState()
                .equals(screen.getResources().getDrawable(R.mipmap.intelligent_visitor_car).getConstantState());
    }

    private void flip(int id, String toast) {
        // The reset comes first so that a toast left from an earlier flip cannot end the wait at
        // once. The final idle runs anything the reply posted after its toast.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        Backend.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int storedSwitch() {
        synchronized (backend.server.state) {
            // Row 0 of users is the signed-in account, the same row the second test removes.
            return backend.server.state.getJSONArray("users").getJSONObject(0).getIntValue("msgSwitch");
        }
    }

    @Test
    public void theSwitchesAreSavedAndKeptAtTheNextLogin() {
        Backend.signIn("13800000001", "123456");
        screen = Robolectric.buildActivity(MessageFreeActivity.class).setup().get();
        assertEquals(true, isOn(R.id.btn_message));
        assertEquals(true, isOn(R.id.btn_alarm));

        // Worked trace: 0 with message turned off gives 2 (alarm only), then alarm off gives 3
        // (none), then message back on gives 1 (message only).
        flip(R.id.btn_message, "设置成功");
        assertEquals(2, storedSwitch());
        flip(R.id.btn_alarm, "设置成功");
        assertEquals(3, storedSwitch());
        flip(R.id.btn_message, "设置成功");
        assertEquals(1, storedSwitch());

        // Signing in again loads msgSwitch 1 from the server into AppConfig. A new screen then
        // draws message on and alarm off from that value.
        Backend.signIn("13800000001", "123456");
        assertEquals(1, AppConfig.mCfigBean.getMsgSwitch());
        screen = Robolectric.buildActivity(MessageFreeActivity.class).setup().get();
        assertEquals(true, isOn(R.id.btn_message));
        assertEquals(false, isOn(R.id.btn_alarm));
    }

    @Test
    public void aRefusedChangeRedrawsTheStoredState() {
        Backend.signIn("13800000001", "123456");
        screen = Robolectric.buildActivity(MessageFreeActivity.class).setup().get();
        // The account is gone on the back-end (cancelled on another phone), so the change is refused.
        synchronized (backend.server.state) {
            backend.server.state.getJSONArray("users").remove(0);
        }

        flip(R.id.btn_alarm, "设置失败");
        // After the refusal the alarm switch is drawn on again, and AppConfig keeps 0, the
        // server's last accepted value.
        assertEquals(true, isOn(R.id.btn_alarm));
        assertEquals(0, AppConfig.mCfigBean.getMsgSwitch());
    }
}
