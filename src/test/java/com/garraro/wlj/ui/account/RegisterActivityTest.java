/*
 * Drives registration end to end under Robolectric. It opens the register screen from the login
 * screen and checks the service agreement page. It then asks for a verification code, first for a
 * number that is already registered and then for a new one, and walks the password checks one rule
 * at a time. Last, it logs in through the API with the new credentials. The Backend rule supplies
 * the server that answers the code, registration and login requests, and click, type and
 * nextStarted are shared with the login test so both drive views the same way.
 */
package com.garraro.wlj.ui.account;

import static com.garraro.wlj.Backend.click;
import static com.garraro.wlj.ui.account.LoginActivityTest.nextStarted;
import static com.garraro.wlj.ui.account.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The new number to register; the API login at the end depends on registration having created
     * it.
     */
    private static final String PHONE = "13900000009";

    /**
     * A fresh backend for this test; codeSentBy reads the code this rule's server sent.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aNewPhoneRegistersWithACodeAndThenLogsIn() {
        // Saved before the login activity is built, so its setup already sees the value.
        SPUtils.setParam("FIRST_OPEN", false);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.tv_register);
        // Pausing the login screen mirrors the system pausing it when the register screen comes to
        // the front.
        login.pause();
        // nextStarted takes the intent the click started, and the register activity is built from
        // that same intent so any extras reach it.
        Intent intent = nextStarted();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        RegisterActivity register = controller.get();

        // The agreement link passes its title in the AGREEMENT extra; building AgreementActivity
        // from that intent shows which URL its WebView loads.
        click(register, R.id.tv_service_agreement);
        Intent agreement = nextStarted();
        assertEquals("用户协议", agreement.getStringExtra("AGREEMENT"));
        WebView page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get().findViewById(R.id.wv_agreement);
        assertEquals(AppConfig.SERVICE_AGREEMENT_TEST_URL, shadowOf(page).getLastLoadedUrl());

        type(register, R.id.et_username, "13800000001");
        click(register, R.id.btn_identity_code);
        // The check of a registered number goes to the server, so idleUntil keeps running the
        // looper until the refusal toast appears.
        Backend.idleUntil(() -> "此手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_username, PHONE);
        // codeSentBy runs the click and returns the code the backend sent to PHONE, so a real
        // six-digit code can be typed.
        String code = LoginActivityTest.HighRandom.codeSentBy(() -> click(register, R.id.btn_identity_code), backend, PHONE);
        assertEquals(6, code.length());

        type(register, R.id.et_identity_code, code);
        // Each password rule is tried alone: five characters is one short of the minimum, then
        // Chinese characters, then a confirmation that differs by one character; each failure
        // leaves the form open.
        type(register, R.id.et_password, "12345");
        click(register, R.id.btn_register);
        assertEquals("密码长度不得小于6位", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "密码123456");
        click(register, R.id.btn_register);
        assertEquals("密码不能包含表情符号或汉字", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "abc12345");
        type(register, R.id.et_confirm_password, "abc1234");
        click(register, R.id.btn_register);
        assertEquals("确认密码与密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_confirm_password, "abc12345");
        click(register, R.id.btn_register);
        // Success finishes the activity, so waiting for isFinishing waits for the server's reply.
        Backend.idleUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, SPUtils.getParam("USERNAME", ""));
        controller.pause();

        // An API login with the new password must return rstCode 1000, which shows the account
        // exists on the server and not only in local preferences.
        assertEquals(1000, Backend.call(h -> SmartHomeAPI.login(PHONE, "abc12345", h)).getIntValue("rstCode"));
    }
}
