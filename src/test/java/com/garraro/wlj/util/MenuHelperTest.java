/*
 * Tests MenuHelper's preferred-application list. setUp prepares it by giving ContextUtil the
 * Robolectric application and calling MenuHelper.init. The single test walks one sequence in which
 * each step depends on the one before: the seven defaults, refusals while the list is full, a
 * freed place, the save of a reordered list, and a reset to the defaults.
 */
package com.garraro.wlj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garraro.wlj.bean.FunctionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home page's preferred applications: no duplicates, at most seven, kept in SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuHelperTest {

    @Before
    public void setUp() {
        ContextUtil.init(RuntimeEnvironment.getApplication());
        MenuHelper.init();
    }

    private static List<String> names(List<FunctionItem> items) {
        List<String> names = new ArrayList<>();
        for (FunctionItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Finds an item by name among the property services and fails the test when no such service is
     * offered.
     */
    private static FunctionItem service(String name) {
        for (FunctionItem item : MenuHelper.getPreferPropertyServicesList()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        throw new AssertionError("no service " + name);
    }

    @Test
    public void preferredListRefusesDuplicatesAndAnEighthAndSurvivesARestart() {
        assertTrue(MenuHelper.hasEverInit());
        List<FunctionItem> preferred = MenuHelper.getPreferApplicationList();
        assertEquals(7, preferred.size());
        assertFalse("智能家居 is left off the home page", names(preferred).contains("智能家居"));

        // Full: an eighth is refused, and so is one already there.
        assertFalse(MenuHelper.addPreferApplicationItem(service("物业报修")));
        // 物业公告 is already among the seven defaults, so this add is refused as a duplicate.
        assertFalse(MenuHelper.addPreferApplicationItem(service("物业公告")));
        assertEquals(7, MenuHelper.getPreferApplicationList().size());

        // Freeing a place lets a new one in, at the end; the same one twice is still refused.
        MenuHelper.deletePreferApplicationItem(service("物业公告"));
        assertTrue(MenuHelper.addPreferApplicationItem(service("物业报修")));
        assertFalse(MenuHelper.addPreferApplicationItem(service("物业报修")));

        // A reordered list with a duplicate is saved once per item, in the new order.
        List<FunctionItem> reordered = MenuHelper.getPreferApplicationList();
        FunctionItem last = reordered.remove(reordered.size() - 1);
        reordered.add(0, last);
        reordered.add(last);
        MenuHelper.savePreferApplicationList(reordered);

        // A new read from SharedPreferences (as after a restart) gives the saved list.
        List<String> afterRestart = names(MenuHelper.getPreferApplicationList());
        assertEquals(7, afterRestart.size());
        assertEquals("物业报修", afterRestart.get(0));
        assertFalse(afterRestart.contains("物业公告"));

        // Clearing the config makes the app set it up again, back to the defaults.
        MenuHelper.clearMenuDataConfig();
        assertFalse(MenuHelper.hasEverInit());
        MenuHelper.init();
        // The defaults after a reset must equal the list read at the start of the test, in the
        // same order.
        assertEquals(names(preferred), names(MenuHelper.getPreferApplicationList()));
    }
}
