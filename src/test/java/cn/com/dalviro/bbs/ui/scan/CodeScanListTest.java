/*
 * Robolectric test of the scan record list reached from the scanner's toolbar button. It checks
 * paging, that order ids do not repeat across pages, and that tapping a food record or an event
 * record opens the browser on that order's detail page. The ScanSteps helpers prepare the device
 * before each test and open the scanner from the Me tab.
 */
package cn.com.dalviro.bbs.ui.scan;

import android.support.v7.widget.RecyclerView;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.model.CodeRecordListData;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;

import static cn.com.dalviro.bbs.ui.scan.ScanSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeScanListTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Before
    public void setUp() {
        device();
    }

    @Test
    public void recordsPageAndRowOpensTheOrder() throws Exception {
        ScanActivity scan = scannerFromMeTab();
        scan.findViewById(R.id.toolbar_btn_right).performClick();
        CodeScanListActivity records = opened(CodeScanListActivity.class);
        RecyclerView list = ((PullLoadMoreRecyclerView) records.findViewById(R.id.activity_codescan_list_recyclerview)).getRecyclerView();
        // The first page fills the adapter with ten records; scrolling far past the end then loads
        // more.
        TestServers.idleUntil(() -> records.adapter.getItemCount() == 10);
        list.scrollBy(0, 100000);
        TestServers.idleUntil(() -> records.adapter.getItemCount() > 10);
        Set<String> ids = new HashSet<>();
        for (CodeRecordListData record : records.adapter.getRecords()) ids.add(record.orderId);
        // A set of ids as large as the item count means no record appears twice across the pages.
        assertEquals(records.adapter.getItemCount(), ids.size());
        assertTrue(ids.contains("T0101") && ids.contains("F0101"));

        // A food record opens its foodOrderDetails page and an event record its
        // activity/orderDetails page.
        assertTrue(opens(records, list, "F0101").contains("foodOrderDetails?orderId=F0101&"));
        assertTrue(opens(records, list, "T0110").contains("activity/orderDetails?orderId=T0110&"));
    }

    /** Taps the row of this order and returns the page the browser is opened on. */
    private static String opens(CodeScanListActivity records, RecyclerView list, String orderId) throws Exception {
        // An order id that is not among the records runs past the end, and get throws
        // IndexOutOfBoundsException.
        int position = 0;
        while (!records.adapter.getRecords().get(position).orderId.equals(orderId)) position++;
        // Scrolling to the row and idling the main looper lays it out, so it is among the list's
        // child views.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The bar after the id keeps a longer id that starts with it from matching.
            if (texts(list.getChildAt(i)).contains("订单编号：" + orderId + "|")) list.getChildAt(i).findViewById(R.id.rootlayout).performClick();
        }
        return opened(BrowserActivity.class).getIntent().getStringExtra("url");
    }
}
