/*
 * Tests the path from the Mine tab into the house list and back. mainOnMineTab signs in, clears
 * AppConfig.mHouse and waits for the Home tab to fetch a house. openMyHouse taps the Mine tab's
 * row and builds MyHouseActivity from the started Intent, and row builds a list item through the
 * adapter so its labels can be read. Switching houses sets AppConfig.mHouse, which the Mine tab
 * shows on resume and a later MainActivity keeps. A raised roomIndex at sign-in makes the list
 * fetch the houses again.
 */
package com.garraro.wlj.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My houses: the user's houses, the current one marked, and switching to another. */
@RunWith(RobolectricTestRunner.class)
public class MyHouseActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** The main screen after a login, its Home tab having fetched the houses, showing the Mine tab. */
    private ActivityController<MainActivity> mainOnMineTab() {
        Backend.signIn("13800000001", "123456");
        // Cleared so that the wait below ends only when this start's Home tab has fetched a house,
        // not on one left from an earlier sign-in.
        AppConfig.mHouse = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.idleUntil(() -> AppConfig.mHouse != null);
        main.get().findViewById(R.id.rb_me_tab).performClick();
        // The idle lets the tab switch run before mine() looks for the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View mine(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        // Fails the test, rather than returning null, when no fragment is a MineFragment.
        throw new AssertionError("no Mine tab");
    }

    private static MyHouseActivity openMyHouse(MainActivity main) {
        mine(main).findViewById(R.id.rv_my_house).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MyHouseActivity.class, intent).setup().get();
    }

    private static View row(MyHouseActivity screen, int position) {
        ListView list = screen.findViewById(R.id.lv_house);
        // The row is built fresh from the adapter with no recycled view, so its labels match the
        // adapter's data at the time of the call, whether or not the ListView has been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void switchingTheHouseMakesItCurrentForTheHomeAndMineTabs() {
        ActivityController<MainActivity> main = mainOnMineTab();
        MyHouseActivity houses = openMyHouse(main.get());
        // Pausing and stopping the main screen matches it going behind MyHouseActivity. The
        // restart and resume below then show whether the Mine tab picks up the new house.
        main.pause().stop();

        assertEquals(2, ((ListView) houses.findViewById(R.id.lv_house)).getAdapter().getCount());
        // The header shows the full path including the community, while the rows leave the
        // community out.
        assertEquals("示例社区-一区-1栋-1单元-101室", text(houses.getWindow().getDecorView(), R.id.tv_current_house));
        assertEquals("一区-1栋-1单元-101室", text(row(houses, 0), R.id.tv_house_name));
        assertEquals("当前房屋", text(row(houses, 0), R.id.btn_change_house));
        assertEquals("切换房屋", text(row(houses, 1), R.id.btn_change_house));

        // Tapping the second row's button makes room 102 current, and its label changes to the
        // current-house text.
        row(houses, 1).findViewById(R.id.btn_change_house).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, AppConfig.mHouse.getRoomId());
        assertEquals("示例社区-一区-1栋-1单元-102室", text(houses.getWindow().getDecorView(), R.id.tv_current_house));
        assertEquals("当前房屋", text(row(houses, 1), R.id.btn_change_house));

        main.restart().resume();
        assertEquals("一区-1栋-1单元-102室", text(mine(main.get()), R.id.tv_current_house));
        // The next start's Home tab keeps the chosen house.
        AppConfig.mHouse = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.idleUntil(() -> AppConfig.mHouse != null);
        assertEquals(102, AppConfig.mHouse.getRoomId());
    }

    @Test
    public void theHousesAreFetchedAgainWhenTheRoomIndexChanged() {
        ActivityController<MainActivity> main = mainOnMineTab();
        // A house is added on the back-end (an accepted invitation) and the next login brings its index.
        synchronized (backend.server.state) {
            // A membership in room 201 for uid 1, together with a raised roomIndex, plays the part
            // of an accepted invitation. The list should grow from 2 houses to 3.
            backend.server.state.getJSONArray("members").add(new JSONObject().fluentPut("householdId", 99)
                    .fluentPut("roomId", 201).fluentPut("uid", 1).fluentPut("type", 3)
                    .fluentPut("residenceTime", "9999-12-30").fluentPut("active", true));
            JSONObject user = backend.server.state.getJSONArray("users").getJSONObject(0);
            user.put("roomIndex", user.getIntValue("roomIndex") + 1);
        }
        // The new roomIndex reaches the app only through this sign-in, which comes before the
        // house list is opened.
        Backend.signIn("13800000001", "123456");

        MyHouseActivity houses = openMyHouse(main.get());
        ListView list = houses.findViewById(R.id.lv_house);
        // The refetch finishes after setup, so the test waits on the row count instead of reading
        // it at once.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("二区-2栋-1单元-201室", text(row(houses, 2), R.id.tv_house_name));
    }
}
