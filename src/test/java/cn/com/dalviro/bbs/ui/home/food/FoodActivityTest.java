/*
 * Opens FoodActivity with the type, cityCode and title extras and checks the list it loads from
 * the shared stub server. The hotel list pages ten rows at a time, and its adapter always counts
 * one footer row more than the rows shown. The venue and guide lists are filtered by city code,
 * and tapping a row starts a page whose url is read from the next started intent.
 */
package cn.com.dalviro.bbs.ui.home.food;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;

import static cn.com.dalviro.bbs.ui.home.Screen.find;
import static cn.com.dalviro.bbs.ui.home.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /**
     * Extras given as null are still put, so getStringExtra returns null for them in the activity.
     */
    private static FoodActivity open(String type, String cityCode, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodActivity.class)
                .putExtra("type", type).putExtra("cityCode", cityCode).putExtra("title", title);
        return Robolectric.buildActivity(FoodActivity.class, intent).setup().get();
    }

    /**
     * Takes the next started intent off the queue, so each call sees the next start.
     */
    private static String opened() {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getStringExtra("url");
    }

    /** The hotel list loads ten, a scroll to its end loads the rest once, and a row opens its page. */
    @Test
    public void hotelsLoadPageAndRowOpensPage() throws Exception {
        FoodActivity hotels = open("0", null, null);
        View root = hotels.getWindow().getDecorView();
        TestServers.idleUntil(() -> find(root, "会议中心酒店") != null);
        RecyclerView list = ((PullLoadMoreRecyclerView) hotels.findViewById(R.id.food_recyclerview)).getRecyclerView();
        // Ten rows plus the footer.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        // Page two adds only 2 rows, fewer than a full page of ten, which ends the list at 12.
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 12 + 1);
        // A second scroll to the end must not load again, so the count below stays at 12 plus the
        // footer.
        list.scrollBy(0, 100000);
        TestServers.idleUntil(() -> find(root, "园区客栈9") != null);
        assertEquals(12 + 1, list.getAdapter().getItemCount());
        tap(root, "园区客栈9");
        // The hotel's page url ends with its venueId, h19 for this row.
        assertTrue(opened().endsWith("venueId=h19"));
    }

    /** The venue and guide lists of the city load; a guide row opens its own page. */
    @Test
    public void venueAndGuideListsOfTheCity() throws Exception {
        FoodActivity venues = open("2", "110100", "会展场馆");
        View root = venues.getWindow().getDecorView();
        TestServers.idleUntil(() -> find(root, "城北国际会议中心") != null);
        RecyclerView list = ((PullLoadMoreRecyclerView) venues.findViewById(R.id.food_recyclerview)).getRecyclerView();
        // Three venues of city 110100 plus the footer.
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        // The title extra is shown, and a venue of another city is absent.
        assertTrue(find(root, "会展场馆") != null && find(root, "滨江会展中心") == null);
        tap(root, "城东展览馆");
        assertTrue(opened().endsWith("venueId=v2"));

        FoodActivity guides = open("3", "110100", "全景导览");
        View guideRoot = guides.getWindow().getDecorView();
        TestServers.idleUntil(() -> find(guideRoot, "城东展览馆全景") != null);
        tap(guideRoot, "城北国际会议中心全景");
        // A guide row opens its url exactly as given, not a venue page.
        assertEquals("https://portal.example/vr/g1", opened());
    }
}
