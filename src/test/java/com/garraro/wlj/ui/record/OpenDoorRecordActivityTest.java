/*
 * Tests the room's door-opening list, a ListView with pull-to-load, and its detail screen. One
 * test first opens a door through the intercom SDK so that a new record reaches the server. It
 * then expects that record at the top, loads a second page by pulling at the end, and checks that
 * the tapped row's detail shows the server record. tap builds the detail activity from the intent
 * the item click started. Other tests cover a failed page retried on the next pull and a record
 * with no person, shown with the unknown placeholder.
 */
package com.garraro.wlj.ui.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.melsatra.dongsdk.DongSDKProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The room's door openings, newest first, 15 a page; a tap shows one in detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OpenDoorRecordActivityTest {

    @Rule
    public Backend backend = new Backend();

    private OpenDoorRecordActivity mActivity;
    private ListView mList;

    private void open(int roomId) {
        AlarmRecordActivityTest.signInToRoom(roomId);
        mActivity = Robolectric.buildActivity(OpenDoorRecordActivity.class).setup().get();
        mList = mActivity.findViewById(R.id.lv_open_door_record);
        // The first page is awaited here, so tests can read the adapter as soon as open returns.
        Backend.idleUntil(() -> mList.getAdapter().getCount() > 0);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row and opens the detail screen it starts. */
    private DoorRecordDetailActivity tap(int position) {
        // A freshly created row view is passed in, since the list may not have laid out that child
        // itself.
        mList.performItemClick(mList.getAdapter().getView(position, null, mList), position, position);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DoorRecordDetailActivity.class, detail).setup().get();
    }

    @Test
    public void aDoorJustOpenedComesFirstAndShowsInDetail() {
        // 张伟 opens the east gate through the intercom cloud, as OpenDoorActivity does.
        DongSDKProxy.login("13800000001", "123456");
        Backend.idleUntil(() -> !DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
        DongSDKProxy.requestUnlockRandom(1001, (short) 1);
        // The unlock reaches the server without a direct answer, so the test waits until the
        // record list holds 25 entries; the new record is the last one, at index 24.
        Backend.idleUntil(() -> {
            synchronized (backend.server.state) {
                return backend.server.state.getJSONArray("unlockRecords").size() == 25;
            }
        });
        String opened;
        synchronized (backend.server.state) {
            // The new record's timestamp is what the detail screen must show for the first row.
            opened = backend.server.state.getJSONArray("unlockRecords").getJSONObject(24).getString("timestamp");
        }

        open(101);
        assertEquals(15, mList.getAdapter().getCount());
        View first = mList.getAdapter().getView(0, null, mList);
        assertEquals("东门", text(first, R.id.tv_device_name));
        assertEquals("App", text(first, R.id.tv_type));
        // Row 1 is the newest of the earlier records, placed right after the opening just made.
        assertEquals("2026-12-14 18:30:00", text(mList.getAdapter().getView(1, null, mList), R.id.tv_time));

        // Selecting the last of the 15 rows puts the list at its end, so the upward pull loads
        // more.
        mList.setSelection(14);
        AlarmRecordActivityTest.pull(mActivity.findViewById(R.id.sr_refresh), true);
        Backend.idleUntil(() -> mList.getAdapter().getCount() > 15);
        // With the new opening, the second page adds 6 records for 21 in all.
        assertEquals(21, mList.getAdapter().getCount());
        assertEquals("2026-12-09 01:23:00", text(mList.getAdapter().getView(20, null, mList), R.id.tv_time));

        DoorRecordDetailActivity detail = tap(0);
        assertEquals("1栋1单元101", text(detail.getWindow().getDecorView(), R.id.tv_room_number));
        assertEquals("App", text(detail.getWindow().getDecorView(), R.id.tv_type));
        assertEquals(opened, text(detail.getWindow().getDecorView(), R.id.tv_time));
        assertEquals("东门", text(detail.getWindow().getDecorView(), R.id.tv_device_name));
        assertEquals("张伟", text(detail.getWindow().getDecorView(), R.id.tv_man));
        assertEquals("13800000001", text(detail.getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void aPageThatFailedToLoadComesAtTheNextPull() throws IOException {
        open(101);
        backend.fail("getOpenDoorRecord");
        mList.setSelection(14);
        AlarmRecordActivityTest.pull(mActivity.findViewById(R.id.sr_refresh), true);
        Backend.idleUntil(() -> "网络请求超时".equals(ShadowToast.getTextOfLatestToast()));

        backend.restart();
        AlarmRecordActivityTest.pull(mActivity.findViewById(R.id.sr_refresh), true);
        Backend.idleUntil(() -> mList.getAdapter().getCount() > 15);
        // Without the extra opening from the first test, the room has 20 records: 15 on the first
        // page and 5 on the retried second page.
        assertEquals(20, mList.getAdapter().getCount());
    }

    @Test
    public void anOpeningWithoutAPersonShowsUnknown() {
        // A card nobody registered opened the unit door of room 102.
        open(102);
        // Row 1 in this room's list is the card opening; the detail shows the unknown placeholder
        // in both the person and the phone fields.
        View detail = tap(1).getWindow().getDecorView();
        assertEquals("门禁卡", text(detail, R.id.tv_type));
        assertEquals("1栋1单元门", text(detail, R.id.tv_device_name));
        assertEquals("未知", text(detail, R.id.tv_man));
        assertEquals("未知", text(detail, R.id.tv_phone));
    }
}
