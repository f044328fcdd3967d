/*
 * Covers the login screen: the first-open consent dialog and agreement links, password login with
 * its field checks, SMS login with a code made from a fixed SecureRandom, and the forced logout
 * when the account logs in elsewhere. Screens are built with Robolectric, clicked through
 * Backend.click, and read through toasts, dialogs, preferences and the started-activity queue.
 * HighRandom is installed only around the click that asks for a code, so everything else keeps the
 * platform's usual SecureRandom.
 */
package com.garraro.wlj.ui.account;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.community.CommunityFunctionActivity;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Takes and removes the next started activity's intent. It has package access, so other tests
     * in the package can use it.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen that was started last and returns its WebView's page. */
    private static String pageOfNextStarted(Class<? extends Activity> type, String extra, String value, int webView) {
        // Checks the started class and its string extra before building the activity, then returns
        // the URL its WebView was last asked to load.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
        WebView view = Robolectric.buildActivity(type, intent).setup().get().findViewById(webView);
        return shadowOf(view).getLastLoadedUrl();
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife takes one click a frame). */

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void firstOpenAsksForConsentAndOpensTheAgreements() {
        // FIRST_OPEN is left unset here, and the consent dialog is expected to be showing right
        // after setup.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first clickable span found between characters 67 and 73 of the dialog text is
        // clicked directly, as a tap on that link would.
        TextView content = dialog.findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(67, 73, ClickableSpan.class)[0].onClick(content);
        assertEquals(AppConfig.PRIVATE_AGREEMENT_TEST_URL,
                pageOfNextStarted(AgreementActivity.class, "AGREEMENT", "隐私协议", R.id.wv_agreement));

        // Agreeing closes the dialog and stores ACCEPT_AGREE true, and each later tap on the box
        // flips the stored value.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(true, SPUtils.getParam("ACCEPT_AGREE", false));
        click(login, R.id.tv_accept_agree);
        assertEquals(false, SPUtils.getParam("ACCEPT_AGREE", false));
        click(login, R.id.tv_accept_agree);
        assertEquals(true, SPUtils.getParam("ACCEPT_AGREE", false));

        // The user agreement opens in CommunityFunctionActivity with the formal URL, while the
        // privacy agreement opens AgreementActivity with the test URL.
        click(login, R.id.tv_user_agree);
        assertEquals(AppConfig.SERVICE_AGREEMENT_FORMAL_URL,
                pageOfNextStarted(CommunityFunctionActivity.class, "FUNCTION_NAME", "用户协议", R.id.wv_function));
        click(login, R.id.tv_private_agree);
        assertEquals(AppConfig.PRIVATE_AGREEMENT_TEST_URL,
                pageOfNextStarted(AgreementActivity.class, "AGREEMENT", "隐私协议", R.id.wv_agreement));
    }

    @Test
    public void passwordLoginChecksItsFieldsAndOpensTheTabs() {
        SPUtils.setParam("FIRST_OPEN", false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // The checks run in a fixed order, each reported as a toast. The 9-character account name
        // fails the length check first, then the unticked agreement fails, then the empty
        // password.
        type(login, R.id.et_userName, "138000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        assertEquals("帐号名格式错误，长度不低于10位", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_userName, "zhangwei001");
        click(login, R.id.btn_login);
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_accept_agree);
        type(login, R.id.et_password, "");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        Backend.idleUntil(() -> "帐号名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // Success finishes the login screen, opens the tabs, and stores IS_LOGIN and LOGIN_TYPE as
        // true.
        Backend.idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("张伟", AppConfig.mUser.getName());
        assertEquals(true, SPUtils.getParam("IS_LOGIN", false));
        assertEquals(true, SPUtils.getParam("LOGIN_TYPE", false));
        controller.pause();
    }

    @Test
    public void smsLoginSendsASixDigitCodeAndLogsInWithIt() {
        SPUtils.setParam("FIRST_OPEN", false);
        SPUtils.setParam("ACCEPT_AGREE", true);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // tv_login_type switches the screen to the SMS code form.
        click(login, R.id.tv_login_type);
        type(login, R.id.et_userName, "1380000000");
        click(login, R.id.btn_identity_code);
        assertEquals("非法手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_userName, "13900000009");
        click(login, R.id.btn_identity_code);
        Backend.idleUntil(() -> "此手机号未注册,请先注册".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_userName, "13800000002");
        String code = HighRandom.codeSentBy(() -> click(login, R.id.btn_identity_code), backend, "13800000002");
        assertEquals(6, code.length());
        Button getCode = login.findViewById(R.id.btn_identity_code);
        // A button text ending in s marks the resend countdown as running.
        Backend.idleUntil(() -> getCode.getText().toString().endsWith("s"));

        // A wrong code gets its toast at once, without the screen finishing.
        type(login, R.id.et_identity_code, "000000");
        click(login, R.id.btn_login);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_identity_code, code);
        click(login, R.id.btn_login);
        Backend.idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("李娜", AppConfig.mUser.getName());
        // An SMS login stores LOGIN_TYPE false, where a password login stores true.
        assertEquals(false, SPUtils.getParam("LOGIN_TYPE", true));
        controller.pause();
    }

    @Test
    public void loggedInElsewhereLogsOutAndTellsTheTime() {
        SPUtils.setParam("FIRST_OPEN", false);
        SPUtils.setParam("IS_LOGIN", true);
        Backend.signIn("zhangwei001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        backend.settle();

        // what the Dong cloud's SDK calls when the account logs in on another phone
        MyApplication.mDongAccountProxy.onLoginOtherPlace("2024-05-01 08:30:00");
        // The notice clears the user and house, stores IS_LOGIN false, finishes the tabs screen
        // and starts login. The login screen built from that intent shows a dialog that contains
        // the time passed in.
        assertNull(AppConfig.mUser);
        assertNull(AppConfig.mHouse);
        assertEquals(false, SPUtils.getParam("IS_LOGIN", true));
        assertTrue(main.isFinishing());
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异地登录提示", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2024-05-01 08:30:00"));
    }

    /**
     * The highest draw SecureRandom can give the app's code: its bytes make nextInt(999999) answer 999998.
     * Installed as the first provider only while the app makes one code.
     */
    static final class HighRandom extends Provider {

        /**
         * Registers one SecureRandom service named High. newInstance is overridden to build the
         * Spi directly, so the class name given to Service is never loaded by reflection.
         */
        private HighRandom() {
            super("HighRandom", "1", "fixed bytes");
            putService(new Service(this, "SecureRandom", "High", Spi.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Spi();
                }
            });
        }

        /** Clicks for a code with this random in place and returns the code the stand-in got for the phone. */
        static String codeSentBy(Runnable click, Backend backend, String phone) {
            // Position 1 is the most preferred. new SecureRandom() with no algorithm takes the
            // first provider that offers one, which the assert confirms.
            Security.insertProviderAt(new HighRandom(), 1);
            try {
                assertEquals("HighRandom", new SecureRandom().getProvider().getName());
                click.run();
                Backend.idleUntil(() -> {
                    synchronized (backend.server.state) {
                        return backend.server.state.getJSONObject("smsCodes").containsKey(phone);
                    }
                });
            } finally {
                // Removed in finally, so the provider is gone even when the click or the wait
                // fails.
                Security.removeProvider("HighRandom");
            }
            // Read after removal, under the same lock as the wait.
            synchronized (backend.server.state) {
                return backend.server.state.getJSONObject("smsCodes").getString(phone);
            }
        }

        static final class Spi extends SecureRandomSpi {
            /**
             * Repeated in order for any request length; engineSetSeed ignores seeds, so the output
             * never changes.
             */
            private static final byte[] BYTES = {0x00, 0x1E, (byte) 0x84, 0x7C};

            @Override
            protected void engineSetSeed(byte[] seed) {
            }

            @Override
            protected void engineNextBytes(byte[] bytes) {
                // Example: a request for 6 bytes gets BYTES entries 0, 1, 2, 3, 0, 1.
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = BYTES[i % BYTES.length];
                }
            }

            @Override
            protected byte[] engineGenerateSeed(int numBytes) {
                return new byte[numBytes];
            }
        }
    }
}
