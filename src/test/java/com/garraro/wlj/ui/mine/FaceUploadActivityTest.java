/*
 * Walks a face photo from the face list to the server, with a fake front camera. The upload screen
 * opens on a front camera registered with ShadowCamera. The preview surface is handed over by
 * calling the texture listener. After the countdown, a preview frame is fed through that same
 * listener, which is also the camera's preview callback. The frame becomes a JPEG in the external
 * cache, and the upload must store a file of the same size on the server. Back on the face list,
 * the status then moves from 待上传 to 待审核. A second test checks that cancelling straight after
 * starting still leaves one countdown running.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.ShadowYuvImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Native graphics and ShadowYuvImage let the frame really be encoded to JPEG; the fixed size gives
 * the preview view a width and height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowYuvImage.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceUploadActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void snapshotIsUploadedAndTheFaceShowsAsWaiting() {
        Backend.signIn("13800000002", "123456");
        ActivityController<MemberFaceActivity> faces = Robolectric.buildActivity(MemberFaceActivity.class).setup();
        TextView status = faces.get().findViewById(R.id.tv_status);
        Backend.idleUntil(() -> "待上传".equals(status.getText().toString()));
        // With both permissions granted, the face button starts the upload screen instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(faces.get().findViewById(R.id.btn_face_operation));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The face list is paused here and resumed at the end, so it reloads the status after the
        // upload.
        faces.pause();

        // A front camera with id 0 is registered before the upload screen is built, so the screen
        // finds it and opens id 0, as asserted below.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        FaceUploadActivity upload = Robolectric.buildActivity(FaceUploadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextureView preview = upload.findViewById(R.id.tev_camera);
        // The device's preview surface is ready: the camera opens and previews on it.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.fw_face).getVisibility());

        // The countdown takes the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_upload).getVisibility());
        // The texture listener object is also the camera's preview callback, so frames are fed
        // straight into it.
        Camera.PreviewCallback camera = (Camera.PreviewCallback) preview.getSurfaceTextureListener();
        // Robolectric's camera previews 320x240.
        camera.onPreviewFrame(new byte[320 * 240 * 3 / 2], null);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_picture).getVisibility());

        // Again, by the button.
        click(upload.findViewById(R.id.tv_cancel));
        // Cancel hides the taken picture; take-photo then restarts the countdown, and one second
        // of idling comes before the next frame.
        assertEquals(View.GONE, upload.findViewById(R.id.iv_picture).getVisibility());
        click(upload.findViewById(R.id.tv_take_photo));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        camera.onPreviewFrame(new byte[320 * 240 * 3 / 2], null);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_picture).getVisibility());
        // The screen writes the photo to the external cache under this name, and the server stores
        // the uploaded bytes under the same name.
        File picture = new File(upload.getExternalCacheDir(), "4-1-2-0.jpg");
        assertTrue(picture.length() > 0);

        click(upload.findViewById(R.id.tv_upload));
        Backend.idleUntil(upload::isFinishing);
        assertEquals(upload.getString(R.string.face_upload_success), ShadowToast.getTextOfLatestToast());
        // Equal lengths show the server received the whole file.
        assertEquals(picture.length(), backend.server.pictures.get("4-1-2-0.jpg").length);

        faces.resume();
        Backend.idleUntil(() -> "待审核".equals(status.getText().toString()));
    }

    @Test
    public void cancelBeforeTheNextTickRestartsOneCountdown() {
        // No sign-in is done here: only the countdown is under test, and no request is made.
        FaceUploadActivity upload = Robolectric.buildActivity(FaceUploadActivity.class).setup().get();
        TextView seconds = upload.findViewById(R.id.tv_take_time);
        click(upload.findViewById(R.id.tv_take_photo));
        click(upload.findViewById(R.id.tv_cancel));
        // After take-photo and an immediate cancel the label reads 9, and one second later 8. That
        // is one step per second, so only one countdown is running.
        assertEquals("9", seconds.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("8", seconds.getText().toString());
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes the next tap only after that). */
}
