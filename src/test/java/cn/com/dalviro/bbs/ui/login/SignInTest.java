/*
 * Robolectric tests that drive the sign-in flows end to end against the servers TestServers
 * starts: password login from the Me tab, a two-role account picking its role, WeChat
 * authorisation in its cancelled, bound and unbound cases, and a stored token the server rejects.
 * Each test builds real activities, types into them with the LoginSteps helpers and clicks. It
 * then waits with TestServers.idleUntil for the asynchronous reply to finish a screen, start the
 * next one or raise a toast. Results are read back from PrefsStore, so each assertion on stored
 * login data depends on what the earlier steps of the same test wrote.
 */
package cn.com.dalviro.bbs.ui.login;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.wxapi.WXEntryActivity;
import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Runs once before the first test of the class, so the servers are up before any screen sends
     * a request.
     */
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /** Me tab, signed out: the name opens sign in; the button follows the input; a wrong password or a cancelled account shows the server's text; success stores the login, starts the IM login and closes. */
    @Test
    public void signInFromMeTab() throws Exception {
        // the support library caches its job enqueuer (with an earlier test's scheduler) in a static map
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private and static, so it is made accessible and read with a null receiver;
        // clearing the map makes the next enqueue build a fresh enqueuer for this test's job
        // scheduler.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        TextView name = home.findViewById(R.id.fragment_wode_username);
        assertEquals("未登录", name.getText().toString());
        name.performClick();
        // next() pops the intent that the name click started, and open() checks that it targets
        // SigInActivity before building it.
        SigInActivity signIn = open(SigInActivity.class, next());
        TextView button = signIn.findViewById(R.id.activity_signin_loginbtn);
        // A ten-digit phone with a six-character password leaves the button disabled; one more
        // digit (eleven) enables it, and cutting the password to five characters disables it
        // again.
        type(signIn, R.id.activity_signin_phoneedit, "1380000000");
        type(signIn, R.id.activity_signin_passwordedit, "123456");
        assertFalse(button.isEnabled());
        type(signIn, R.id.activity_signin_phoneedit, "13800000001");
        assertTrue(button.isEnabled());
        type(signIn, R.id.activity_signin_passwordedit, "12345");
        assertFalse(button.isEnabled());
        // Nineteen characters are typed but the field keeps only 18, so the password input is
        // capped at 18 characters.
        type(signIn, R.id.activity_signin_passwordedit, "1234567890123456789");
        assertEquals(18, ((EditText) signIn.findViewById(R.id.activity_signin_passwordedit)).length());
        // Six characters with a valid phone enable the button again; the server rejects this
        // password and its text comes back as a toast.
        type(signIn, R.id.activity_signin_passwordedit, "654321");
        button.performClick();
        waitToast("账号或密码错误！");
        // Another eleven-digit number with a six-character password, for an account the server
        // reports as cancelled.
        type(signIn, R.id.activity_signin_phoneedit, "13800000003");
        type(signIn, R.id.activity_signin_passwordedit, "123456");
        button.performClick();
        waitToast("该账号已注销！");
        // Only the phone changes, so the previous password is still in its field and the button is
        // enabled at once.
        type(signIn, R.id.activity_signin_phoneedit, "13800000001");
        assertTrue(button.isEnabled());
        // Neither failed attempt stored a login.
        assertNull(prefs().getLoginData());
        type(signIn, R.id.activity_signin_passwordedit, "123456");
        button.performClick();
        // Success finishes the screen asynchronously, so the test waits for isFinishing before
        // reading prefs.
        TestServers.idleUntil(signIn::isFinishing);
        assertEquals("u1001", prefs().getUserId());
        JobScheduler jobs = (JobScheduler) signIn.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The IM login is scheduled as a job, and the first pending job must name that service by
        // class name.
        assertEquals("cn.com.dalviro.bbs.ui.im.service.IMLoginService", jobs.getAllPendingJobs().get(0).getService().getClassName());
    }

    /** An account with two roles: the role screen, then sign in with the organisation role. */
    @Test
    public void twoRoleAccountChoosesRole() throws Exception {
        // signIn waits until the sign-in screen finishes; for this account it then starts the role
        // screen instead of storing a login, so prefs are still empty.
        SigInActivity signIn = signIn("13800000002", "123456");
        assertNull(prefs().getLoginData());
        SelectRoleActivity role = open(SelectRoleActivity.class, shadowOf(signIn).getNextStartedActivity());
        // The second role option; its login carries the user type code checked below.
        role.findViewById(R.id.activity_role_select_role_2).performClick();
        role.findViewById(R.id.activity_role_select_login).performClick();
        TestServers.idleUntil(role::isFinishing);
        LoginData login = prefs().getLoginData();
        assertEquals("u1002", login.userInfo.userId);
        assertEquals("2010", login.userInfo.userTypeEnum);
    }

    /** WeChat login: a cancelled authorisation signs nobody in; a bound WeChat signs in at once; an unbound one binds a new phone (code, password) and then signs in. */
    @Test
    public void weChatLogin() throws Exception {
        // The controller, not just the activity, is kept so wechatAnswers can pause and resume the
        // screen around the WeChat reply.
        ActivityController<SigInActivity> signIn = Robolectric.buildActivity(SigInActivity.class).setup();
        wechatAnswers(signIn, null);
        // For the cancelled reply only the main looper is idled, after which the screen must still
        // be open and nothing stored.
        shadowOf(signIn.get().getMainLooper()).idle();
        assertFalse(signIn.get().isFinishing());
        assertNull(prefs().getLoginData());
        // A code the server knows as bound signs in directly, finishing the screen and storing
        // user u1001.
        wechatAnswers(signIn, "wx-code-bound");
        TestServers.idleUntil(signIn.get()::isFinishing);
        assertEquals("u1001", prefs().getUserId());
        // Clearing the login signs the user out, so the next part starts with nothing stored.
        prefs().setLoginData(null);

        signIn = Robolectric.buildActivity(SigInActivity.class).setup();
        // This code is not bound yet, so instead of finishing, the screen starts the phone entry
        // screen.
        wechatAnswers(signIn, "wx-code-new");
        SigInActivity screen = signIn.get();
        TestServers.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        GetIdenityActivity phone = open(GetIdenityActivity.class, shadowOf(screen).getNextStartedActivity());
        type(phone, R.id.activity_idenity_phoneedit, "13900000061");
        phone.findViewById(R.id.activity_idenity_completebtn).performClick();
        TestServers.idleUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
        SendIdenityActivity code = open(SendIdenityActivity.class, shadowOf(phone).getNextStartedActivity());
        // The code screen uses the same phone field id for its code input; the value typed is the
        // code the server recorded for this number.
        type(code, R.id.activity_idenity_phoneedit, smsCode("13900000061"));
        code.findViewById(R.id.activity_idenity_completebtn).performClick();
        TestServers.idleUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        PassWordActivity password = open(PassWordActivity.class, shadowOf(code).getNextStartedActivity());
        type(password, R.id.activity_password_edit1, "wx1234");
        type(password, R.id.activity_password_edit2, "wx1234");
        // The radio on the password screen is clicked before completing, after the same six
        // characters are typed into both fields.
        password.findViewById(R.id.activity_password_radio).performClick();
        password.findViewById(R.id.activity_password_completebtn).performClick();
        waitToast("微信绑定成功！");
        // After binding, the password screen leads back to the sign-in screen rather than signing
        // in itself.
        assertEquals(SigInActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());

        signIn = Robolectric.buildActivity(SigInActivity.class).setup();
        // The same code now belongs to the newly bound phone, so this third attempt signs in
        // directly and stores that phone.
        wechatAnswers(signIn, "wx-code-new");
        TestServers.idleUntil(signIn.get()::isFinishing);
        assertEquals("13900000061", prefs().getLoginData().userInfo.userTel);
    }

    /** WeChat's answer to the auth request (code null: the user cancels), then the sign-in screen resumes. */
    private static void wechatAnswers(ActivityController<SigInActivity> signIn, String code) {
        // The property is set only for a real code and is cleared once the entry screen has been
        // built, so it never outlives this reply.
        if (code != null) System.setProperty("bbs.wx.code", code);
        // Pausing first mirrors leaving the app for WeChat; resuming afterwards brings the sign-in
        // screen back to act on the reply.
        signIn.pause();
        // The entry screen is built from the intent WeChatApp.authResponse makes for this screen,
        // with the user-cancel or OK code chosen by whether a code was given.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.authResponse(signIn.get(),
                code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK)).setup().get();
        // The entry screen must finish as soon as it has handled the reply.
        assertTrue(entry.isFinishing());
        System.clearProperty("bbs.wx.code");
        signIn.resume();
    }

    /** A stored login whose token the server no longer knows: the Me tab gets code 10, the dialog clears the login and leads to sign in. */
    @Test
    public void expiredTokenLeadsToSignIn() throws Exception {
        // Signs in for real first, so a full login is stored and only its token is then replaced.
        signIn("13800000001", "123456");
        PrefsStore prefs = prefs();
        LoginData login = prefs.getLoginData();
        login.token = "expired-token";
        prefs.setLoginData(login);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        // Opening the Me tab sends a request with the stored token; the test waits until home
        // starts another screen.
        TestServers.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        TokenTimeOutDialogActivity dialog = open(TokenTimeOutDialogActivity.class, started);
        // The login is already cleared once the dialog is open, before anything in it is tapped.
        assertNull(prefs.getLoginData());
        dialog.findViewById(R.id.tv_dialog_submit).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(SigInActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }
}
