/*
 * Checks the Mine tab for a resident with a house, one without, and a guest. openMineTab builds
 * MainActivity, switches to the Mine tab and keeps the MineFragment's view. text reads from that
 * view, and tap clicks an entry, runs the looper and returns the activity it started, or null. Any
 * sign-in must happen before openMineTab, because the tab is built for whoever is signed in at
 * that moment.
 */
package com.garraro.wlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.account.LoginActivity;
import com.garraro.wlj.ui.mine.MemberFaceActivity;
import com.garraro.wlj.ui.mine.MyHouseActivity;
import com.garraro.wlj.ui.mine.MyMemberActivity;
import com.garraro.wlj.ui.mine.PersonalInfoActivity;
import com.garraro.wlj.ui.mine.QrCodeActivity;
import com.garraro.wlj.ui.mine.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab of the main screen: the resident's profile and house, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Root view of the MineFragment; it stays null until openMineTab finds the fragment, and every
     * helper reads from it.
     */
    private View mine;

    private void openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by type, since the manager's list can also hold the other tabs'
        // fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = fragment.getView();
            }
        }
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /** Taps the entry and returns the screen it started, or null. */
    private Intent tap(int id) {
        mine.findViewById(id).performClick();
        // Idling first lets the posted click handling run, so its intent or toast is there to
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aResidentSeesProfileAndHouseAndEachEntryOpensItsScreen() {
        Backend.signIn("13800000001", "123456");
        openMineTab();

        assertEquals("张伟", text(R.id.tv_personal_name));
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0001", text(R.id.tv_phone));
        assertEquals("一区-1栋-1单元-101室", text(R.id.tv_current_house));

        Intent info = tap(R.id.rl_personal_info);
        assertOpens(PersonalInfoActivity.class, info);
        // The avatar URL has a version query appended, so only its start is compared.
        assertTrue(info.getStringExtra("USER_ICON").startsWith("http://127.0.0.1:18090/pictures/5-1.jpg?v="));
        assertOpens(MemberFaceActivity.class, tap(R.id.rv_face_upload));
        assertOpens(MyHouseActivity.class, tap(R.id.rv_my_house));
        assertOpens(MyMemberActivity.class, tap(R.id.rv_my_member));
        assertOpens(QrCodeActivity.class, tap(R.id.rv_qr_code));
        assertOpens(SettingsActivity.class, tap(R.id.rv_settings));
    }

    @Test
    public void housesEntriesNeedAHouseButSettingsOpens() {
        Backend.signIn("13800000004", "123456");
        openMineTab();

        assertEquals("暂无房屋", text(R.id.tv_current_house));
        // Each house-bound entry gives the no-house toast and starts nothing, while settings needs
        // no house.
        for (int entry : new int[]{R.id.rv_face_upload, R.id.rv_my_house, R.id.rv_my_member, R.id.rv_qr_code}) {
            ShadowToast.reset();
            assertNull(tap(entry));
            assertEquals("您还没有房屋", ShadowToast.getTextOfLatestToast());
        }
        assertOpens(SettingsActivity.class, tap(R.id.rv_settings));
    }

    @Test
    public void aGuestIsAskedToLogInAndEveryTapOpensLogin() {
        // Nobody is signed in, so the name slot asks the user to log in and even settings leads to
        // LoginActivity.
        openMineTab();

        assertEquals("请先登录", text(R.id.tv_personal_name));
        assertOpens(LoginActivity.class, tap(R.id.rv_settings));
        assertOpens(LoginActivity.class, tap(R.id.rl_personal_info));
    }
}
