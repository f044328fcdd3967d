/*
 * Checks the about screen and the agreement pages it opens. The version and build labels are
 * checked, and so is the icon's drawable. Each of the three agreement links must start
 * AgreementActivity with its own agreement name in the "AGREEMENT" extra. With AppConfig.mIsFormal
 * set, the cancellation agreement's page is loaded over https.
 */
package com.garraro.wlj.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.account.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About: icon, version and build, and the three agreements. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndOpensEachAgreement() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertNotNull(((ImageView) about.findViewById(R.id.iv_icon)).getDrawable());
        assertEquals("版本 V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("build:20241219", ((TextView) about.findViewById(R.id.tv_build_time)).getText().toString());

        // The two arrays run in parallel: links[i] must open the agreement named agreements[i], so
        // their order has to stay matched.
        int[] links = {R.id.tv_service_agree, R.id.tv_private_agree, R.id.tv_cancel_agree};
        String[] agreements = {"用户协议", "隐私协议", "注销协议"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            // Idling runs the click's posted work first; getNextStartedActivity then takes each
            // started intent off the queue, so every pass sees only its own.
            shadowOf(Looper.getMainLooper()).idle();
            Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
            assertEquals(agreements[i], agreement.getStringExtra("AGREEMENT"));
        }
    }

    @Test
    public void theFormalCancellationAgreementComesOverHttps() {
        // mIsFormal is a static flag, so the finally block restores false even when the assertion
        // fails and later tests do not inherit it.
        AppConfig.mIsFormal = true;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("AGREEMENT", "注销协议");
            WebView page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get().findViewById(R.id.wv_agreement);
            // Only the scheme of the last URL the WebView loaded is checked, not the rest of the
            // address.
            assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        } finally {
            AppConfig.mIsFormal = false;
        }
    }
}
