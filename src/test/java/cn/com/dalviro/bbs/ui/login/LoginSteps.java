package cn.com.dalviro.bbs.ui.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the sign-in screens, shared by the tests of login, settings and the Me tab (test support). */
public final class LoginSteps {
    public static PrefsStore prefs() {
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }

    public static Intent next() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the intent names (asserting it is the expected one). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void waitToast(String text) throws InterruptedException {
        TestServers.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the server sent to this phone (the server logs it; the user reads it off the SMS). */
    public static String smsCode(String tel) throws Exception {
        AppServer server = TestServers.start();
        TestServers.idleUntil(() -> server.smsCode(tel) != null);
        return server.smsCode(tel);
    }

    /** Signs in on the sign-in screen and waits until it closes. */
    public static SigInActivity signIn(String phone, String password) throws InterruptedException {
        SigInActivity signIn = Robolectric.buildActivity(SigInActivity.class).setup().get();
        type(signIn, R.id.activity_signin_phoneedit, phone);
        type(signIn, R.id.activity_signin_passwordedit, password);
        signIn.findViewById(R.id.activity_signin_loginbtn).performClick();
        TestServers.idleUntil(signIn::isFinishing);
        return signIn;
    }

    /** Registers a new phone: code, agreement, password twice; returns the sign-in screen it leads to. */
    public static Intent register(String phone, String password) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("type", 0)).setup().get();
        type(register, R.id.activity_regist_phoneedit, phone);
        register.findViewById(R.id.activity_regist_identitysend).performClick();
        type(register, R.id.activity_regist_identityedit, smsCode(phone));
        register.findViewById(R.id.activity_regist_radio).performClick();
        register.findViewById(R.id.activity_regist_completebtn).performClick();
        TestServers.idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        PassWordActivity password1 = open(PassWordActivity.class, shadowOf(register).getNextStartedActivity());
        type(password1, R.id.activity_password_edit1, password);
        type(password1, R.id.activity_password_edit2, password);
        password1.findViewById(R.id.activity_password_completebtn).performClick();
        TestServers.idleUntil(() -> shadowOf(password1).peekNextStartedActivity() != null);
        return shadowOf(password1).getNextStartedActivity();
    }
}
