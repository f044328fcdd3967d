/*
 * Checks the intercom screen, which lists three door stations. Tapping an offline station shows a
 * toast and starts nothing, while tapping an online one starts the video screen with that
 * station's name. The settings link opens the intercom settings screen.
 */
package com.garraro.wlj.ui.function;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntelligentIntercomActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void anOnlineStationOpensItsVideoAnOfflineOneDoesNot() {
        Backend.signIn("13800000001", "123456");
        IntelligentIntercomActivity intercom = Robolectric.buildActivity(IntelligentIntercomActivity.class).setup().get();
        ListView list = intercom.findViewById(R.id.lv_intercom_record);
        Backend.idleUntil(() -> list.getAdapter().getCount() == 3);

        // Position 2 is the offline station. A null view is enough for the list's listener, which
        // shows "device offline" and queues no start.
        list.performItemClick(null, 2, 2);
        assertEquals("设备离线", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Position 1 is online. Its intent carries the station name that the video screen then
        // shows.
        list.performItemClick(null, 1, 1);
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        VideoViewActivity view = Robolectric.buildActivity(VideoViewActivity.class, video).setup().get();
        assertEquals("1栋1单元门", ((TextView) view.findViewById(R.id.tv_device_name)).getText().toString());

        // The settings link starts the settings screen directly, with no server round trip
        // awaited.
        click(intercom.findViewById(R.id.tv_intercom_setting));
        assertEquals(IntelligentIntercomSettingsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks as a user does; idling lets ButterKnife's click debouncer take clicks again. */
}
