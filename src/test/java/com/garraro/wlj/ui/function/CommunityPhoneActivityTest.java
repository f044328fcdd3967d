/*
 * Checks the community phone book. It holds seventeen numbers shown in pages of fifteen. Tapping a
 * number asks for confirmation, then requests the call permission, and dials only once the
 * permission result comes back granted. A failed load-more leaves its page to be fetched by the
 * next pull. Pulls reuse the notice test's touch helper.
 */
package com.garraro.wlj.ui.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityPhoneActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void phoneBookPagesAndATapDialsOnceCallingIsAllowed() {
        Backend.signIn("13800000001", "123456");
        CommunityPhoneActivity screen = Robolectric.buildActivity(CommunityPhoneActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_phone);
        Backend.idleUntil(() -> list.getCount() == 15);
        CommunityNoticeActivityTest.pull(screen.findViewById(R.id.sr_refresh), list, true);
        Backend.idleUntil(() -> list.getCount() == 17);

        // Position 0 with a null view is enough for the list's item listener. It shows a dialog
        // asking whether to contact the property service centre.
        list.performItemClick(null, 0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要联系物业服务中心吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming requests CALL_PHONE instead of dialling. The only queued start is the
        // system's permission request.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // The system asks the user; no call yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // The permission is granted in the shadow first, then the result callback is delivered by
        // hand, because no real prompt is answered. The callback then starts ACTION_CALL with the
        // first entry's number as a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-86000001", call.getDataString());
    }

    @Test
    public void aFailedLoadMoreLeavesThePageForTheNextOne() throws Exception {
        Backend.signIn("13800000001", "123456");
        CommunityPhoneActivity screen = Robolectric.buildActivity(CommunityPhoneActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_phone);
        Backend.idleUntil(() -> list.getCount() == 15);
        // Fails the phone-book request. After restart the same pull yields 17 rows, so the failed
        // page was fetched again and not skipped.
        backend.fail("getCommunityTelphones");
        CommunityNoticeActivityTest.pull(screen.findViewById(R.id.sr_refresh), list, true);
        Backend.idleUntil(() -> "网络请求超时".equals(ShadowToast.getTextOfLatestToast()));
        backend.restart();
        CommunityNoticeActivityTest.pull(screen.findViewById(R.id.sr_refresh), list, true);
        backend.settle();
        assertEquals(17, list.getCount());
    }
}
