/*
 * Checks the face status screen for an owner. The owner's own status, colour and button label are
 * checked, along with one row for each household member without a phone. Members are removed or
 * added on the server through SmartHomeAPI. A pause and resume of the screen then makes it reload.
 * Rows must follow the member now at each position. The face button must ask for permissions, show
 * its tips dialog on the activity itself, and, once they are granted, open FaceUploadActivity with
 * the right USER_ID.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.MemberWrapperBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MemberFaceActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Looks the id up under the given parent; on the whole window it returns the first match,
     * which these tests take to be the owner's own fields, not a list row's.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Gives the colour the TextView currently draws its text in, so it can be compared with a
     * resolved colour resource.
     */
    private static int colour(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void ownerSeesTheFaceStatesOfSelfAndMembersWithoutAPhone() {
        Backend.signIn("13800000001", "123456");
        MemberFaceActivity activity = Robolectric.buildActivity(MemberFaceActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        ListView members = activity.findViewById(R.id.lv_member_face);
        // Waits for both the single member row and the owner's status, since they arrive from
        // separate loads.
        Backend.idleUntil(() -> members.getAdapter().getCount() == 1 && "已通过".equals(text(screen, R.id.tv_status)));
        assertEquals(activity.getResources().getColor(R.color.green), colour(screen, R.id.tv_status));
        assertEquals("编辑", text(screen, R.id.btn_face_operation));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_house_hold).getVisibility());

        // Idling once more lets the list lay out its row before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = members.getChildAt(0);
        assertEquals("张小宝", text(row, R.id.tv_member_name));
        assertEquals("待审核", text(row, R.id.tv_status));
        assertEquals(activity.getResources().getColor(R.color.instructions_text_color), colour(row, R.id.tv_status));
        assertEquals("上传", text(row, R.id.btn_face_operation));
    }

    @Test
    public void membersListHidesOnceNoMemberWithoutAPhoneIsLeft() {
        Backend.signIn("13800000001", "123456");
        ActivityController<MemberFaceActivity> controller = Robolectric.buildActivity(MemberFaceActivity.class).setup();
        ListView members = controller.get().findViewById(R.id.lv_member_face);
        Backend.idleUntil(() -> members.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, members.getVisibility());

        // Deletes the household user 5 on the server, the same id the member row sends as USER_ID
        // in the last test.
        Backend.call(h -> com.garraro.wlj.api.SmartHomeAPI.delHouseUser("1", "5", "101", h));
        // Pausing and resuming makes the screen load its data again, which picks up the deletion.
        controller.pause().resume();
        // The virtual-member section goes GONE once no member without a phone is left, and the
        // list goes with it.
        Backend.idleUntil(() -> controller.get().findViewById(R.id.ll_virtual_member).getVisibility() == View.GONE);
        assertEquals(View.GONE, members.getVisibility());
    }

    @Test
    public void aRowShowsItsOwnMembersStateAfterTheListChanged() {
        // Setting this face's fcState to 1 under the server lock, before sign-in, is what makes
        // the member row show 编辑 once it loads.
        synchronized (backend.server.state) {
            backend.server.state.getJSONArray("faces").getJSONObject(1).put("fcState", 1);
        }
        Backend.signIn("13800000001", "123456");
        ActivityController<MemberFaceActivity> controller = Robolectric.buildActivity(MemberFaceActivity.class).setup();
        ListView members = controller.get().findViewById(R.id.lv_member_face);
        Backend.idleUntil(() -> members.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("编辑", text(members.getChildAt(0), R.id.btn_face_operation));

        // 张小宝 leaves and a member without a phone who has no face yet takes the row.
        Backend.call(h -> com.garraro.wlj.api.SmartHomeAPI.delHouseUser("1", "5", "101", h));
        Backend.call(h -> com.garraro.wlj.api.SmartHomeAPI.addHouseUser("1", "101", "张小丽", "1", "", "110105201501010028", "2", "9999-12-30", h));
        controller.pause().resume();
        // The wait looks at the adapter item's name rather than the row view, because the view may
        // still show the old member until it is laid out again.
        Backend.idleUntil(() -> "张小丽".equals(((MemberWrapperBean.HouseholdsBean) members.getAdapter().getItem(0)).getName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The new member has no face yet, so the row falls back to 待上传 and 上传 even though the
        // previous member showed 编辑.
        View row = members.getChildAt(0);
        assertEquals("待上传", text(row, R.id.tv_status));
        assertEquals(controller.get().getResources().getColor(R.color.instructions_text_color), colour(row, R.id.tv_status));
        assertEquals("上传", text(row, R.id.btn_face_operation));
    }

    @Test
    public void faceButtonAsksForTheCameraThenOpensTheUpload() {
        Backend.signIn("13800000001", "123456");
        MemberFaceActivity activity = Robolectric.buildActivity(MemberFaceActivity.class).setup().get();
        ListView members = activity.findViewById(R.id.lv_member_face);
        Backend.idleUntil(() -> members.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();

        Button own = activity.findViewById(R.id.btn_face_operation);
        // Without permissions the click only asks for them. The test then answers both of the
        // requested permissions as denied, passing the request code through
        // onRequestPermissionsResult itself.
        click(own);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog tips = ShadowDialog.getLatestDialog();
        Context context = tips.getContext();
        // Dialogs usually wrap their context, so each ContextWrapper is unwrapped until an
        // Activity, or something that is not a wrapper, is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        assertSame("the tips dialog is built on the screen (a window of the application context cannot show)", activity, context);
        tips.dismiss();

        // Once both permissions are granted, the same click starts FaceUploadActivity at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(own);
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaceUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The owner's own button sends USER_ID 1, and the member row's button sends 5.
        assertEquals(1, upload.getIntExtra("USER_ID", 0));
        click(members.getChildAt(0).findViewById(R.id.btn_face_operation));
        assertEquals(5, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("USER_ID", 0));
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes the next tap only after that). */
}
