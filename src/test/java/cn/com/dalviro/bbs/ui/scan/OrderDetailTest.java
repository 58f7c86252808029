/*
 * Robolectric tests of the verify button on the order detail screens: a successful check of an
 * event order leading to the success screen, a code the server reports as already used, and a
 * server that cannot be reached. Each case watches the button's enabled state or the screen that
 * opens next, and the failure cases check that the user can press verify again.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;

import static cn.com.dalviro.bbs.ui.scan.ScanSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Before
    public void setUp() {
        device();
    }

    @Test
    public void verifyListsWhatWasVerified() throws Exception {
        ScanActivity scan = scannerFromMeTab();
        check(scan, "T0002");
        OrderActiveDetailActivity detail = opened(OrderActiveDetailActivity.class);
        // The order number is filled in once the detail request returns.
        TestServers.idleUntil(() -> text(detail, R.id.activity_active_orderdetail_ordernumber).equals("T0002"));
        detail.findViewById(R.id.activity_active_orderdetail_checkbtn).performClick();
        TestServers.idleUntil(detail::isFinishing);
        ScanSuccessActivity success = opened(ScanSuccessActivity.class);
        // The success screen lists the verified line, quantity one at ¥50.00.
        assertTrue(texts(success.getWindow().getDecorView()).contains("单日票|x1|¥50.00|"));
    }

    @Test
    public void usedCodeFailsWithServerMessageAndCanBeTriedAgain() throws Exception {
        signInStaff();
        OrderActiveDetailActivity detail = detail(OrderActiveDetailActivity.class, "T0101");
        TestServers.idleUntil(() -> text(detail, R.id.activity_active_orderdetail_ordernumber).equals("T0101"));
        View verify = detail.findViewById(R.id.activity_active_orderdetail_checkbtn);
        // Two attempts show the failure repeats the same way: each opens the fail screen with the
        // server's message while the detail stays open and the button is enabled again.
        for (int attempt = 0; attempt < 2; attempt++) {
            verify.performClick();
            ScanFailActivity fail = opened(ScanFailActivity.class);
            assertEquals("该码已于2026-12-01 10:00:00核销，不能重复核销！", text(fail, R.id.activity_scan_fail_text));
            assertFalse(detail.isFinishing());
            assertTrue(verify.isEnabled());
        }
    }

    @Test
    public void networkErrorOnVerifyLetsTheUserRetry() throws Exception {
        String server = System.getProperty("bbs.server.url");
        // Binding port 0 takes a free port, and closing the socket at the end of the block leaves
        // nothing listening there, so requests to this URL fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("bbs.server.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            // The detail screen is built after the URL changes, so its own load fails first and
            // raises a toast; the reset clears it so the next wait sees only the verify toast.
            OrderFoodDetailActivity detail = detail(OrderFoodDetailActivity.class, "F0001");
            TestServers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            ShadowToast.reset();
            View verify = detail.findViewById(R.id.activity_food_orderdetail_checkbtn);
            verify.performClick();
            // The button is disabled while the request runs and enabled again once the error toast
            // appears.
            assertFalse(verify.isEnabled());
            TestServers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(verify.isEnabled());
        } finally {
            // The previous URL is restored even when an assertion fails, so later tests reach the
            // servers.
            System.setProperty("bbs.server.url", server);
        }
    }

    /** The detail screen as the scanner opens it for a checked code. */
    private static <T extends android.app.Activity> T detail(Class<T> type, String orderId) {
        // Only the orderId extra is set on the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("orderId", orderId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
