/*
 * Checks the phone search on the add-member screen, from local checks to the server's answer. An
 * empty number and a short number are refused at once. A number the server doesn't know ends in a
 * toast. A known number starts MemberInfoActivity with the found user attached as a serializable
 * extra.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.MemberInfoWrapperBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddMemberActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void phoneIsCheckedThenSearched() {
        Backend.signIn("13800000001", "123456");
        AddMemberActivity activity = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);

        click(activity.findViewById(R.id.tv_search));
        // The empty and too-short checks run on the device, so their toasts are there as soon as
        // click returns, with no wait.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        click(activity.findViewById(R.id.tv_search));
        assertEquals("非法手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000009");
        click(activity.findViewById(R.id.tv_search));
        // An unknown number needs the server's answer, so the test waits for the toast instead of
        // asserting it at once.
        Backend.idleUntil(() -> "系统中未查到该手机号相关信息,请先用APP注册".equals(ShadowToast.getTextOfLatestToast()));

        phone.setText("13800000004");
        click(activity.findViewById(R.id.tv_search));
        // A one-element array lets the lambda keep the intent it pulled; getNextStartedActivity
        // takes the intent off the queue, so it cannot be fetched a second time.
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MemberInfoActivity.class.getName(), next[0].getComponent().getClassName());
        // The found user travels as the Serializable extra "MEMBER_INFO".
        MemberInfoWrapperBean.UsersBean user = (MemberInfoWrapperBean.UsersBean) next[0].getSerializableExtra("MEMBER_INFO");
        assertEquals("赵强", user.getName());
        assertEquals("13800000004", user.getMobile());
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes the next tap only after that). */
}
