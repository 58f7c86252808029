/*
 * Tests the consent screen on its own, with no servers: the links in its text open the agreement
 * pages, agreeing stores the flag and finishes, and refusing kills the process and exits the VM. A
 * temporary SecurityManager turns that exit into an exception the test can check.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.ui.web.XieyiActivity;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecretActivityTest {
    /** The consent screen: its two links open the service agreement and the privacy policy; agree is remembered. */
    @Test
    public void agreementPagesAndAgree() {
        SecretActivity secret = Robolectric.buildActivity(SecretActivity.class).setup().get();
        TextView info = secret.findViewById(R.id.activity_secret_info);
        // The links are ClickableSpans inside the info text, in the order agreement then privacy;
        // they have no view ids, so onClick is called on them directly.
        ClickableSpan[] links = ((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class);
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(info);
            XieyiActivity page = open(XieyiActivity.class, shadowOf(secret).getNextStartedActivity());
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        }
        assertFalse(prefs().isAgree());
        secret.findViewById(R.id.btn_ok).performClick();
        assertTrue(prefs().isAgree());
        assertTrue(secret.isFinishing());
    }

    /** Refusing ends the app: the process is killed and the VM exits. */
    @Test
    public void refuseEndsTheApp() {
        SecretActivity secret = Robolectric.buildActivity(SecretActivity.class).setup().get();
        // Allows every check except exit, which becomes a SecurityException carrying the status,
        // so the exit code can be checked without the test JVM stopping.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            secret.findViewById(R.id.btn_cancel).performClick();
            fail("the app kept running");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed even when an assertion fails, so later code in the same JVM can exit
            // normally.
            System.setSecurityManager(null);
        }
        // ShadowProcess records the kill of this pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Refusing must not store agreement.
        assertFalse(prefs().isAgree());
    }
}
