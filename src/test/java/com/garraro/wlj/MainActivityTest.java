/*
 * Drives the main tab screen: switching tabs, opening the door screen, the double back press,
 * keeping one tab after recreation, and sending a guest to login. Tests sign in through Backend or
 * enter as a guest from the login screen, then build MainActivity. The shown helper reads which
 * BaseFragment is visible, and nextStarted reads which screen was started.
 */
package com.garraro.wlj;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.garraro.wlj.ui.account.LoginActivity;
import com.garraro.wlj.ui.base.BaseFragment;
import com.garraro.wlj.ui.fragment.CommunityFragment;
import com.garraro.wlj.ui.fragment.HomeFragment;
import com.garraro.wlj.ui.fragment.MineFragment;
import com.garraro.wlj.ui.fragment.RecordFragment;
import com.garraro.wlj.ui.home.OpenDoorActivity;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Takes and removes the next started activity's intent and returns its class name, so
     * successive calls see successive starts.
     */
    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** The one tab fragment that shows. */
    private static Class<?> shown(MainActivity main) {
        // Fails the test if two BaseFragment instances are visible at once and returns null when
        // none is. Fragments that are not BaseFragment are ignored.
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void theTabsSwitchTheDoorButtonOpensTheDoorsAndBackTwiceExits() {
        Backend.signIn("zhangwei001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shown(main));
        RadioGroup tabs = main.findViewById(R.id.rg_tabs);
        // Each check fires the group's change listener; idling the main looper lets any work the
        // switch posted run before the visible fragment is read.
        tabs.check(R.id.rb_record_tab);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecordFragment.class, shown(main));
        tabs.check(R.id.rb_community_tab);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommunityFragment.class, shown(main));
        tabs.check(R.id.rb_me_tab);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MineFragment.class, shown(main));
        tabs.check(R.id.rb_home_tab);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeFragment.class, shown(main));

        // For a signed-in user the door icon starts OpenDoorActivity.
        click(main, R.id.iv_door);
        assertEquals(OpenDoorActivity.class.getName(), nextStarted());

        // onKeyDown is called directly with a back key-down event. The first press leaves the
        // screen open and the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedScreenShowsOnlyTheTabItWasOn() {
        Backend.signIn("zhangwei001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) controller.get().findViewById(R.id.rg_tabs)).check(R.id.rb_me_tab);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate runs the full destroy and create cycle with saved state. shown then asserts
        // that exactly one tab fragment is visible, so restored fragments and newly added ones
        // cannot both show.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MineFragment.class, shown(controller.get()));
    }

    @Test
    public void aGuestSeesTheTabsAndIsSentToLoginForTheDoorsAndTheProfile() {
        // No sign-in here: the login screen's tv_go button enters the tabs as a guest.
        SPUtils.setParam("FIRST_OPEN", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_go);
        assertEquals(MainActivity.class.getName(), nextStarted());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_door);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // Sending a guest to login also finishes the tabs screen, so a fresh MainActivity is built
        // for the profile check.
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_tabs)).check(R.id.rb_me_tab);
        // The me tab must be showing before its personal-info row can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.rl_personal_info);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(main.isFinishing());
    }
}
