/*
 * Runs account flows through the real screens against the test servers: registration, forgotten
 * password and password change. Each step taps a view and builds the next screen from the recorded
 * Intent with LoginSteps.open. Toasts are checked with waitToast, and SMS codes come from smsCode.
 * Each test ends by signing in with the new password and checking the phone stored in the login
 * data. Each test uses phone numbers of its own.
 */
package cn.com.dalviro.bbs.ui.login;

import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.setting.SettingActivity;
import stubs.server.AppServer;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /** Register: a registered phone is told so; a new one gets a code (60 s countdown, then resend), ticks the agreement, sets the password twice and signs in with it. */
    @Test
    public void registerThenSignIn() throws Exception {
        SigInActivity signIn = Robolectric.buildActivity(SigInActivity.class).setup().get();
        signIn.findViewById(R.id.activity_signin_regist).performClick();
        RegisterActivity register = open(RegisterActivity.class, shadowOf(signIn).getNextStartedActivity());
        TextView send = register.findViewById(R.id.activity_regist_identitysend);
        type(register, R.id.activity_regist_phoneedit, "13800000001");
        send.performClick();
        waitToast("该手机号已注册！");
        // After the refusal the send button is enabled again.
        assertTrue(send.isEnabled());

        type(register, R.id.activity_regist_phoneedit, "13900000031");
        send.performClick();
        String first = smsCode("13900000031");
        // The button stays disabled while the countdown runs.
        assertFalse(send.isEnabled());
        shadowOf(register.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 30 seconds into the countdown the label is a count ending in "S".
        assertTrue(send.getText().toString().endsWith("S"));
        // 30 plus 31 is 61 seconds, past the 60-second countdown, so the label goes back to its
        // original text.
        shadowOf(register.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", send.getText().toString());
        send.performClick();
        // start returns the AppServer handle, so the wait can read the current code for the phone.
        AppServer server = TestServers.start();
        // Waiting until the code differs from the first shows that the resend issued a new one.
        TestServers.idleUntil(() -> !first.equals(server.smsCode("13900000031")));
        type(register, R.id.activity_regist_identityedit, smsCode("13900000031"));
        TextView next = register.findViewById(R.id.activity_regist_completebtn);
        // The complete button stays disabled until the agreement radio is ticked.
        assertFalse(next.isEnabled());
        register.findViewById(R.id.activity_regist_radio).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        // The next screen starts only after the server reply, so the test waits for a recorded
        // start.
        TestServers.idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        PassWordActivity password = open(PassWordActivity.class, shadowOf(register).getNextStartedActivity());
        type(password, R.id.activity_password_edit1, "reg123");
        // The second password differs, so the pair is refused.
        type(password, R.id.activity_password_edit2, "reg124");
        password.findViewById(R.id.activity_password_completebtn).performClick();
        waitToast("两次输入的密码不一致");
        type(password, R.id.activity_password_edit2, "reg123");
        password.findViewById(R.id.activity_password_completebtn).performClick();
        waitToast("注册成功！");
        // A successful registration goes back to sign-in.
        assertEquals(SigInActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        signIn("13900000031", "reg123");
        assertEquals("13900000031", prefs().getLoginData().userInfo.userTel);
    }

    /** Forgot password: an unknown phone is refused; a known one gets a code, sets a new password and signs in with it. */
    @Test
    public void forgotPassword() throws Exception {
        // Creates the account through register, so this test starts from a known password.
        register("13900000041", "old123");
        SigInActivity signIn = Robolectric.buildActivity(SigInActivity.class).setup().get();
        signIn.findViewById(R.id.activity_signin_forgetpassword).performClick();
        ChoosePassTypeActivity choose = open(ChoosePassTypeActivity.class, shadowOf(signIn).getNextStartedActivity());
        choose.findViewById(R.id.activity_choose_passtype_phonelayout).performClick();
        GetIdenityActivity phone = open(GetIdenityActivity.class, shadowOf(choose).getNextStartedActivity());
        type(phone, R.id.activity_idenity_phoneedit, "13900000049");
        phone.findViewById(R.id.activity_idenity_completebtn).performClick();
        waitToast("该手机号还未注册！");
        type(phone, R.id.activity_idenity_phoneedit, "13900000041");
        phone.findViewById(R.id.activity_idenity_completebtn).performClick();
        TestServers.idleUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
        SendIdenityActivity code = open(SendIdenityActivity.class, shadowOf(phone).getNextStartedActivity());
        // Picks a code sure to be wrong: if the real code is "000000" it types "111111", otherwise
        // "000000".
        type(code, R.id.activity_idenity_phoneedit, "000000".equals(smsCode("13900000041")) ? "111111" : "000000");
        code.findViewById(R.id.activity_idenity_completebtn).performClick();
        waitToast("验证码错误或已过期！");
        type(code, R.id.activity_idenity_phoneedit, smsCode("13900000041"));
        code.findViewById(R.id.activity_idenity_completebtn).performClick();
        TestServers.idleUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        PassWordActivity password = open(PassWordActivity.class, shadowOf(code).getNextStartedActivity());
        type(password, R.id.activity_password_edit1, "new123");
        type(password, R.id.activity_password_edit2, "new123");
        password.findViewById(R.id.activity_password_completebtn).performClick();
        TestServers.idleUntil(() -> shadowOf(password).peekNextStartedActivity() != null);
        assertEquals(SigInActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        signIn("13900000041", "new123");
        assertEquals("13900000041", prefs().getLoginData().userInfo.userTel);
    }

    /** Change password from settings: a wrong old password is refused; the right one changes it and leads to sign in with the new one. */
    @Test
    public void changePassword() throws Exception {
        register("13900000051", "old123");
        signIn("13900000051", "old123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.activity_setting_passwordlayout).performClick();
        UpdatePassWordActivity update = open(UpdatePassWordActivity.class, shadowOf(settings).getNextStartedActivity());
        // The new passwords match, so only the old password is wrong.
        type(update, R.id.activiti_update_password_oldedit, "bad123");
        type(update, R.id.activiti_update_password_edit1, "chg123");
        type(update, R.id.activiti_update_password_edit2, "chg123");
        update.findViewById(R.id.activiti_update_password_completebtn).performClick();
        waitToast("原密码错误！");
        // Only the old password changes; both new fields still hold "chg123".
        type(update, R.id.activiti_update_password_oldedit, "old123");
        update.findViewById(R.id.activiti_update_password_completebtn).performClick();
        waitToast("密码修改成功");
        // After the change the screen sends the user to sign in again.
        assertEquals(SigInActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        signIn("13900000051", "chg123");
        assertEquals("13900000051", prefs().getLoginData().userInfo.userTel);
    }
}
