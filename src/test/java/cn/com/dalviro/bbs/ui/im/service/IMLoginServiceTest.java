/*
 * Checks the IM login service. Running the queued job after sign-in logs the account into IM, and
 * a new text then shows the home red dot and stores "1" as the IM message flag. An empty text and
 * a service notice leave the flag empty. A token the server rejects makes the job start the
 * sign-in-again dialog as a new task. runImLoginJob fails unless an IM login job is pending, so
 * each test must leave one queued.
 */
package cn.com.dalviro.bbs.ui.im.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.imsdk.TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;

import static cn.com.dalviro.bbs.ui.im.ImTestSupport.prefs;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.runImLoginJob;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.settle;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IMLoginServiceTest {

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Test
    public void signInLogsIntoImAndANewMessageRaisesTheRedDot() throws Exception {
        signIn("13700000004");
        runImLoginJob(new Intent());
        // The IM login id differs from the phone used to sign in.
        assertEquals("u1004", TIMManager.getInstance().getLoginUser());

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View redPoint = home.findViewById(R.id.tv_red_point);
        // The wait lets any early update run, so a GONE dot really means no message raised it.
        settle();
        assertEquals(View.GONE, redPoint.getVisibility());

        TIMManager.getInstance().receiveText("u2001", "晚上一起吃饭");
        TestServers.idleUntil(() -> redPoint.getVisibility() == View.VISIBLE);
        assertEquals("1", prefs().getImMessage());
    }

    @Test
    public void emptyTextsAndServiceNoticesLeaveTheDotOff() throws Exception {
        signIn("13700000004");
        runImLoginJob(new Intent());
        TIMManager.getInstance().receiveText("u2002", "");
        TIMManager.getInstance().receiveText("u2002", "欢迎使用腾讯云通信");
        settle();
        // Neither the empty text nor the notice changed the stored flag.
        assertEquals("", prefs().getImMessage());
        TIMManager.getInstance().receiveText("u2002", "好");
        // No settle here, so the flag is expected to change during receiveText itself.
        assertEquals("1", prefs().getImMessage());
    }

    @Test
    public void anExpiredLoginOpensTheSignInAgainDialog() throws Exception {
        signIn("13700000004");
        LoginData expired = prefs().getLoginData();
        // The stored token is replaced so the job's login is refused.
        expired.token = "expired";
        prefs().setLoginData(expired);
        // signIn cancelled the pending jobs, so this enqueue is what runImLoginJob finds.
        IMLoginService.startWork(RuntimeEnvironment.getApplication(), new Intent());
        runImLoginJob(new Intent());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TokenTimeOutDialogActivity.class.getName(), next.getComponent().getClassName());
        // The dialog is started from the application context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
