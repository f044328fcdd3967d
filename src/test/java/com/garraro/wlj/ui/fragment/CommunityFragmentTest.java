/*
 * Checks the community tab's property-service grid on the main screen. After signing in and
 * switching tabs, each of the six entries is tapped in turn. The first four must start their own
 * activity, and the last two must only show the not-yet-open toast and start nothing. It also
 * checks that the life-centre grid has no entries and that a tap on it still gives that toast.
 */
package com.garraro.wlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.ui.function.CommunityNoticeActivity;
import com.garraro.wlj.ui.function.CommunityPhoneActivity;
import com.garraro.wlj.ui.function.IntelligentIntercomActivity;
import com.garraro.wlj.ui.function.VisitorPictureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void propertyServicesOpenTheirScreensAndTheRestAreNotOpenYet() {
        // Signing in must come before MainActivity is built, so the tabs start for a signed-in
        // resident.
        Backend.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_tabs)).check(R.id.rb_community_tab);
        // Running the main looper lets the tab switch attach the community fragment before its
        // grid is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        GridView services = main.findViewById(R.id.gv_property_services);
        // Listed in the grid adapter's order; null marks an entry that has no screen.
        Class<?>[] screens = {IntelligentIntercomActivity.class, CommunityNoticeActivity.class, VisitorPictureActivity.class,
                CommunityPhoneActivity.class, null, null};
        assertEquals(screens.length, services.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Resetting the toast and taking one started intent on each round keeps one entry's
            // result from leaking into the next check.
            ShadowToast.reset();
            services.performItemClick(services.getChildAt(i), i, i);
            String name = ((FunctionItem) services.getAdapter().getItem(i)).getName();
            if (screens[i] == null) {
                // The entry's name is the assertion message, so a failure says which entry broke.
                assertEquals(name, "功能暂未开通", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            } else {
                assertEquals(name, screens[i].getName(),
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            }
        }

        // The other groups' grids are given no entries; a tap on one would only say so.
        GridView lifeCenter = main.findViewById(R.id.gv_life_center);
        assertEquals(0, lifeCenter.getCount());
        ShadowToast.reset();
        // The grid is empty, so a null view at position 0 is passed; performItemClick still calls
        // the click listener.
        lifeCenter.performItemClick(null, 0, 0);
        assertEquals("功能暂未开通", ShadowToast.getTextOfLatestToast());
    }
}
