/*
 * Checks the records tab of the main screen. After signing in, each of the tab's five entries
 * starts its own record activity. An entry starts nothing when the network, the signed-in user or
 * a house is missing. Every test signs in, opens the tab, and then clears queued activity starts,
 * so the tap helper reads only what each tap started.
 */
package com.garraro.wlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.account.LoginActivity;
import com.garraro.wlj.ui.record.AlarmRecordActivity;
import com.garraro.wlj.ui.record.CareRecordActivity;
import com.garraro.wlj.ui.record.OpenDoorRecordActivity;
import com.garraro.wlj.ui.record.VisitedRecordActivity;
import com.garraro.wlj.ui.record.VisitingRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The records tab: each entry opens its record screen for the current house. */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    /**
     * JUnit applies this rule around each test in the class.
     */
    @Rule
    public Backend backend = new Backend();

    private MainActivity mMain;

    /**
     * Builds the main activity through its full start-up, then switches to the records tab. Idling
     * the main looper runs the work the tab click posted, so the tab's entries exist before any of
     * them is tapped.
     */
    private void openRecordsTab() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain.findViewById(R.id.rb_record_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an entry and names the screen it started, if any. */
    private String tap(int id) {
        mMain.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity takes the oldest queued start off the queue, so taps in a row
        // each see only their own start. Null means the tap started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsRecords() {
        Backend.signIn("13800000001", "123456");
        openRecordsTab();
        // Drops any starts queued while the main screen was set up, so the first tap does not read
        // one of them.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(AlarmRecordActivity.class.getName(), tap(R.id.rl_alarm_record));
        assertEquals(OpenDoorRecordActivity.class.getName(), tap(R.id.rl_open_door_record));
        assertEquals(VisitingRecordActivity.class.getName(), tap(R.id.rl_visiting_record));
        assertEquals(VisitedRecordActivity.class.getName(), tap(R.id.rl_visited_record));
        assertEquals(CareRecordActivity.class.getName(), tap(R.id.rl_care_record));
    }

    @Test
    public void anEntryNeedsTheNetworkAUserAndAHouse() {
        Backend.signIn("13800000004", "123456");
        openRecordsTab();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // This account has a user but no house, so the tap starts nothing and shows the "you have
        // no house yet" toast.
        assertEquals(null, tap(R.id.rl_alarm_record));
        assertEquals("您还没有房屋", ShadowToast.getTextOfLatestToast());

        // With the user cleared locally, the next tap goes to the login screen instead of showing
        // the house toast. The user check therefore comes before the house check.
        AppConfig.mUser = null;
        assertEquals(LoginActivity.class.getName(), tap(R.id.rl_open_door_record));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tap starts nothing, even though the user is still null. The
        // network check therefore comes first of the three, and the "network unavailable" toast is
        // shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(null, tap(R.id.rl_care_record));
        assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
    }
}
