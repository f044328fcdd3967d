/*
 * Robolectric tests of the member editor, reached by tapping a row of MyMemberActivity's list. An
 * owner deletes a member or changes a tenant's deadline, and each result is checked through
 * SmartHomeAPI calls against the fake back-end. A signed-in user who is not the owner gets the
 * same screen, but without delete, without save and with a deadline that cannot be tapped. open
 * builds the list, waits for the member fetch to set its adapter, taps the row and builds the
 * editor from the Intent that tap started.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberInfoEditActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** The editor for a row of the member list, opened by tapping it (room 101: 张伟, 李娜, 王芳, 张小宝). */
    private static MemberInfoEditActivity open(int row) {
        ListView list = Robolectric.buildActivity(MyMemberActivity.class).setup().get().findViewById(R.id.lv_member);
        // The adapter is set only when the member fetch returns, so without this wait the tap
        // would find no row to click.
        Backend.idleUntil(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(row);
        return Robolectric.buildActivity(MemberInfoEditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void ownerDeletesAMember() {
        Backend.signIn("13800000001", "123456");
        MemberInfoEditActivity edit = open(1);
        assertEquals("李娜", ((TextView) edit.findViewById(R.id.tv_member_name)).getText().toString());
        // Row 1 is the second member of room 101, as the name check above confirms.
        click(edit.findViewById(R.id.btn_delete_member));
        Backend.idleUntil(edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Room 101 had four members, so three remain after the delete. getHouse for "2" then
        // answers with rstCode 1015 instead of houses.
        assertEquals(3, Backend.call(h -> SmartHomeAPI.getRoomUsers("1", "101", "0", "15", h)).getJSONArray("households").size());
        assertEquals(1015, Backend.call(h -> SmartHomeAPI.getHouse("2", h)).getIntValue("rstCode"));
    }

    @Test
    public void ownerChangesATenantsDeadline() {
        Backend.signIn("13800000001", "123456");
        MemberInfoEditActivity edit = open(2);
        TextView deadline = edit.findViewById(R.id.tv_deadline);
        assertEquals("2099-12-30", deadline.getText().toString());
        // Saving while the date is still unchanged is refused with a toast, so the save further
        // down is the one that matters.
        click(edit.findViewById(R.id.tv_save));
        assertEquals("请先修改有效期", ShadowToast.getTextOfLatestToast());

        click(deadline);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 5 is June, and the label reads 2100-06-01.
        picker.getDatePicker().updateDate(2100, 5, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2100-06-01", deadline.getText().toString());
        click(edit.findViewById(R.id.tv_save));
        Backend.idleUntil(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new date is read back through getHouse, so the assert shows the save reached the
        // back-end and was not only drawn on screen.
        assertEquals("2100-06-01", Backend.call(h -> SmartHomeAPI.getHouse("3", h))
                .getJSONArray("houses").getJSONObject(0).getString("residenceTime"));
    }

    @Test
    public void otherMembersSeeItReadOnly() {
        // A second account, not the owner, opens the same tenant row.
        Backend.signIn("13800000002", "123456");
        MemberInfoEditActivity edit = open(2);
        assertEquals(View.GONE, edit.findViewById(R.id.btn_delete_member).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.tv_save).getVisibility());
        // The deadline is still shown, but its text no longer opens the picker.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_deadline).getVisibility());
        assertFalse(edit.findViewById(R.id.tv_deadline).isClickable());
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes the next tap only after that). */
}
