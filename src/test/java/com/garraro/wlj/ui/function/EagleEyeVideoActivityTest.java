/*
 * Checks that tapping an authorised camera on the camera screen starts the video screen. That
 * screen shows the camera's name as its title and loads the server's eagle_eye.html page, passing
 * the device id and the camera's live and cover addresses as query parameters.
 */
package com.garraro.wlj.ui.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EagleEyeVideoActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void anAuthorisedCameraOpensItsPage() {
        Backend.signIn("13800000001", "123456");
        ListView authorized = EagleEyeMonitoringActivityTest.open(3).findViewById(R.id.lv_authorized_device);
        // Taps the only authorised camera, passing a freshly built row view to the list's
        // listener.
        authorized.performItemClick(authorized.getAdapter().getView(0, null, authorized), 0, 0);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EagleEyeVideoActivity video = Robolectric.buildActivity(EagleEyeVideoActivity.class, intent).setup().get();
        assertEquals("东门广场", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        WebView page = video.findViewById(R.id.wv_video);
        // The live and cover addresses are percent-encoded, with ':' as %3A and '/' as %2F, so
        // each travels as a single query value.
        assertEquals(AppConfig.SERVER_URL + "pages/eagle_eye.html?deviceId=1"
                        + "&liveUrl=http%3A%2F%2F127.0.0.1%3A18090%2Flive%2F1"
                        + "&coverUrl=http%3A%2F%2F127.0.0.1%3A18090%2Fpictures%2Fcover-1.jpg",
                shadowOf(page).getLastLoadedUrl());
    }
}
