/*
 * Drives the search flow end to end under Robolectric, against test servers started once for the
 * class. The search helper switches the home screen to a tab and taps that tab's search box. It
 * then checks the queryType extra the tab sends and builds SearchActivity and SearchResultActivity
 * from the intents each screen starts, waiting until the result list has filled. Started screens
 * are read through next() in the order the taps start them, and each row tap is checked by the url
 * extra of the page it starts.
 */
package cn.com.dalviro.bbs.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.next;
import static cn.com.dalviro.bbs.ui.home.Screen.find;
import static cn.com.dalviro.bbs.ui.home.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class SearchTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /** Taps the search box of a tab, searches the keyword there and opens the results it leads to. */
    private static View search(HomeActivity home, String tab, String queryType, String keyword) throws Exception {
        tap(home.getWindow().getDecorView(), tab);
        // The fragment is looked up with the tab's label as its tag, so this works only after tap
        // has switched to that tab.
        home.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.edit_search).performClick();
        Intent asked = next();
        // Each tab hands its own kind to the search screen: "00" for 首页, "02" for 资讯 and "03" for
        // 场馆 in the test below.
        assertEquals(queryType, asked.getStringExtra("queryType"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        search.findViewById(R.id.search_btn).performClick();
        // The search button starts the results screen; building it from that started intent passes
        // on the keyword and queryType.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next()).setup().get();
        RecyclerView list = ((PullLoadMoreRecyclerView) results.findViewById(R.id.search_result_recyclerview)).getRecyclerView();
        // The results come from the test server, so idleUntil runs the loopers until the adapter
        // holds more than one item.
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // Returning the whole window lets find and tap search every shown view of the results.
        return results.getWindow().getDecorView();
    }

    @Test
    public void eachTabSearchesItsKindAndRowsOpenPages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View all = search(home, "首页", "00", "人工智能");
        assertTrue(find(all, "人工智能应用大会") != null && find(all, "人工智能应用大会开幕在即") != null);
        tap(all, "滨江人工智能峰会");
        assertEquals("https://events.example/activity/details?miceId=m5", next().getStringExtra("url"));

        View news = search(home, "资讯", "02", "会议");
        assertTrue(find(news, "会议中心冬季开放安排") != null && find(news, "会议中心夜景") != null);
        // A 资讯 search for 会议 must not list the venue whose name holds 会议, and the 场馆 search below
        // must not list the news item: each tab's results keep to its kind.
        assertNull(find(news, "城北国际会议中心"));
        tap(news, "会议中心夜景");
        assertEquals("https://news.example/atlasDetail?id=p2", next().getStringExtra("url"));

        View venues = search(home, "场馆", "03", "会议");
        assertTrue(find(venues, "城北国际会议中心") != null);
        assertNull(find(venues, "会议中心冬季开放安排"));
        tap(venues, "城北国际会议中心");
        assertEquals("https://portal.example/venue/venueDetail?venueId=v1", next().getStringExtra("url"));
    }

    /** An empty query is refused on the spot; a sent one is kept in the history and searches again from there. */
    @Test
    public void emptyQueryNotSentAndHistorySearchesAgain() throws Exception {
        // Built directly with queryType "03" and reused for the second screen, so both screens
        // search as the same kind.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("queryType", "03");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("  ");
        search.findViewById(R.id.search_btn).performClick();
        // Text of spaces only counts as empty: no screen is started, the search screen stays open
        // and a toast asks for input.
        assertNull(next());
        assertFalse(search.isFinishing());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edit)).setText("展览");
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("展览", next().getStringExtra("keyword"));

        // A new SearchActivity from the same intent reads the stored history, which loads later,
        // so the test waits until the list has a row.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ListView history = again.findViewById(R.id.search_history);
        TestServers.idleUntil(() -> history.getAdapter().getCount() > 0);
        tap(again.getWindow().getDecorView(), "展览");
        Intent repeated = next();
        assertEquals("展览", repeated.getStringExtra("keyword"));
        // Searching again from the history keeps the screen's queryType.
        assertEquals("03", repeated.getStringExtra("queryType"));
    }
}
