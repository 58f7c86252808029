/*
 * Checks that a forced sign-out from the IM service makes the app open the sign-in-again dialog
 * screen as a new task.
 */
package cn.com.dalviro.bbs.base.application;

import android.content.Intent;

import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void forcedOfflineByTheImServiceOpensTheSignInAgainDialog() throws Exception {
        TIMManager.getInstance().forceOffline();
        // The app reacts on the main looper, so this polls with peek, which leaves the intent
        // queued for the getNext call below.
        TestServers.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TokenTimeOutDialogActivity.class.getName(), started.getComponent().getClassName());
        // The activity is started from the application rather than from an activity, which on
        // Android requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
