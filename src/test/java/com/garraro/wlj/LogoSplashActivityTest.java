/*
 * Exercises three splash paths: a first open that goes through the guide to login, a stored login
 * the server answers with an unexpected code, and a stored login that succeeds and then shows
 * freshly downloaded start pictures. Each test sets preferences, builds activities with
 * Robolectric and advances the main looper by hand. Started screens are read one at a time from
 * the application's queue. The Backend rule's server state is edited or held under its own monitor
 * while screens run.
 */
package com.garraro.wlj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.ui.account.LoginActivity;
import com.garraro.wlj.ui.guide.GuidePageActivity;
import com.garraro.wlj.ui.home.PicJumpActivity;
import com.garraro.wlj.util.FileUtil;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoSplashActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Idles two seconds of main-looper time so the splash's delayed work runs.
     * getNextStartedActivity removes the intent it returns, so each call sees the next start.
     */
    private Intent startSplash() {
        Robolectric.buildActivity(LogoSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The splash pictures in the folder the splash shows them from. */
    private static int pictures() {
        // Counted afresh on each call, so the waits below see files as they land in the folder.
        return FileUtil.getAllFilesName(MyApplication.mSaveFileRootPath + "/AdvImage").size();
    }

    @Test
    public void freshStartShowsTheGuideThenTheLoginScreen() {
        Intent guide = startSplash();
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());

        // on a slow network the user has tapped through the guide before its pictures' answer comes
        synchronized (backend.server.state) {
            // Everything in this block runs while this thread holds the monitor of
            // backend.server.state, so any code that synchronizes on the same object waits until
            // the login screen has been built.
            ActivityController<GuidePageActivity> guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup();
            ((ViewPager) guidePage.get().findViewById(R.id.vp_guide)).setCurrentItem(2);
            // Runs the page change posted by setCurrentItem before the start button is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            guidePage.get().findViewById(R.id.btn_start).performClick();
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // The guide is torn down before the login screen is built, as on a phone.
            guidePage.pause().stop().destroy();
            Robolectric.buildActivity(LoginActivity.class, login).setup();
        }
        // the guide still fetches the splash pictures into the folder the splash reads
        Backend.idleUntil(() -> pictures() == 2);

        // the next start shows one of them with its countdown; skipping it opens the login screen
        LogoSplashActivity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        // The expected skip text is the remaining seconds, an S, a line break and the skip label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Button skip = splash.findViewById(R.id.btn_jump_tip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("2S\n跳过", skip.getText().toString());
        skip.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLoginAnswerOtherThanSuccessOrRefusalOpensTheLoginScreen() {
        // Answers the login request with rstCode 1015 alone, with no user data.
        backend.server.register("login", f -> new JSONObject().fluentPut("rstCode", 1015));
        SPUtils.setParam("FIRST_OPEN", false);
        SPUtils.setParam("LOGIN_TYPE", true);
        SPUtils.setParam("USERNAME", "zhangwei001");
        SPUtils.setParam("PASSWORD", "123456");
        SPUtils.setParam("IS_LOGIN", true);
        LogoSplashActivity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The splash finishing marks that its login answer was handled; only then is the started
        // screen read.
        Backend.idleUntil(splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aStoredLoginSignsInAtTheSplashWhichShowsTheNewPictures() {
        synchronized (backend.server.state) {
            for (Object picture : backend.server.state.getJSONArray("pictures")) {
                if (((JSONObject) picture).getIntValue("type") == 6) {
                    ((JSONObject) picture).fluentPut("onClickURL", "pages/function.html").put("format", ".png");
                    String name = "6-StartAD-" + ((JSONObject) picture).getIntValue("index");
                    backend.server.pictures.put(name + ".png", backend.server.pictures.get(name + ".jpg"));
                }
            }
        }
        SPUtils.setParam("FIRST_OPEN", false);
        SPUtils.setParam("LOGIN_TYPE", true);
        SPUtils.setParam("USERNAME", "zhangwei001");
        SPUtils.setParam("PASSWORD", "123456");
        SPUtils.setParam("IS_LOGIN", true);

        ActivityController<LogoSplashActivity> first = Robolectric.buildActivity(LogoSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.idleUntil(() -> first.get().isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("张伟", AppConfig.mUser.getName());
        // the finished splash goes away, as on a phone, while its new pictures (index 0 -> 1) download
        first.pause().stop().destroy();
        // Waiting on both the file count and the stored index means the second splash starts with
        // the new pictures and index already in place.
        Backend.idleUntil(() -> pictures() == 2 && (int) SPUtils.getParam("AD_PIC_INDEX", 0) == 1);

        ActivityController<LogoSplashActivity> second = Robolectric.buildActivity(LogoSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicking the picture opens its page, with the relative onClickURL joined onto
        // AppConfig.SERVER_URL.
        second.get().findViewById(R.id.iv_picture).performClick();
        Intent jump = nextStarted();
        assertEquals(PicJumpActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals(AppConfig.SERVER_URL + "pages/function.html", jump.getStringExtra("CLICK_URL"));
        // back from the picture's page, the splash logs in
        second.pause().resume();
        Backend.idleUntil(() -> second.get().isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
