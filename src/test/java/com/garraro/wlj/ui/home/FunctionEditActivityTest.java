/*
 * Walks the whole edit-the-home-apps flow, from the home grid's last cell through the edit screen
 * and back to the home grid. Edit mode is entered, and services are tapped by name in the service
 * grid. Apps are removed by their mark in the nested "mine" grid, and another group is picked in
 * the group list. Leaving edit mode saves the list, and MenuHelper.getPreferApplicationList
 * returns it. The toasts show the two refusals, already added and the cap of seven apps. After the
 * edit screen is destroyed, the home grid must show the saved seven in the same order.
 */
package com.garraro.wlj.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.util.MenuHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunctionEditActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Reads the desc label of each attached child in display order, so it only sees rows the
     * RecyclerView has laid out, not every adapter item.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.desc)).getText().toString());
        }
        return names;
    }

    /**
     * Matches by FunctionItem name over the whole adapter, then clicks the on-screen child at i
     * minus the first visible position, because getChildAt counts visible children only. Idling
     * afterwards lets whatever the click posted run before the caller asserts. An unknown name
     * fails with an AssertionError instead of silently doing nothing.
     */
    private static void tap(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((FunctionItem) grid.getAdapter().getItem(i)).getName().equals(name)) {
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + name + " in the grid");
    }

    @Test
    public void editModeAddsAndRemovesAppsAndTheHomeGridShowsTheSavedList() {
        Backend.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView homeGrid = main.findViewById(R.id.rv_function);
        // The last cell of the home grid is the one that opens the edit screen, as the next
        // assertion checks.
        homeGrid.getChildAt(homeGrid.getChildCount() - 1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FunctionEditActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<FunctionEditActivity> controller = Robolectric.buildActivity(FunctionEditActivity.class, intent).setup();
        FunctionEditActivity edit = controller.get();
        TextView editButton = edit.findViewById(R.id.tv_edit);
        GridView services = edit.findViewById(R.id.gv_function);
        // The user's own grid is nested inside the first child of the outer rv_function list, so
        // it must be reached through that row.
        RecyclerView mine = ((RecyclerView) edit.findViewById(R.id.rv_function)).getChildAt(0).findViewById(R.id.rv_grid);
        editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成", editButton.getText().toString());

        // This app is already on the home grid, so the tap is refused with the already-added
        // toast.
        tap(services, "物业公告");
        assertEquals("此应用已添加到首页", ShadowToast.getTextOfLatestToast());
        tap(services, "物业报修");
        // The home list already holds seven apps, so any further add is refused with the limit
        // toast.
        assertEquals("首页最多添加7个应用", ShadowToast.getTextOfLatestToast());

        // The delete mark of 智能对讲, then 物业报修 fits.
        mine.getChildAt(names(mine).indexOf("智能对讲")).findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the toast history means the limit toast asserted after the later 社区团购 tap can
        // only have come from that tap.
        ShadowToast.reset();
        tap(services, "物业报修");
        // One removed and one added leaves the count back at the cap of seven.
        assertEquals(7, mine.getAdapter().getItemCount());
        assertFalse(names(mine).contains("智能对讲"));
        assertTrue(names(mine).contains("物业报修"));

        // Another group has no functions: its grid is empty; the first group's grid works again.
        ListView groups = edit.findViewById(R.id.lv_group);
        // Group 1 has no functions, so the service grid's adapter becomes empty; switching back to
        // group 0 refills it.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        assertEquals(0, services.getAdapter().getCount());
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(services, "社区团购");
        assertEquals("首页最多添加7个应用", ShadowToast.getTextOfLatestToast());

        editButton.performClick();
        assertEquals("编辑", editButton.getText().toString());
        List<String> saved = new ArrayList<>();
        for (FunctionItem item : MenuHelper.getPreferApplicationList()) {
            saved.add(item.getName());
        }
        // The saved order keeps the earlier apps in place and puts the newly added one last.
        assertEquals("[物业公告, 访客留影, 常用电话, 小区监控, 智慧访客, 亲人关怀, 物业报修]", saved.toString());

        // Tearing the edit screen down and idling lets the home screen pick up the saved list.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> home = names(homeGrid);
        // Eight cells are the seven saved apps plus the trailing cell that opens the edit screen.
        assertEquals(8, home.size());
        assertEquals(saved, home.subList(0, 7));
    }
}
