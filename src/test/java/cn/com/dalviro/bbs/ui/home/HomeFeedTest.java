/*
 * Checks the home feed of HomeActivity against the shared stub servers. It covers banners, tiles,
 * the meetings and articles toggles, and where each tile leads, then the unread bell and the city
 * chip. The tall screen qualifier gives the lower sections room to be laid out. Screen.find only
 * sees visible views, and a RecyclerView only creates views for rows on screen.
 */
package cn.com.dalviro.bbs.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.home.food.FoodActivity;
import cn.com.dalviro.bbs.ui.message.MessageListActivity;
import com.zaaach.citypicker.CityPickerDialogFragment;
import cn.com.dalviro.bbs.ui.information.InformationFragment;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import com.norvitra.indoornavimap.MapMainActivity;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.next;
import static cn.com.dalviro.bbs.ui.home.Screen.find;
import static cn.com.dalviro.bbs.ui.home.Screen.tap;
import static cn.com.dalviro.bbs.ui.home.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class HomeFeedTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /**
     * Taps a tile and checks the class of the next started screen and its "type" extra; null means
     * the extra is absent.
     */
    private static void opens(View root, String tile, Class<?> screen, String type) {
        tap(root, tile);
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
    }

    @Test
    public void feedShowsBannersTilesMeetingsAndArticlesAndTilesOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // An article title appearing shows that the feed's last section has loaded.
        TestServers.idleUntil(() -> find(root, "会议中心冬季开放安排") != null);
        // The banner layout's first child is the RecyclerView that holds the banner pages.
        RecyclerView banner = (RecyclerView) ((android.view.ViewGroup) root.findViewById(R.id.fragment_home_bannerlayout)).getChildAt(0);
        assertTrue(banner.getAdapter().getItemCount() > 0);
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("全景导览", "活动报名", "酒店住宿", "会展场馆", "寻车", "人工智能应用大会")));

        // meetings / exhibitions toggle
        root.findViewById(R.id.home_active_choose_rightbtn).performClick();
        TestServers.idleUntil(() -> find(root, "通信技术博览会") != null);
        // The toggle replaces the meetings with exhibitions instead of adding to them.
        assertNull(find(root, "人工智能应用大会"));
        // articles / images toggle, then "more" opens the news tab on the image sets
        root.findViewById(R.id.home_infomation_choose_rightbtn).performClick();
        TestServers.idleUntil(() -> find(root, "会议中心夜景") != null);
        assertNull(find(root, "会议中心冬季开放安排"));
        tap(root, "会议中心夜景");
        // The image set opens by its id in the page url.
        assertTrue(next().getStringExtra("url").contains("atlasDetail?id=p2"));
        tap(root, "查看更多图集");
        InformationFragment news = (InformationFragment) home.getSupportFragmentManager().findFragmentByTag("资讯");
        // "More" switches to the news tab, tagged "资讯", and marks its bottom-bar button as
        // selected.
        assertTrue(news.isVisible());
        assertTrue(root.findViewById(R.id.home_tab_information).isSelected());

        // Returns to the home tab so that its tiles are shown and can be tapped again.
        home.selectTab(0);
        // The "type" extra selects which list FoodActivity loads: "3" for guides, "0" for hotels
        // and "2" for venues.
        opens(root, "全景导览", FoodActivity.class, "3");
        opens(root, "酒店住宿", FoodActivity.class, "0");
        opens(root, "会展场馆", FoodActivity.class, "2");
        opens(root, "寻车", MapMainActivity.class, null);
        // Food booking opens a web page in BrowserActivity rather than a FoodActivity list.
        tap(root, "美食预订");
        assertEquals(BrowserActivity.class.getName(), next().getComponent().getClassName());
        tap(root, "活动报名");
        // The sign-up tile switches to the events tab instead of starting a new screen.
        assertTrue(root.findViewById(R.id.home_tab_active).isSelected());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("活动").isVisible());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("首页").isVisible());
    }

    @Test
    public void bellShowsUnreadAndOpensMessagesCityChipOpensPicker() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        View dot = root.findViewById(R.id.tv_red_point);
        // The city label appearing shows that the first load is done, so the check on the red dot
        // below is not made too early.
        TestServers.idleUntil(() -> find(root, "北京市") != null);
        assertEquals(View.GONE, dot.getVisibility());
        Screen.signIn("13800000002");
        // After this user signs in, one unread message arrives, the red dot shows and the stored
        // count becomes 1.
        TestServers.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(1, new PrefsStore(home).getJpushMessageInt());
        root.findViewById(R.id.rl_view_info).performClick();
        assertEquals(MessageListActivity.class.getName(), next().getComponent().getClassName());
        // The city chip shows a CityPickerDialogFragment in the home fragment's child fragment
        // manager, tagged "CityPicker".
        tap(root, "北京市");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("首页").getChildFragmentManager()
                .findFragmentByTag("CityPicker") instanceof CityPickerDialogFragment);
    }
}
