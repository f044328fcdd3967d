package com.garraro.wlj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.garraro.wlj.ui.account.LoginActivity;
import com.garraro.wlj.ui.guide.GuidePageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoSplashActivityTest {

    @Rule
    public Backend backend = new Backend();

    private Intent startSplash() {
        Robolectric.buildActivity(LogoSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void freshStartShowsTheGuideThenTheLoginScreen() {
        Intent guide = startSplash();
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());

        GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        ((ViewPager) guidePage.findViewById(R.id.vp_guide)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guidePage.findViewById(R.id.btn_start).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();

        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }
}
