/*
 * Robolectric tests of the visitor picture list and its detail screen. The list loads pages of 15
 * from the backend, and pulling up through VisitingRecordActivityTest.pullUp asks for the next
 * page, which holds the remaining 3 of 18. The second test makes that request fail and checks that
 * a later pull still loads the same page.
 */
package com.garraro.wlj.ui.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.record.VisitingRecordActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VisitorPictureActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Reads a TextView's text by id under any view; it serves both the list rows and the detail
     * window.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void picturesPageByFifteenWithTheirMarksAndOpenTheirDetail() {
        Backend.signIn("13800000001", "123456");
        VisitorPictureActivity screen = VisitingRecordActivityTest.open(UIHelper::showVisitorPictureActivity, VisitorPictureActivity.class);
        ListView list = screen.findViewById(R.id.lv_visitor_picture);
        // Fifteen rows make the first page; rows 0 and 1 must show the 未处理 and 已处理 status marks.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 15);
        assertEquals("未处理", text(list.getAdapter().getView(0, null, list), R.id.tv_status));
        assertEquals("已处理", text(list.getAdapter().getView(1, null, list), R.id.tv_status));

        VisitingRecordActivityTest.pullUp(screen, list);
        // 18 is 15 from the first page plus 3 from the second, so the backend holds 18 pictures in
        // all.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 18);

        // Clicking row 0 starts VisitorPictureDetailActivity, and the test builds that activity
        // from the recorded intent to check the first picture's fields.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VisitorPictureDetailActivity detail = Robolectric.buildActivity(VisitorPictureDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("东门", text(root, R.id.tv_device_name));
        assertEquals("1栋1单元101", text(root, R.id.tv_room_number));
        assertEquals("2026-12-14 18:30:00", text(root, R.id.tv_time));
        assertEquals("云呼叫超时", text(root, R.id.tv_type));
        ImageView picture = detail.findViewById(R.id.iv_visitor_picture);
        // The picture loads asynchronously, so the test waits for a drawable instead of asserting
        // at once.
        Backend.idleUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void aFailedLoadMoreLeavesThePageForTheNextOne() throws Exception {
        Backend.signIn("13800000001", "123456");
        VisitorPictureActivity screen = VisitingRecordActivityTest.open(UIHelper::showVisitorPictureActivity, VisitorPictureActivity.class);
        ListView list = screen.findViewById(R.id.lv_visitor_picture);
        Backend.idleUntil(() -> list.getAdapter().getCount() == 15);
        // getVisitorPicture requests fail from here until restart, so the page-two pull ends in
        // the 网络请求超时 toast.
        backend.fail("getVisitorPicture");
        VisitingRecordActivityTest.pullUp(screen, list);
        Backend.idleUntil(() -> "网络请求超时".equals(ShadowToast.getTextOfLatestToast()));
        backend.restart();
        VisitingRecordActivityTest.pullUp(screen, list);
        backend.settle();
        // Reaching 18 shows the failed pull left the page position unchanged, so the retry fetched
        // page two again.
        assertEquals(18, list.getAdapter().getCount());
    }
}
