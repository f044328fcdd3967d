/*
 * Robolectric tests of the screen that invites a found user into room 101. A search on
 * AddMemberActivity starts MemberInfoActivity, and the test then taps its type, deadline and add
 * controls. Afterwards it reads the invitation row straight from the fake back-end's shared JSON
 * state. Each test signs in first, because both the search and the invitation are answered by the
 * back-end for the signed-in owner. memberOf takes the state's lock because the server writes that
 * same JSON.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MemberInfoActivityTest {

    /**
     * JUnit builds a new test instance for every test, so each test gets its own Backend, and rows
     * written by one test are not seen by the next.
     */
    @Rule
    public Backend backend = new Backend();

    /** MemberInfoActivity for the user found by the phone, opened as AddMemberActivity's search opens it. */
    private MemberInfoActivity open(String phone) {
        // The member screen is opened only through the Intent that this search starts, so the
        // search screen must be set up and used first.
        AddMemberActivity search = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_phone)).setText(phone);
        click(search.findViewById(R.id.tv_search));
        // The one-slot array lets the lambda keep the Intent it polls for. The search reply comes
        // back asynchronously, so the loop idles until some activity has been started.
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MemberInfoActivity.class, next[0]).setup().get();
    }

    /**
     * Returns the membership row of uid in room 101, or null when there is none. It locks the same
     * object the server guards, so the read cannot race the server's writes.
     */
    private JSONObject memberOf(int uid) {
        synchronized (backend.server.state) {
            for (Object row : backend.server.state.getJSONArray("members")) {
                JSONObject member = (JSONObject) row;
                if (member.getIntValue("roomId") == 101 && member.getIntValue("uid") == uid) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Choosing the second type makes the deadline row appear. The picker allows dates up to a year
     * ahead, and the picked date is what the server stores with the inactive invitation.
     */
    @Test
    public void tenantInvitationCarriesThePickedDeadline() {
        Backend.signIn("13800000001", "123456");
        MemberInfoActivity activity = open("13800000004");
        click(activity.findViewById(R.id.rl_member_type));
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the type list is the choice that shows the deadline row. The idle runs the
        // dialog's click, so the label and the visibility are updated before the asserts read
        // them.
        shadowOf(types.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("租赁", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_deadline).getVisibility());

        click(activity.findViewById(R.id.rl_deadline));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker runs from today to the same day a year on, a real date.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Both sides are formatted to whole days, so a max date that differs only in its time of
        // day still matches.
        assertEquals(day.format(end.getTime()), day.format(picker.getDatePicker().getMaxDate()));
        // Picking the last allowed day shows that the upper bound itself is accepted.
        picker.getDatePicker().updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(day.format(end.getTime()), ((TextView) activity.findViewById(R.id.tv_deadline)).getText().toString());

        click(activity.findViewById(R.id.btn_add_member));
        // The screen finishing is the sign that the invitation reply has been handled.
        Backend.idleUntil(activity::isFinishing);
        assertEquals("发送邀请成功", ShadowToast.getTextOfLatestToast());
        // The search screen is closed through its static instance, and the member list is started
        // in its place.
        assertTrue(AddMemberActivity.mInstance.isFinishing());
        assertEquals(MyMemberActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        JSONObject invitation = memberOf(4);
        // The invitation stays inactive until the invited user answers, and the picked type is
        // stored as 4.
        assertEquals(false, invitation.getBooleanValue("active"));
        assertEquals(4, invitation.getIntValue("type"));
        assertEquals(day.format(end.getTime()), invitation.getString("residenceTime"));
    }

    /**
     * Inviting a user who is already in the room is refused with a toast. A user invited with no
     * type or deadline chosen gets type 3 and the deadline 9999-12-30 without the picker ever
     * opening.
     */
    @Test
    public void relativeIsInvitedUntil99991230AndAMemberAnswers1010() {
        Backend.signIn("13800000001", "123456");
        MemberInfoActivity member = open("13800000002");
        click(member.findViewById(R.id.btn_add_member));
        // Waits on the toast text, which is the only sign of the refused reply in this test.
        Backend.idleUntil(() -> "该用户已经是您的家庭成员了!".equals(ShadowToast.getTextOfLatestToast()));

        // Nothing is chosen on this screen, so the stored type and deadline are the invitation
        // defaults.
        MemberInfoActivity activity = open("13800000004");
        click(activity.findViewById(R.id.btn_add_member));
        Backend.idleUntil(activity::isFinishing);
        assertEquals(3, memberOf(4).getIntValue("type"));
        assertEquals("9999-12-30", memberOf(4).getString("residenceTime"));
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes the next tap only after that). */
}
