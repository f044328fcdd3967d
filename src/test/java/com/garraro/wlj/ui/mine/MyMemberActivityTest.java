/*
 * Tests the member list's paging, its add menu and opening a member. addMembers puts 13 extra
 * members into room 101, so its 17 members fill a first page of 15 and a second page of 2. Paging
 * is driven through VisitingRecordActivityTest.pullUp. The add button shows a popup whose first
 * item starts AddMemberActivity and whose second starts AddVirtualMemberActivity. A row tap starts
 * MemberInfoEditActivity with the member and an IS_HOUSE flag. The failure test shows that a
 * failed page load is fetched again by the next pull.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.ui.record.VisitingRecordActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMemberActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void ownerPagesMembersAddsAndOpensOne() {
        addMembers();
        Backend.signIn("13800000001", "123456");
        MyMemberActivity activity = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_member);
        Backend.idleUntil(() -> list.getAdapter() != null);
        // Only the first page has loaded: 15 of the 17 members.
        assertEquals(15, list.getAdapter().getCount());
        View add = activity.findViewById(R.id.iv_add_member);
        assertEquals(View.VISIBLE, add.getVisibility());

        VisitingRecordActivityTest.pullUp(activity, list);
        // 4 + 13 = 17, so the second page adds the last 2.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 17);

        click(add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
        ListView choices = popup.getContentView().findViewById(R.id.list);
        // Item 0 of the popup leads to the search screen and item 1 to the virtual member screen.
        // Each popup is read fresh, because the first one closes when an item is picked.
        shadowOf(choices).performItemClick(0);
        assertEquals(AddMemberActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        click(add);
        ListView again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        shadowOf(again).performItemClick(1);
        assertEquals(AddVirtualMemberActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The tap passes the member as a serializable extra under MEMBER_INFO_EDIT, and sets
        // IS_HOUSE to true.
        shadowOf(list).performItemClick(1);
        Intent edit = nextStarted();
        assertEquals(MemberInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("李娜", ((MemberWrapperBean.HouseholdsBean) edit.getSerializableExtra("MEMBER_INFO_EDIT")).getName());
        assertTrue(edit.getBooleanExtra("IS_HOUSE", false));
    }

    @Test
    public void aLoadMoreThatFailsSaysSoAndTheNextPullLoadsThatPage() throws Exception {
        addMembers();
        Backend.signIn("13800000001", "123456");
        MyMemberActivity activity = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_member);
        Backend.idleUntil(() -> list.getAdapter() != null);

        // The back-end fails the first pull up, and is back for the next.
        backend.fail("getRoomUsers");
        VisitingRecordActivityTest.pullUp(activity, list);
        // The failed request is reported with the network timeout toast.
        Backend.idleUntil(() -> "网络请求超时".equals(ShadowToast.getTextOfLatestToast()));
        backend.restart();
        addMembers();
        VisitingRecordActivityTest.pullUp(activity, list);
        // The count reaches 17 only if the retried pull asks again for the second page rather than
        // moving on to a third.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 17);
    }

    /** Room 101 has 4 members; 13 more without a phone make a second page of 2. */
    private void addMembers() {
        synchronized (backend.server.state) {
            // uids 100 to 112 give 13 active rows of type 2 in room 101, each with the far
            // deadline.
            for (int uid = 100; uid < 113; uid++) {
                JSONObject member = new JSONObject();
                member.put("householdId", uid);
                member.put("roomId", 101);
                member.put("uid", uid);
                member.put("type", 2);
                member.put("residenceTime", "9999-12-30");
                member.put("active", true);
                backend.server.state.getJSONArray("members").add(member);
            }
        }
    }

    private static Intent nextStarted() {
        // Idles first so that the work posted by the click has started the activity before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes the next tap only after that). */
}
