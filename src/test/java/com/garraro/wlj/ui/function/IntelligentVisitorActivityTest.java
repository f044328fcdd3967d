/*
 * Checks the visitor pass screen. It shows the current room and refuses a pass without a visitor
 * name or with a deadline before the visit. Otherwise it stores a pass on the server and starts
 * the QR code screen with the visitor's details and the pass image's address. The helpers tap
 * views and idle the main looper, pick a date some days from today in a row's date dialog, read
 * text, and count the server's visitor records under its lock.
 */
package com.garraro.wlj.ui.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.record.VisitingRecordActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class IntelligentVisitorActivityTest {

    @Rule
    public Backend backend = new Backend();

    private IntelligentVisitorActivity screen;

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a time row's picker and picks the day that many days from today. */
    private void pick(int row, int days) {
        // Tapping the row opens its date picker, which is then taken as the latest dialog.
        click(row);
        // Adds the days to today through Calendar, so the month rolls over correctly. For example,
        // adding 2 to the 30th of a 31-day month gives the 1st of the next month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the date to the screen, and idling runs whatever that posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int passes() {
        synchronized (backend.server.state) {
            return backend.server.state.getJSONArray("visitorRecords").size();
        }
    }

    @Test
    public void aPassIsIssuedForTheCurrentRoomAndItsQrCodeShown() throws Exception {
        Backend.signIn("13800000001", "123456");
        screen = VisitingRecordActivityTest.open(UIHelper::showIntelligentVisitorActivity, IntelligentVisitorActivity.class);
        assertEquals("示例社区-一区-1栋-1单元-101室", text(R.id.tv_current_house));
        // Counts records before the refused attempts, so the test can check that none were stored.
        int before = passes();

        click(R.id.btn_generate_pass);
        assertEquals("请输入访客姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_visitor_name)).setText("赵敏");
        click(R.id.btn_female);
        pick(R.id.rl_visitor_time, 2);
        pick(R.id.rl_deadline, 0);
        click(R.id.btn_generate_pass);
        // The visit is two days out and the deadline is today. The screen therefore refuses with
        // "the deadline cannot be earlier than the visit time", and nothing reaches the server.
        assertEquals("截止时间不能早于到访时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, passes());

        pick(R.id.rl_deadline, 3);
        click(R.id.btn_driving);
        ((EditText) screen.findViewById(R.id.et_license_plate)).setText("京A12345");
        // Reads the times as shown before generating, to compare them with the intent extras and
        // the stored pass.
        String visit = text(R.id.tv_visitor_time);
        String deadline = text(R.id.tv_deadline);
        click(R.id.btn_generate_pass);
        // A one-element array lets the waiting lambda keep the intent it took off the queue,
        // because a lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertEquals(IntelligentVisitorQrCodeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("赵敏", next[0].getStringExtra("VISITOR_NAME"));
        // Female is sent as false in VISITOR_SEX, while the server record stores sex "1".
        assertEquals(false, next[0].getBooleanExtra("VISITOR_SEX", true));
        assertEquals(visit, next[0].getStringExtra("START_TIME"));
        assertEquals(deadline, next[0].getStringExtra("END_TIME"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        synchronized (backend.server.state) {
            JSONArray records = backend.server.state.getJSONArray("visitorRecords");
            // The last record is the pass just issued. Its passId names the QR image under the
            // server's pictures path.
            JSONObject pass = records.getJSONObject(records.size() - 1);
            assertEquals(AppConfig.SERVER_URL + "pictures/visitor-pass-" + pass.getIntValue("passId") + ".png",
                    next[0].getStringExtra("QR_CODE"));
            assertEquals(101, pass.getIntValue("roomId"));
            assertEquals("0", pass.getString("type"));
            assertEquals("赵敏", pass.getString("visitorName"));
            assertEquals("1", pass.getString("sex"));
            assertEquals("京A12345", pass.getString("carNumber"));
            // The server keeps times in seconds. The shown minute-precision text is parsed and its
            // milliseconds divided by 1000, so 1,700,000,040,000 ms becomes 1,700,000,040.
            assertEquals(format.parse(visit).getTime() / 1000, pass.getLongValue("startTime"));
            assertEquals(format.parse(deadline).getTime() / 1000, pass.getLongValue("endTime"));
        }
    }
}
