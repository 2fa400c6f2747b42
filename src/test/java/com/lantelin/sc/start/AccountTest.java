/*
 * Robolectric tests drive the account screens against a test server whose data store, server.db,
 * they seed and read back. Each test seeds rows or changes the version record or the sc.server
 * property, then launches an activity, types and clicks. It waits for the result and checks the
 * next started activity, the last toast, the user saved in PreManager, or rows in server.db.
 * Shared settings are put back in finally blocks, so the next test sees version "v1.0" and the
 * original host. Each test uses its own mobile number, 13900000001 to 13900000009, so rows and
 * password changes don't collide.
 */
package com.lantelin.sc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantelin.sc.AppTest;
import com.lantelin.sc.AppointmentActivity;
import com.lantelin.sc.HomeActivity;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.MineActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.ServeActivity;
import com.lantelin.sc.mine.MineSetActivity;
import com.lantelin.sc.mine.UpdatePasswordActivity;
import com.lantelin.sc.shopping.ShoppingMallActivity;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/** Launch, log in, register, reset a password, the tab host, log out, change the password. */
public class AccountTest extends AppTest {

    /** A user of these tests only, so that password changes touch no other test's user. */
    private static String newUser(String mobile) {
        // The template is copied into a new map, so the puts below leave the stored "newUser"
        // object unchanged for the next caller.
        Map<String, Object> u = new LinkedHashMap<>(server.db.obj("newUser"));
        u.put("userName", mobile);
        u.put("mobile", mobile);
        // The password is stored in encrypted form, the same form the reset test compares against.
        u.put("password", StringUtils.encrypt("123456"));
        server.db.insert("users", "userid", u);
        // Returning the number lets a call sit inline where the username is typed.
        return mobile;
    }

    private static String started(Activity from) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call returns
        // the following start or null once none is left.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchChecksTheVersionThenOpensTheTabHost() {
        // The package manager's launch intent is used, so the test also covers which activity the
        // manifest starts.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lantelin.sc");
        WelcomeActivity welcome = launch(launcher);
        // The next started activity is read only after the welcome screen has finished.
        waitFor(welcome::isFinishing);
        assertEquals(HomePageActivity.class.getName(), started(welcome));
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdate() {
        // A current version of "v9.0" on the server is what makes the launch show the update
        // dialog.
        server.db.obj("version").put("current", "v9.0");
        try {
            WelcomeActivity welcome = launch(WelcomeActivity.class);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("有新版本", shadowOf(dialog).getMessage().toString());
            // Declining the update must still let the welcome screen finish.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            waitFor(welcome::isFinishing);
        } finally {
            // Other launches expect "v1.0", for which no dialog appears.
            server.db.obj("version").put("current", "v1.0");
        }
    }

    @Test
    public void launchGoesOnWhenTheCheckOrTheDownloadFails() {
        String host = System.getProperty("sc.server");
        // Appending "/down" to the host makes the version check fail; the property is global to
        // the process, so it is restored in finally.
        System.setProperty("sc.server", host + "/down");
        try {
            WelcomeActivity welcome = launch(WelcomeActivity.class);
            waitFor(welcome::isFinishing);
            assertEquals(HomePageActivity.class.getName(), started(welcome));
        } finally {
            System.setProperty("sc.server", host);
        }

        // the offered update is not on the server
        server.db.obj("version").put("current", "v9.0");
        try {
            WelcomeActivity welcome = launch(WelcomeActivity.class);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The positive button accepts the update, whose download then fails; the launch must
            // still go on to the tab host.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(welcome::isFinishing);
            assertEquals(HomePageActivity.class.getName(), started(welcome));
        } finally {
            server.db.obj("version").put("current", "v1.0");
        }
    }

    @Test
    public void logInSavesTheUserAndOpensTheTabHost() {
        HomePageActivity host = launch(HomePageActivity.class);
        // With no user saved, the fourth tab leads to the login screen.
        click(host, R.id.home_page_4);
        LoginActivity login = next(host);
        type(login, R.id.username_edt, newUser("13900000001"));
        type(login, R.id.password_edt, "123456");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals(HomePageActivity.class.getName(), started(login));
        PreManager pre = PreManager.instance(RuntimeEnvironment.getApplication());
        assertEquals("13900000001", pre.getMobile());
        // Login must save a non-empty user id next to the mobile.
        assertTrue(!pre.getUserId().isEmpty());
    }

    @Test
    public void logInRefusesAWrongPasswordAndEmptyFields() {
        newUser("13900000002");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.username_edt, "13900000002");
        // The empty-password toast is asserted without waiting, so this refusal happens before any
        // server answer.
        type(login, R.id.password_edt, "");
        click(login, R.id.login_btn);
        assertEquals("请输入密码！", lastToast());
        type(login, R.id.password_edt, "654321");
        click(login, R.id.login_btn);
        // The wrong password is refused only after the server replies, so the test polls for the
        // toast, and the screen must stay open.
        waitFor(() -> "密码错误".equals(lastToast()));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeThenLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.newusername_tv);
        RegisterActivity register = next(login);
        // Typing the number alone triggers the availability check whose toast is awaited.
        type(register, R.id.register_phone_et, "13900000003");
        waitFor(() -> "此号码可以注册".equals(lastToast()));
        click(register, R.id.register_message_btn);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // The code is read from the SMS map the test server filled when the code was sent.
        type(register, R.id.register_message_et, server.db.sms.get("13900000003"));
        type(register, R.id.register_password_et, "abc123");
        type(register, R.id.register_password_et2, "abc123");
        click(register, R.id.register_no);
        click(register, R.id.register_btn);
        waitFor(register::isFinishing);
        assertEquals(HomePageActivity.class.getName(), started(register));
        // Registration must leave a user row for the new number.
        assertNotNull(server.db.find("users", "mobile", "13900000003"));
    }

    @Test
    public void registerRejectsAWrongCodeAndATakenNumber() {
        RegisterActivity register = launch(RegisterActivity.class);
        // For a taken number the screen starts another activity; started() here consumes that
        // intent while polling.
        type(register, R.id.register_phone_et, newUser("13900000004"));
        waitFor(() -> started(register) != null);
        type(register, R.id.register_phone_et, "13900000005");
        waitFor(() -> "此号码可以注册".equals(lastToast()));
        click(register, R.id.register_message_btn);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // The typed code always differs from the sent one: if "000000" was sent, "111111" is
        // typed, otherwise "000000".
        type(register, R.id.register_message_et, "000000".equals(server.db.sms.get("13900000005")) ? "111111" : "000000");
        type(register, R.id.register_password_et, "abc123");
        type(register, R.id.register_password_et2, "abc123");
        click(register, R.id.register_no);
        click(register, R.id.register_btn);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // A rejected code must leave no row behind.
        assertNull(server.db.find("users", "mobile", "13900000005"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        newUser("13900000006");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forgetpassword_tv);
        ForGetPasswordActivity step1 = next(login);
        type(step1, R.id.forget_phone, "13900000006");
        // The private int field "code" is read by reflection and polled until it reaches 2, before
        // the SMS button is pressed.
        waitFor(() -> (int) ReflectionHelpers.getField(step1, "code") == 2); // the number is registered
        click(step1, R.id.forget_sms_btn);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        type(step1, R.id.forget_sms, server.db.sms.get("13900000006"));
        click(step1, R.id.forget1_btn);
        ForGetPassword2Activity step2 = next(step1);
        type(step2, R.id.forget2_newpw, "newpw1");
        type(step2, R.id.forget2_newpw2, "newpw1");
        click(step2, R.id.forget2_btn);
        waitFor(step2::isFinishing);
        // The stored password must equal the encryption of the new one.
        assertEquals(StringUtils.encrypt("newpw1"), server.db.find("users", "mobile", "13900000006").get("password"));
    }

    @Test
    public void theTabHostSwitchesTabsAndAsksForLoginOnMine() {
        HomePageActivity host = launch(HomePageActivity.class);
        // Tabs and screens are paired by index; the fourth tab is left out because without a user
        // it opens login instead.
        int[] tabs = {R.id.home_page_1, R.id.home_page_2, R.id.home_page_3, R.id.home_page_5};
        Class<?>[] screens = {HomeActivity.class, ServeActivity.class, AppointmentActivity.class, ShoppingMallActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            Activity shown = tab(host, tabs[i]);
            assertEquals(screens[i], shown.getClass());
        }
        click(host, R.id.home_page_4);
        assertEquals(LoginActivity.class.getName(), started(host));
    }

    @Test
    public void theMineTabShowsTheBadgeOfOpenAppointments() {
        String mobile = newUser("13900000007");
        String userId = (String) server.db.find("users", "mobile", mobile).get("userid");
        // One vippre row with payStatus "0" and preStatus "1" is seeded for the user, so the badge
        // is expected to read "1".
        Map<String, Object> pre = new LinkedHashMap<>();
        pre.put("userId", userId);
        pre.put("payStatus", "0");
        pre.put("preStatus", "1");
        server.db.table("vippre").add(pre);
        HomePageActivity host = loginAs(mobile, "123456");
        tab(host, R.id.home_page_4);
        TextView badge = host.findViewById(R.id.homepage_mine_num);
        // The badge is hidden until the data arrives, so the test polls its visibility before
        // reading the text.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() {
        HomePageActivity host = loginAs(newUser("13900000008"), "123456");
        MineActivity mine = tab(host, R.id.home_page_4);
        click(mine, R.id.out_btn);
        // Logout is done once PreManager holds an empty user id.
        waitFor(() -> PreManager.instance(mine).getUserId().isEmpty());
        assertEquals(LoginActivity.class.getName(), started(mine));
    }

    @Test
    public void changeThePasswordThenTheNewOneLogsIn() {
        HomePageActivity host = loginAs(newUser("13900000009"), "123456");
        MineActivity mine = tab(host, R.id.home_page_4);
        click(mine, R.id.mine_set);
        MineSetActivity settings = next(mine);
        click(settings, R.id.mine_setup_updatepwd);
        UpdatePasswordActivity update = next(settings);
        type(update, R.id.upwd_old_edt, "123456");
        type(update, R.id.upwd_new_edt, "654321");
        click(update, R.id.upwd_btn);
        waitFor(update::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(update));
        // PreManager keeps the new password as typed, not encrypted.
        assertEquals("654321", PreManager.instance(update).getPassword());
        // A fresh login with the new password shows the server itself was updated.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.username_edt, "13900000009");
        type(login, R.id.password_edt, "654321");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals(HomePageActivity.class.getName(), started(login));
    }
}
