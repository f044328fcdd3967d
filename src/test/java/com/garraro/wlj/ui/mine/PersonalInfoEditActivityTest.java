/*
 * Drives the personal information and account security screens under Robolectric against the fake
 * server held by the Backend rule, then checks both what the screens show and what the server
 * stored. The edit helper taps a row on the info screen, builds the edit activity from the intent
 * that tap started, types into one field and saves. The back helper waits for the edit screen to
 * finish and then restarts the info screen so it shows the saved values. The password tests reach
 * the same edit activity through the account security screen, read the SMS code straight from the
 * server state, and confirm the change by logging in through the API with the old and the new
 * password.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Editing the name, account and ID number, and changing the password by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoEditActivityTest {

    /**
     * Number of the resident signed in by every test; it is also the key under which the server
     * keeps the SMS code sent to that resident.
     */
    private static final String PHONE = "13800000001";

    @Rule
    public Backend backend = new Backend();

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private JSONObject user() {
        // The server state is also touched by the backend's own threads, so every read locks on
        // it; the first user is cloned inside the lock and then read outside it.
        synchronized (backend.server.state) {
            return backend.server.state.getJSONArray("users").getJSONObject(0).clone();
        }
    }

    /** Opens the edit screen from the row of the personal information screen and saves the text. */
    private PersonalInfoEditActivity edit(ActivityController<PersonalInfoActivity> info, int row, int field, String text) {
        click(info.get(), row);
        // The tap only records the start request; the test builds the target activity from that
        // intent itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PersonalInfoEditActivity edit = Robolectric.buildActivity(PersonalInfoEditActivity.class, intent).setup().get();
        // Pausing and stopping the info screen mirrors it going behind the edit screen, so the
        // restart and resume in back replay a normal return to it.
        info.pause().stop();
        type(edit, field, text);
        click(edit, R.id.btn_save);
        return edit;
    }

    private static void back(ActivityController<PersonalInfoActivity> info, PersonalInfoEditActivity edit) {
        // Saving waits on the server, and the edit screen finishes only once the save has gone
        // through, so this wait also covers the server's answer.
        Backend.idleUntil(edit::isFinishing);
        info.restart().resume();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nameAccountAndIdNumberAreSavedAndShownOnReturn() {
        Backend.signIn(PHONE, "123456");
        ActivityController<PersonalInfoActivity> info = Robolectric.buildActivity(PersonalInfoActivity.class).setup();

        // Each edit is awaited before the next row is tapped, so getNextStartedActivity in edit
        // always returns the intent for the row just tapped.
        back(info, edit(info, R.id.rl_personal_name, R.id.et_personal_name, "张大伟"));
        assertEquals("张大伟", text(info.get(), R.id.tv_personal_name));

        PersonalInfoEditActivity account = edit(info, R.id.rl_personal_ysh_number, R.id.et_personal_ysh_number, "lina0000002");
        // The first account name is refused with this toast and the screen stays open; the second
        // attempt in the same screen is then accepted and closes it.
        Backend.idleUntil(() -> "该帐户名已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account.isFinishing());
        type(account, R.id.et_personal_ysh_number, "zhangwei2024");
        click(account, R.id.btn_save);
        back(info, account);
        assertEquals("zhangwei2024", text(info.get(), R.id.tv_personal_ysh_number));

        back(info, edit(info, R.id.rl_personal_id_card, R.id.et_id_card, "11010519800202003X"));
        // The screen keeps the first six and last four characters and masks the rest: 18
        // characters become 6 shown, 8 stars, 4 shown.
        assertEquals("110105********003X", text(info.get(), R.id.tv_personal_id_card));

        // The server keeps the full, unmasked ID number even though the screen masks it.
        JSONObject user = user();
        assertEquals("张大伟", user.getString("name"));
        assertEquals("zhangwei2024", user.getString("account"));
        assertEquals("11010519800202003X", user.getString("idnumber"));
    }

    /** Asks for a code as the resident does and returns the one the SMS carried. */
    private String requestCode(PersonalInfoEditActivity edit) {
        synchronized (backend.server.state) {
            // Removing any earlier code first means the wait below can only end on a code sent by
            // this tap, not on one left from a previous request.
            backend.server.state.getJSONObject("smsCodes").remove(PHONE);
        }
        click(edit, R.id.btn_password_identity_code);
        // A one-element array lets the lambda pass out the value it read, since a lambda cannot
        // assign a local variable.
        String[] sms = new String[1];
        Backend.idleUntil(() -> {
            synchronized (backend.server.state) {
                sms[0] = backend.server.state.getJSONObject("smsCodes").getString(PHONE);
            }
            return sms[0] != null;
        });
        return sms[0];
    }

    /**
     * Signs in and opens the edit screen in its password mode through the password row of the
     * account security screen.
     */
    private ActivityController<PersonalInfoEditActivity> openPasswordChange() {
        Backend.signIn(PHONE, "123456");
        ActivityController<AccountSecurityActivity> security = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        click(security.get(), R.id.rl_account_password);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalInfoEditActivity.class, intent).setup();
    }

    @Test
    public void thePasswordChangesWithTheSmsCodeAndTheNextLoginNeedsTheNewOne() {
        ActivityController<PersonalInfoEditActivity> controller = openPasswordChange();
        PersonalInfoEditActivity edit = controller.get();
        assertEquals("修改密码", text(edit, R.id.tv_title));

        String code = requestCode(edit);
        Backend.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.et_password_identity_code, code);
        type(edit, R.id.et_password, "newpass88");
        type(edit, R.id.et_confirm_password, "newpass88");
        click(edit, R.id.btn_save);
        Backend.idleUntil(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        // The new password is also written to the shared preferences under PASSWORD.
        assertEquals("newpass88", SPUtils.getParam("PASSWORD", ""));
        controller.pause().stop().destroy();

        // The old password must now be refused (1001), and the new one must be accepted (1000).
        assertEquals(1001, Backend.call(h -> SmartHomeAPI.login(PHONE, "123456", h)).getIntValue("rstCode"));
        assertEquals(1000, Backend.call(h -> SmartHomeAPI.login(PHONE, "newpass88", h)).getIntValue("rstCode"));
    }

    /** The code used to run to 1099998, so about one in ten had seven digits. */
    @Test
    public void everySmsCodeHasSixDigits() {
        ActivityController<PersonalInfoEditActivity> controller = openPasswordChange();
        // If one code in ten had the wrong length, all 80 passing would happen by chance with odds
        // of 0.9^80, about 0.0002.
        for (int i = 0; i < 80; i++) {
            String code = requestCode(controller.get());
            // The code itself is the assertion message, so a failure shows the value that broke
            // the pattern.
            assertTrue(code, code.matches("\\d{6}"));
        }
        controller.pause().stop().destroy();
    }
}
