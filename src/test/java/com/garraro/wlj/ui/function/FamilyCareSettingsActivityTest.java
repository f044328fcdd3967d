/*
 * Checks the family care settings screen. Each household member of the current room carries a care
 * mark, and tapping a row flips it. Saving stores the marks on the server, and the care record
 * screen then shows events only for marked members. The marks helper opens a new screen and reads
 * the marks as one digit per member, in list order. A second test checks the agreement link. The
 * qualifiers fix the screen size for every test in the class.
 */
package com.garraro.wlj.ui.function;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.ui.account.AgreementActivity;
import com.garraro.wlj.ui.record.CareRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FamilyCareSettingsActivityTest {

    @Rule
    public Backend backend = new Backend();

    private FamilyCareSettingsActivity mActivity;

    /** Opens the screen and gives the care marks of room 101's members (张伟, 李娜, 王芳, 张小宝). */
    private String marks() {
        // Builds a new screen on each call and keeps it in mActivity, so later taps go to the
        // screen the last call opened.
        mActivity = Robolectric.buildActivity(FamilyCareSettingsActivity.class).setup().get();
        ListView list = mActivity.findViewById(R.id.lv_family_member);
        // The adapter is only checked once it is set, so the digits read below come from the
        // loaded member list.
        Backend.idleUntil(() -> list.getAdapter() != null);
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            marks.append(((MemberWrapperBean.HouseholdsBean) list.getAdapter().getItem(i)).getCareMember());
        }
        return marks.toString();
    }

    @Test
    public void marksAreSavedComeBackAndChooseTheCareRecords() {
        Backend.signIn("13800000001", "123456");
        // "0101" means the second and fourth members are marked.
        assertEquals("0101", marks());
        ListView list = mActivity.findViewById(R.id.lv_family_member);
        // Flips rows 1 to 3, so 0101 becomes 0010 and only the third member stays marked.
        for (int row = 1; row <= 3; row++) {
            shadowOf(list).performItemClick(row);
        }
        click(mActivity.findViewById(R.id.btn_save));
        Backend.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0010", marks());

        CareRecordActivity records = Robolectric.buildActivity(CareRecordActivity.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.rcv_care_record);
        // Waits for records to arrive, then idles once more so the recycler view lays its rows out
        // as children to be read.
        Backend.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        int events = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.tv_care_content);
            // Rows without tv_care_content are skipped. Exactly one row must remain, and it must
            // start with the third member's name followed by a space.
            if (content != null) {
                events++;
                assertTrue(content.getText().toString(), content.getText().toString().startsWith("王芳 "));
            }
        }
        assertEquals(1, events);
    }

    @Test
    public void agreementLinkOpensItsPage() {
        Backend.signIn("13800000001", "123456");
        mActivity = Robolectric.buildActivity(FamilyCareSettingsActivity.class).setup().get();
        click(mActivity.findViewById(R.id.tv_agreement));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals("亲人关怀协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        // The agreement screen shows the family care agreement title and loads AppConfig's formal
        // agreement URL.
        assertEquals(AppConfig.PRIVATE_AGREEMENT_FORMAL_URL,
                shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes the next tap only after that). */
}
