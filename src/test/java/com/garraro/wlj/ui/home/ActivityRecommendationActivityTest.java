/*
 * Drives the activity recommendation screen against the in-process server that the Backend rule
 * provides, from the first page through one pull to a detail screen. After sign-in the list fills
 * with 15 rows, a pull on the refresh layout adds one more, and tapping that new row starts
 * CommunityNoticeDetailActivity with the row's notice. Every wait goes through Backend.idleUntil,
 * because the list loads in the background and each count is reached only after the looper has
 * run.
 */
package com.garraro.wlj.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.function.CommunityNoticeActivityTest;
import com.garraro.wlj.ui.function.CommunityNoticeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecommendationActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void activitiesPageByFifteenAndOpenTheirDetail() {
        Backend.signIn("13800000001", "123456");
        ActivityRecommendationActivity screen = Robolectric.buildActivity(ActivityRecommendationActivity.class).setup().get();
        assertEquals("活动推荐", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ListView list = screen.findViewById(R.id.lv_notice);
        // Fifteen is the size of the first page; the next assertion relies on the list holding
        // exactly this many before the pull.
        Backend.idleUntil(() -> list.getCount() == 15);
        CommunityNoticeActivityTest.pull(screen.findViewById(R.id.sr_refresh), list, true);
        // The count rises from 15 to 16, so the second page is appended after the first instead of
        // replacing it.
        Backend.idleUntil(() -> list.getCount() == 16);

        // Position 15 is the last row, the one the second page added; no row view is passed, only
        // the position and id.
        list.performItemClick(null, 15, 15);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommunityNoticeDetailActivity detail = Robolectric.buildActivity(CommunityNoticeDetailActivity.class, intent).setup().get();
        assertEquals("活动推荐详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The expected title comes from the adapter with a null convertView, so it does not depend
        // on row 15 being laid out on screen.
        assertEquals(((TextView) list.getAdapter().getView(15, null, list).findViewById(R.id.tv_notice_title)).getText().toString(),
                ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
    }
}
