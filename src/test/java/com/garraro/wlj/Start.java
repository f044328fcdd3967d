/*
 * Drives the app screen by screen under Robolectric. start() builds the first screen and then
 * follows each started intent, show() idles and renders the window, and draw() writes the numbered
 * PNG. The shown counter and lastDialog persist across calls, so file names run in order and each
 * dialog is written only once.
 */
package com.garraro.wlj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garraro.wlj.ui.guide.GuidePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.time.Duration;

import backend.BackendServer;

/**
 * The app's start (README, "Start"), not a test: Robolectric is the host. It starts the back-end stand-in
 * unless one is listening, launches the launcher activity with MyApplication, lets the screens run as a
 * user sees them (paging through the guide and pressing its button), prints each screen shown and writes
 * a PNG of it to target/screens/. Run it with: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Counts written images; it is pre-incremented, so the first file name starts with 01-.
     */
    private int shown;
    /**
     * The dialog already written, so a dialog still showing on a later screen is not written
     * again.
     */
    private Dialog lastDialog;

    @Test
    public void start() throws Exception {
        BackendServer server = null;
        try (Socket ignored = new Socket("127.0.0.1", BackendServer.DEFAULT_PORT)) {
            System.out.println("Using the back-end already listening on port " + BackendServer.DEFAULT_PORT);
        } catch (Exception notListening) {
            server = BackendServer.start(BackendServer.DEFAULT_PORT);
        }
        try {
            Activity screen = show(Robolectric.buildActivity(LogoSplashActivity.class).setup().get());
            // At most ten screens are followed, so a loop between screens cannot run forever.
            for (int step = 0; step < 10; step++) {
                if (screen instanceof GuidePageActivity) {
                    ViewPager pager = screen.findViewById(R.id.vp_guide);
                    // show has already drawn page 0, so paging starts at 1 and each page is drawn
                    // as it becomes current.
                    for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                        pager.setCurrentItem(page);
                        show(screen);
                    }
                    screen.findViewById(R.id.btn_start).performClick();
                }
                Intent next = waitForNextScreen();
                // If no new screen starts within the wait, the run ends.
                if (next == null) {
                    break;
                }
                // The started class is loaded by name from the intent and built with that intent,
                // so its extras reach it.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = show(Robolectric.buildActivity(type, next).setup().get());
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** Lets the app run for up to five seconds until it starts another screen. */
    private Intent waitForNextScreen() {
        // Runs 50 rounds of 100 ms of main-looper time and returns the first started activity
        // seen.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private Activity show(Activity screen) throws Exception {
        // Half a second of looper time lets delayed work run before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        draw(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            lastDialog = dialog;
            draw(dialog.getWindow().getDecorView(), screen.getClass().getSimpleName() + "-dialog");
        }
        return screen;
    }

    private void draw(View root, String name) throws Exception {
        // createBitmap rejects a zero width or height, so a view not yet laid out still gets a 1x1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: the third image, taken of the guide, is 03-GuidePageActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shown, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + name + " (" + png + ")");
    }
}
