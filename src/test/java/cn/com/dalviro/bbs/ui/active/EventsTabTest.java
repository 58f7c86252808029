/*
 * Drives the events tab of HomeActivity against the stub servers that are shared for the whole
 * JVM, reading and tapping the screen as a user would. Each test builds a new HomeActivity.
 * openEvents must run first because it sets root and list, which rows and choose use. Row counts
 * are read from the adapter, and every wait goes through TestServers.idleUntil, since replies land
 * on the paused main looper. The expected counts and titles are those the stub server serves for
 * each filter.
 */
package cn.com.dalviro.bbs.ui.active;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.search.SearchActivity;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.next;
import static cn.com.dalviro.bbs.ui.home.Screen.find;
import static cn.com.dalviro.bbs.ui.home.Screen.last;
import static cn.com.dalviro.bbs.ui.home.Screen.tap;
import static cn.com.dalviro.bbs.ui.home.Screen.tapLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTabTest {
    private HomeActivity home;
    private View root;
    private RecyclerView list;

    /**
     * TestServers.start creates the servers only on its first call, so each test class can call
     * it.
     */
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /** Opens the events tab from the bottom bar and waits for its first page. */
    private void openEvents() throws Exception {
        // setup takes the activity through create, start and resume.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.getWindow().getDecorView(), "活动");
        // The fragment of each tab is tagged with the tab's own label.
        root = home.getSupportFragmentManager().findFragmentByTag("活动").getView();
        // Waiting for a known row ensures the first page has arrived before the list is looked up.
        TestServers.idleUntil(() -> find(root, "智慧医疗论坛") != null);
        list = ((PullLoadMoreRecyclerView) root.findViewById(R.id.recyclerview)).getRecyclerView();
    }

    /** Rows shown, the footer row not counted, once the list has this many. */
    private void rows(int count) throws Exception {
        // The adapter count includes one footer row; for example, a count of 11 means 10 rows are
        // shown.
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() - 1 == count);
    }

    /**
     * Opens a filter drop-down, then picks each item in turn, idling after every tap so the pop-up
     * and list can update. tapLast is used because the pop-up's items come after the list in
     * layout order, and the same text can appear in both.
     */
    private void choose(String tab, String... items) {
        tap(root, tab);
        shadowOf(Looper.getMainLooper()).idle();
        for (String item : items) {
            tapLast(root, item);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eventsPageRefreshAndRowOpensPage() throws Exception {
        openEvents();
        rows(10);
        // Scrolling to the end loads the next page, which adds a single row, giving 11.
        list.scrollBy(0, 100000);
        rows(11);
        // A RecyclerView only holds views for rows laid out on screen, so the last row must be
        // scrolled into view before find can see it.
        list.scrollBy(0, 100000);
        TestServers.idleUntil(() -> find(root, "园区沙龙7") != null);
        ((PullLoadMoreRecyclerView) root.findViewById(R.id.recyclerview)).onRefresh();
        // Refreshing reloads page one only, so the list returns to 10 rows.
        rows(10);
        // Scrolls back to the top so the first row's view exists to be tapped.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(root, "智慧医疗论坛");
        assertTrue(next().getStringExtra("url").startsWith("https://events.example/activity/details?miceId=m4&"));
    }

    /** Type, industry, region and date each narrow the list further. */
    @Test
    public void fourFiltersNarrowTheList() throws Exception {
        openEvents();
        choose("类型", "医疗");
        rows(2);
        // After a choice, the filter tab shows the chosen label. The type tab is therefore
        // reopened as "医疗" and reset with "全部".
        choose("医疗", "全部");
        rows(10);
        choose("行业", "通信");
        rows(8);
        assertTrue(find(root, "科技") != null && find(root, "通信") != null);
        // The region filter has two levels: a district first, then a venue within it.
        choose("区域", "西城区", "西城会堂");
        rows(7);
        choose("日期");
        // The date options sit in the pop-up's ListView. The last option opens a DatePickerDialog.
        ListView dates = (ListView) last(root, "本周").getParent();
        dates.performItemClick(null, dates.getCount() - 1, 0);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument of updateDate is zero-based.
        picker.updateDate(2027, 1, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(1);
        assertTrue(find(root, "园区沙龙3") != null);
    }

    /** A keyword typed on the search screen comes back to the events list and narrows it. */
    @Test
    public void keywordFromSearchNarrowsTheList() throws Exception {
        openEvents();
        // Tapping the search box starts SearchActivity instead of editing in place.
        root.findViewById(R.id.edit_search).performClick();
        Intent asked = next();
        assertEquals("01", asked.getStringExtra("queryType"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked).setup().get();
        // A search with an empty keyword leaves the search screen open.
        search.findViewById(R.id.search_btn).performClick();
        assertTrue(!search.isFinishing());
        ((EditText) search.findViewById(R.id.search_edit)).setText("医疗");
        search.findViewById(R.id.search_btn).performClick();
        assertTrue(search.isFinishing());
        // The two activities were built separately, so the search result is handed back to the
        // home screen by hand.
        shadowOf(home).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        rows(2);
        assertEquals("医疗", ((TextView) root.findViewById(R.id.edit_search)).getText().toString());
        assertTrue(find(root, "医疗器械展") != null);
    }

    /** Back closes an open filter before it leaves; filters that match nothing show the empty page. */
    @Test
    public void backClosesFilterFirstAndNoMatchShowsEmpty() throws Exception {
        openEvents();
        // With no items given, choose only opens the drop-down.
        choose("类型");
        assertTrue(find(root, "医疗") != null);
        // The first back press closes the open drop-down and keeps the screen.
        home.onBackPressed();
        assertTrue(find(root, "医疗") == null && !home.isFinishing());
        choose("类型", "医疗");
        rows(2);
        choose("日期");
        ListView dates = (ListView) last(root, "本周").getParent();
        dates.performItemClick(null, dates.getCount() - 1, 0);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, 1, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServers.idleUntil(() -> find(root, "暂无数据") != null);
        // With no drop-down open, back finishes the home screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Turning the phone on the events tab brings the home screen back on that tab alone. */
    @Test
    public void recreatedHomeShowsTheTabShownBefore() throws Exception {
        // The controller is kept so that the same activity can be recreated, as a rotation would.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        tap(decor, "活动");
        TestServers.idleUntil(() -> find(decor, "智慧医疗论坛") != null);
        controller.recreate();
        // the recreated tab loads its list again; waiting for it keeps its reply out of the next test
        TestServers.idleUntil(() -> find(controller.get().getWindow().getDecorView(), "智慧医疗论坛") != null);
        FragmentManager manager = controller.get().getSupportFragmentManager();
        // After recreation only the tab shown before is visible, and the home tab stays hidden.
        assertFalse(manager.findFragmentByTag("活动").isHidden());
        assertTrue(manager.findFragmentByTag("首页").isHidden());
    }
}
