/*
 * Robolectric test of the visitor pass screen. It creates a pass through SmartHomeAPI against the
 * test backend, then opens the screen through UIHelper with that pass's qrCodeUrl and the visit
 * window. It checks the visitor, community and time labels, waits for the QR image to load, and
 * expects sharing to end in the 分享失败 toast.
 */
package com.garraro.wlj.ui.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.record.VisitingRecordActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntelligentVisitorQrCodeActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsThePassAndSharesIt() {
        Backend.signIn("13800000001", "123456");
        // Backend.call gives the API a handler and yields the JSON answer, and the screen gets
        // only the answer's qrCodeUrl field to draw.
        JSONObject pass = Backend.call(h -> SmartHomeAPI.addVisitorPass("1", "101", "赵敏", "1",
                "1797400800", "1797523140", "", h));
        IntelligentVisitorQrCodeActivity screen = VisitingRecordActivityTest.open(context -> UIHelper.showIntelligentVisitorQrCodeActivity(
                context, "赵敏", false, pass.getString("qrCodeUrl"), "2026-12-17 16:00", "2026-12-18 23:59"),
                IntelligentVisitorQrCodeActivity.class);

        assertEquals("访客：赵敏（女）", ((TextView) screen.findViewById(R.id.tv_visitor_name)).getText().toString());
        assertEquals("示例社区", ((TextView) screen.findViewById(R.id.tv_village_name)).getText().toString());
        assertEquals("到访时间：2026-12-17 16:00\n截止时间：2026-12-18 23:59",
                ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        ImageView qrCode = screen.findViewById(R.id.iv_qr_code);
        // The QR bitmap arrives asynchronously, so sharing is tried only once the ImageView holds
        // a drawable.
        Backend.idleUntil(() -> qrCode.getDrawable() != null);

        screen.findViewById(R.id.btn_share_qr_code).performClick();
        // Idling the main looper runs the work posted by the share click, so the toast exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
