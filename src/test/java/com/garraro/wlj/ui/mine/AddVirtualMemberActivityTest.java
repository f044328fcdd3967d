/*
 * Checks the search by ID card number on AddVirtualMemberActivity, and the
 * VirtualMemberInfoActivity it then opens. An empty number and an invalid number are refused
 * before any request. An unknown number opens the form with the number already filled in, and
 * submitting a name adds the person to the room. A known number shows that person, and adding them
 * again is refused by the server with a toast.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** AddVirtualMemberActivity's search and the VirtualMemberInfoActivity it opens. */
@RunWith(RobolectricTestRunner.class)
public class AddVirtualMemberActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Holds the last search screen that search built, so it stays referenced after the method
     * returns.
     */
    private AddVirtualMemberActivity mSearch;

    /**
     * Each call builds a fresh search screen, types the number, taps search and polls until an
     * activity start appears. It then builds VirtualMemberInfoActivity from that intent, so
     * callers get the result screen already set up.
     */
    private VirtualMemberInfoActivity search(String idCard) {
        mSearch = Robolectric.buildActivity(AddVirtualMemberActivity.class).setup().get();
        ((EditText) mSearch.findViewById(R.id.et_id_card)).setText(idCard);
        click(mSearch.findViewById(R.id.tv_search));
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(VirtualMemberInfoActivity.class, next[0]).setup().get();
    }

    @Test
    public void unknownIdOpensTheFormPrefilledAndAddsTheMemberToTheRoom() {
        Backend.signIn("13800000001", "123456");
        AddVirtualMemberActivity empty = Robolectric.buildActivity(AddVirtualMemberActivity.class).setup().get();
        // The empty check runs on the device, so its toast is there when click returns.
        click(empty.findViewById(R.id.tv_search));
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) empty.findViewById(R.id.et_id_card)).setText("440304201506010034");
        click(empty.findViewById(R.id.tv_search));
        assertEquals("非法身份证号", ShadowToast.getTextOfLatestToast());

        VirtualMemberInfoActivity form = search("440304201506010033");
        // An unknown number shows the not-have-member panel, with the searched number copied into
        // the form's ID field.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_not_have_member).getVisibility());
        assertEquals("440304201506010033", ((EditText) form.findViewById(R.id.et_member_id_card)).getText().toString());
        ((EditText) form.findViewById(R.id.et_member_name)).setText("张小贝");
        click(form.findViewById(R.id.btn_add_member));
        Backend.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // The added person is read from the server through the API as the fifth household, index
        // 4, so they are appended after the room's existing entries.
        JSONObject added = Backend.call(h -> SmartHomeAPI.getRoomUsers("1", "101", "0", "50", h))
                .getJSONArray("households").getJSONObject(4);
        assertEquals("张小贝", added.getString("name"));
        assertEquals("2", added.getString("type"));
        assertEquals("9999-12-30", added.getString("residenceTime"));
    }

    @Test
    public void knownIdShowsThePersonAndAMemberAnswers1010() {
        Backend.signIn("13800000001", "123456");
        VirtualMemberInfoActivity known = search("440304201803150032");
        // A known number shows the have-member panel, filled with the name and number the server
        // returned.
        assertEquals(View.VISIBLE, known.findViewById(R.id.ll_have_member).getVisibility());
        assertEquals("张小宝", ((TextView) known.findViewById(R.id.tv_member_name)).getText().toString());
        assertEquals("440304201803150032", ((TextView) known.findViewById(R.id.tv_member_id_card)).getText().toString());
        click(known.findViewById(R.id.btn_add_member));
        // Adding someone who is already a member is refused by the server, and that refusal
        // reaches the user as this toast.
        Backend.idleUntil(() -> "该用户已经是您的家庭成员了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes the next tap only after that). */
}
