/*
 * Builds the app-share screen and checks that the download code image has a drawable and that the
 * tip text is right.
 */
package com.garraro.wlj.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing the app: its download code and the tip. */
@RunWith(RobolectricTestRunner.class)
public class AppShareActivityTest {

    @Test
    public void showsTheDownloadCodeAndTheTip() {
        AppShareActivity share = Robolectric.buildActivity(AppShareActivity.class).setup().get();

        assertNotNull(((ImageView) share.findViewById(R.id.iv_download_code)).getDrawable());
        // The expected tip is built from the app_name string resource, so the check follows
        // whatever that resource says.
        assertEquals("扫描二维码，下载" + share.getString(R.string.app_name),
                ((TextView) share.findViewById(R.id.tv_tip)).getText().toString());
    }
}
