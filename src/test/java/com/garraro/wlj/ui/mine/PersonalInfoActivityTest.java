/*
 * Tests the personal information screen opened from the Mine tab: its masked details, a gender
 * change saved to the server, and the avatar flow from gallery or camera through ClipImageActivity
 * to the upload. Photos are faked by writing bitmaps where the picked or captured image is
 * expected. Results are then handed back with receiveResult in the order the screen expects, first
 * the chooser or camera and then the crop. The hook clears FileProvider's static cache before
 * every test, and choose picks from whichever list dialog was shown last.
 */
package com.garraro.wlj.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** The personal information screen: the user's details, the gender dialog and the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The running test's application; shadowOf(app) reads started activities and grants
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the storage roots it read first, and each test has storage of its own. */
    @Before
    public void forgetTheStorageRoots() throws Exception {
        // sCache is FileProvider's private static map, reached by reflection. Without clearing it,
        // a Uri built in a later test would point under an earlier test's directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Opens the screen from the Mine tab, as a resident does. */
    private PersonalInfoActivity open(MainActivity main) {
        main.findViewById(R.id.rb_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the tab switch's fragment transaction right away, so mineView finds the
        // MineFragment with its view.
        main.getSupportFragmentManager().executePendingTransactions();
        mineView(main).findViewById(R.id.rl_personal_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
    }

    private static View mineView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the item of the list dialog showing last. */
    private static void choose(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a view, a position and an id. The adapter's view for the item is
        // passed, the position is reused as the id, and the idle then runs the dialog's handler.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheDetailsAndSavesTheGender() {
        Backend.signIn("13800000001", "123456");
        PersonalInfoActivity info = open(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals("张伟", text(info, R.id.tv_personal_name));
        assertEquals("zhangwei001", text(info, R.id.tv_personal_ysh_number));
        assertEquals("男", text(info, R.id.tv_personal_sex));
        // Worked masking: the 11-digit phone keeps its first 3 and last 4 digits around 4 stars,
        // and the 18-character ID keeps its first 6 and last 4 around 8 stars.
        assertEquals("138****0001", text(info, R.id.tv_personal_phone));
        assertEquals("110105********0016", text(info, R.id.tv_personal_id_card));

        info.findViewById(R.id.rl_personal_sex).performClick();
        // Item 1 of the gender list sets the other gender, which the server stores as 1.
        choose(1);
        Backend.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", text(info, R.id.tv_personal_sex));
        synchronized (backend.server.state) {
            assertEquals(1, backend.server.state.getJSONArray("users").getJSONObject(0).getIntValue("gender"));
        }
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedUploadedAndShownOnTheMineTab() throws Exception {
        Backend.signIn("13800000001", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PersonalInfoActivity info = open(main.get());
        // The main screen is stopped as if it were behind the info screen, so its later restart
        // shows whether the Mine tab reloads the avatar.
        main.pause().stop();
        // The read permission is granted up front, so the gallery choice starts the chooser at
        // once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        info.findViewById(R.id.rl_personal_img).performClick();
        choose(0);
        Intent chooser = shadowOf(info).getNextStartedActivityForResult().intent;
        // The chooser carries the real pick intent inside EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery hands back a wide picture; the crop keeps its centre square.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 400 by 200 image is wider than it is tall, so a result that was not cropped would
            // fail the square check below.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The started chooser Intent is passed back, so the result reaches the screen under the
        // request it made.
        shadowOf(info).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent clip = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());

        ClipImageActivity clipScreen = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        clipScreen.findViewById(R.id.tv_clip_sure).performClick();
        // The confirm button finishes the crop with a result whose data Uri is a file path holding
        // the cropped image.
        Intent cropped = shadowOf(clipScreen).getResultIntent();
        File avatar = new File(cropped.getData().getPath());
        Bitmap square = BitmapFactory.decodeFile(avatar.getPath());
        assertEquals(square.getWidth(), square.getHeight());

        ImageView own = info.findViewById(R.id.iv_personal_img);
        // Cleared first so the wait can tell that the image was set again after the upload.
        own.setImageDrawable(null);
        shadowOf(info).receiveResult(clip, shadowOf(clipScreen).getResultCode(), cropped);
        Backend.idleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()) && own.getDrawable() != null);
        // The server keeps the uploaded bytes under 5-1.jpg. They must equal the cropped file byte
        // for byte, so the image is not re-encoded between the crop and the upload.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), backend.server.pictures.get("5-1.jpg"));

        // Back on the Mine tab the new avatar shows.
        ImageView icon = mineView(main.get()).findViewById(R.id.iv_personal_icon);
        // Cleared before the restart, so only the resumed Mine tab can set the image again.
        icon.setImageDrawable(null);
        main.restart().resume();
        Backend.idleUntil(() -> icon.getDrawable() != null);
    }

    @Test
    public void theCameraPhotoGoesToTheCropOnceThePermissionIsGranted() throws Exception {
        Backend.signIn("13800000001", "123456");
        PersonalInfoActivity info = open(Robolectric.buildActivity(MainActivity.class).setup().get());

        info.findViewById(R.id.rl_personal_img).performClick();
        choose(1);
        // The app explains the permission, then asks the system, which grants it.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(info).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Robolectric does not answer a permission request by itself, so the result is delivered
        // by hand with the request code the screen used.
        info.onRequestPermissionsResult(shadowOf(info).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test acts as the camera app and writes a 200 by 300 JPEG to the Uri the screen
        // passed in EXTRA_OUTPUT, opened through the content resolver.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // A camera that writes to EXTRA_OUTPUT returns no data, so the Intent is null. The screen
        // has to find the photo from the Uri it kept.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        Intent clip = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        // A width of 200 shows that the crop was handed this camera photo.
        assertEquals(200, BitmapFactory.decodeFile(clip.getData().getPath()).getWidth());
    }

    @Test
    public void theCameraPhotoReachesTheCropAfterTheScreenWasRecreated() {
        Backend.signIn("13800000001", "123456");
        // Both permissions are granted up front, so choosing the camera starts it at once with no
        // dialog in between.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();

        controller.get().findViewById(R.id.rl_personal_img).performClick();
        choose(1);
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The system ends the screen while the camera app is in front, and makes it anew for the result.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK, null);
        Intent clip = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The crop receives a Uri with the same last path segment, so the output file's name
        // survived the recreation.
        assertEquals(output.getLastPathSegment(), clip.getData().getLastPathSegment());
    }
}
