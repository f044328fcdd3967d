/*
 * Opens the QR code screen for a resident whose current house is set at sign-in, and checks that
 * the house's full address shows at once. The deadline line and the drawn QR image appear only
 * after the backend answers.
 */
package com.garraro.wlj.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My QR code: the current house's door code for the user, and its deadline. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsTheHousesCodeAndDeadline() {
        Backend.signIn("13800000003", "123456");
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        TextView deadline = qr.findViewById(R.id.tv_deadline);
        ImageView code = qr.findViewById(R.id.iv_qr_code);

        assertEquals("示例社区-一区-1栋-1单元-101室", ((TextView) qr.findViewById(R.id.tv_village_name)).getText().toString());
        // Label and image are filled only after the code request returns, so both are awaited
        // together before the exact deadline text is compared.
        Backend.idleUntil(() -> deadline.getText().toString().startsWith("有效期至：") && code.getDrawable() != null);
        assertEquals("有效期至：2099-12-30", deadline.getText().toString());
    }
}
