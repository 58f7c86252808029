/*
 * Opens home, switches to the news tab, and checks that its list shows one headline but not
 * another and that tapping a row opens that row's page. It then switches to the image-set list,
 * pages it from 10 to 11 items, checks that another scroll adds nothing, and taps the last set.
 * Expected counts are written as data rows plus one extra adapter item. Pages are checked through
 * the url extra of the next activity the application started.
 */
package cn.com.dalviro.bbs.ui.information;

import android.app.Application;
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
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;

import static cn.com.dalviro.bbs.ui.home.Screen.find;
import static cn.com.dalviro.bbs.ui.home.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    private static String opened() {
        // Pops the activity start the application recorded, so each call sees only the newest tap.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void articlesAndImageSetsPageAndRowsOpenTheirPages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.getWindow().getDecorView(), "资讯");
        View root = home.getSupportFragmentManager().findFragmentByTag("资讯").getView();
        TestServers.idleUntil(() -> find(root, "会议中心冬季开放安排") != null);
        // This headline is not in the news list.
        assertNull(find(root, "滨江会展中心扩建完成"));
        tap(root, "会议中心冬季开放安排");
        assertEquals("https://news.example/articleDetail?id=a1", opened());

        // Tapping the title switches to the image-set child fragment, found below by its tag.
        root.findViewById(R.id.tv_information_tj_title).performClick();
        TestServers.idleUntil(() -> find(root, "通信技术博览会图集") != null);
        InformationChildBigListFragment sets = (InformationChildBigListFragment) home.getSupportFragmentManager()
                .findFragmentByTag("资讯").getChildFragmentManager().findFragmentByTag("InformationChildBigListFragment");
        RecyclerView list = ((PullLoadMoreRecyclerView) sets.getView().findViewById(R.id.recycler_information)).getRecyclerView();
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 10 + 1);
        list.scrollBy(0, 100000);
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 11 + 1);
        // A second scroll after the eleventh set loads nothing more; the count stays 11 + 1.
        list.scrollBy(0, 100000);
        TestServers.idleUntil(() -> find(root, "园区影像1") != null);
        assertEquals(11 + 1, list.getAdapter().getItemCount());
        tap(root, "园区影像1");
        assertEquals("https://news.example/atlasDetail?id=p11", opened());
    }
}
