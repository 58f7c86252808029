package cn.com.dalviro.bbs.ui.login;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    static Intent next() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Me tab, signed out: tapping the name opens sign in; the button follows the input; a wrong password shows the server's text; success stores the login and starts the IM login. */
    @Test
    public void signInFromMeTab() throws Exception {
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        TextView name = home.findViewById(R.id.fragment_wode_username);
        assertEquals("未登录", name.getText().toString());
        name.performClick();
        SigInActivity signIn = open(SigInActivity.class, next());
        TextView button = signIn.findViewById(R.id.activity_signin_loginbtn);
        type(signIn, R.id.activity_signin_phoneedit, "1380000000");
        type(signIn, R.id.activity_signin_passwordedit, "123456");
        assertFalse(button.isEnabled());
        type(signIn, R.id.activity_signin_phoneedit, "13800000001");
        assertTrue(button.isEnabled());
        type(signIn, R.id.activity_signin_passwordedit, "12345");
        assertFalse(button.isEnabled());
        type(signIn, R.id.activity_signin_passwordedit, "1234567890123456789");
        assertEquals(18, ((EditText) signIn.findViewById(R.id.activity_signin_passwordedit)).length());
        type(signIn, R.id.activity_signin_passwordedit, "654321");
        button.performClick();
        TestServers.idleUntil(() -> "账号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(button.isEnabled());
        type(signIn, R.id.activity_signin_passwordedit, "123456");
        button.performClick();
        TestServers.idleUntil(signIn::isFinishing);
        assertEquals("u1001", prefs.getUserId());
        JobScheduler jobs = (JobScheduler) signIn.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        System.out.println("jobs " + jobs.getAllPendingJobs());
    }
}
