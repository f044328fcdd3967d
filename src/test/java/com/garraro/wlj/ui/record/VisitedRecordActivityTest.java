/*
 * Checks VisitedRecordActivity, the list of passes whose visitor has come in. The test issues a
 * pass and reports the arrival through the visitorArrived endpoint. It then opens the screen
 * through UIHelper and pages through the list. Opening, pulling up for the next page, reading
 * names and clearing records all reuse the helpers in VisitingRecordActivityTest.
 */
package com.garraro.wlj.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitedRecordActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aPassWhoseVisitorArrivedIsListedWithTheVisitorsFifteenAPage() {
        Backend.signIn("13800000001", "123456");
        int passId = VisitingRecordActivityTest.issuePass(backend, "赵敏");
        // The door station that read the pass's QR code tells the back-end the visitor came in.
        JSONObject arrived = Backend.call(h -> new AsyncHttpClient().post(AppConfig.SERVER_URL + "visitorArrived",
                new RequestParams("passId", passId), h));
        // The call must answer rstCode 1000 before the screen opens, or the arrived pass would not
        // be among the records.
        assertEquals(1000, arrived.getIntValue("rstCode"));

        VisitedRecordActivity screen = VisitingRecordActivityTest.open(UIHelper::showVisitedRecordActivity, VisitedRecordActivity.class);
        ListView list = screen.findViewById(R.id.lv_visited);
        // The first page holds 15 records, so the new pass may lie on a later page.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 15);
        // Rows on this screen show the arrival-time block.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.rl_arrive_time).getVisibility());

        VisitingRecordActivityTest.pullUp(screen, list);
        // The pull brings the remaining 4, 19 in all, and the arrived pass must be among them.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 19);
        assertTrue(VisitingRecordActivityTest.names(list).contains("赵敏"));
    }

    @Test
    public void withoutVisitorsTheNoDataViewShows() {
        Backend.signIn("13800000001", "123456");
        // Removing every type "1" record leaves this screen nothing to list, while the type "0"
        // records the visiting screen shows stay.
        VisitingRecordActivityTest.clearRecords(backend, "1");
        VisitedRecordActivity screen = VisitingRecordActivityTest.open(UIHelper::showVisitedRecordActivity, VisitedRecordActivity.class);
        Backend.idleUntil(() -> screen.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
    }
}
