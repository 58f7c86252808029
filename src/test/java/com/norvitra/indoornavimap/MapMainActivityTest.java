/*
 * Runs the map screen through user journeys under Robolectric: each test starts the activity with
 * launch, drives it with the MapScreen helpers and checks visible views, the loaded floor and the
 * engine's map centre. Tests that need a device position call at, either before launch so the
 * first fix is already there, or mid-test to move the user. Floor loads and result lists arrive
 * asynchronously, so each step that loads a floor or fills a list is followed by await on the
 * condition the next assertion reads.
 */
package com.norvitra.indoornavimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.route.RouteNodeView;

/** The seven jobs of the indoor map screen, on the LBS replacement server and the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapMainActivityTest extends MapScreen {

    /**
     * Reads the live guidance line, which is the info text of the first RouteNodeView in
     * naviKeyLayout.
     */
    private String guide() {
        return ((RouteNodeView) a.naviKeyLayout.getChildAt(0)).infoText.getText().toString();
    }

    /**
     * Builds the row afresh from the adapter and appends * when its text is white, which marks the
     * selected floor. For example, right after launch row 3 reads F1*. After picking B1, row 4
     * reads B1* and row 3 drops to F1. Since F4 is at 0 and B1 at 4, the list runs from the top
     * floor down.
     */
    private String floorRow(int position) {
        TextView row = a.floorList.getAdapter().getView(position, null, a.floorList).findViewById(R.id.floor);
        return row.getText() + (row.getCurrentTextColor() == Color.WHITE ? "*" : "");
    }

    @Test
    public void buildingMapLoadsOnF1AndTheFloorListSwitchesFloors() {
        // Normal entry with permissions granted, so launch has already waited for the first floor
        // to load.
        launch(false, true);
        assertEquals("F1", a.mapView.getCurrentFloor());
        assertFalse(shown(R.id.tloading));
        assertEquals("F1*", floorRow(3));
        pick(a.floorList, "B1");
        // The switch completes asynchronously, so the floor and the row marks are read only after
        // the load ends.
        await(() -> a.mapView.isLoadOver());
        assertEquals("B1", a.mapView.getCurrentFloor());
        assertEquals("B1*", floorRow(4));
        assertEquals("F1", floorRow(3));
    }

    @Test
    public void searchListsPoisAndAPickOnAnotherFloorLoadsItWithThePanel() {
        launch(false, true);
        search("宴会厅");
        await(() -> shown(R.id.search_remind_list));
        assertEquals(4, a.searchRemindList.getAdapter().getCount());
        pick(a.searchRemindList, "宴会厅A");
        // The picked result lies on F4, so the wait covers both the floor change and its load, not
        // just isLoadOver.
        await(() -> "F4".equals(a.mapView.getCurrentFloor()) && a.mapView.isLoadOver());
        assertFalse(shown(R.id.search_remind_list));
        assertEquals("F4*", floorRow(0));
        assertTrue(shown(R.id.navi_ll));
        assertEquals("宴会厅A", text(R.id.navi_end_tv));
        // With the end already set, each category button in classLay lists a single match, and
        // picking it fills the start field. A second category pick replaces the first.
        click("imenu");
        assertTrue(shown(R.id.classLay));
        click("ifuti");
        await(() -> shown(R.id.search_remind_list));
        assertEquals(1, a.searchRemindList.getAdapter().getCount());
        pick(a.searchRemindList, "扶梯");
        assertEquals("扶梯", text(R.id.navi_start_tv));
        click("idianti");
        await(() -> shown(R.id.search_remind_list));
        assertEquals(1, a.searchRemindList.getAdapter().getCount());
        pick(a.searchRemindList, "直梯");
        assertEquals("直梯", text(R.id.navi_start_tv));
    }

    @Test
    public void poisPickedOnTheMapAreMarkedAsEndAndStart() {
        launch(false, true);
        // tap looks the name up among the engine models of the shown floor, so the POI must be on
        // F1 here.
        tap("服务台");
        assertTrue(shown(R.id.slctLayer));
        assertEquals("服务台", text(R.id.cur_pos_name_tv));
        click("toHere");
        assertEquals("服务台", text(R.id.navi_end_tv));
        tap("卫生间");
        click("fromHere");
        assertEquals("卫生间", text(R.id.navi_start_tv));
        assertTrue(shown(R.id.navi_ll));
        // The labels of both markers must have non-zero inner pointers.
        assertNotEquals(0, a.endMarker.getRtMapLabel().getInnerPtr());
        assertNotEquals(0, a.startMarker.getRtMapLabel().getInnerPtr());
        // centre flips the sign of y, so this is the look-at point in the same units that tap
        // uses.
        assertEquals("90,32", centre());
    }

    @Test
    public void planDrawsAGuideRouteAndEachRouteBookPageShowsItsStretch() {
        launch(false, true);
        // The start comes from a tap on F1 and the end from a search on B2, so the planned route
        // crosses floors.
        tap("服务台");
        click("fromHere");
        search("车位B201");
        await(() -> shown(R.id.search_remind_list));
        pick(a.searchRemindList, "车位B201");
        await(() -> "B2".equals(a.mapView.getCurrentFloor()) && a.mapView.isLoadOver());
        click("plan_guide_btn");
        await(() -> shown(R.id.roteKeyLay));
        // Planning brings the map back to F1, the start's floor, and shows six route book pages
        // with an indicator of six.
        assertEquals("F1", a.mapView.getCurrentFloor());
        assertEquals(6, a.keyBookLayout.getChildCount());
        assertEquals(6, a.indicatorView.count);
        assertEquals("直梯处乘坐直梯下行", ((RouteNodeView) a.keyBookLayout.getChildAt(2)).infoText.getText().toString());
        String[] stretchEnds = {"F1 50,20", "F1 10,20", "F1 10,32", "B2 10,20", "B2 30,20", "B2 30,8"};
        // Each page centres the map on its stretch, and the indicator follows. Page 3 expects B2
        // 10,20 right after page 2's F1 10,32, so that swipe also loads B2, which is why every
        // swipe waits for the load. The last pass swipes past the final page and checks nothing
        // after it.
        for (int page = 0; page < stretchEnds.length; page++) {
            assertEquals(page, a.indicatorView.index);
            assertEquals(stretchEnds[page], a.mapView.getCurrentFloor() + " " + centre());
            swipeLeft(a.keyBookLayout);
            await(() -> a.mapView.isLoadOver());
        }
    }

    @Test
    public void navigationFromTheCurrentLocationRunsAcrossFloorsToArrival() {
        // The first fix is on F1 before launch, while the end, found by search, is on F2.
        at("F1", 12, 21);
        launch(false, true);
        search("宴会厅D");
        await(() -> shown(R.id.search_remind_list));
        pick(a.searchRemindList, "宴会厅D");
        await(() -> "F2".equals(a.mapView.getCurrentFloor()) && a.mapView.isLoadOver());
        // Waits for the indoor fix before pressing the button tagged nivigate_btn.
        located();
        click("nivigate_btn");
        await(() -> shown(R.id.naviKeyLay));
        // Starting navigation shows the summary and guidance, names the end, hides the search bar
        // and returns the map to F1.
        assertTrue(shown(R.id.navi_sum_ll));
        assertEquals("宴会厅D", text(R.id.to_here_tv));
        assertFalse(shown(R.id.rsearchLay));
        assertEquals("F1", a.mapView.getCurrentFloor());
        // Moves the fix on F1. Ten idle ticks run the looper before the guide text is read.
        at("F1", 10, 26);
        idle(10);
        assertEquals("直梯处乘坐直梯上行", guide());
        // A fix on F2 makes the map follow to F2. Navigation must stay on, and the guide must
        // change from its F1 text.
        at("F2", 10, 26);
        await(() -> "F2".equals(a.mapView.getCurrentFloor()) && a.mapView.isLoadOver());
        idle(10);
        assertTrue(a.routeLayer.isNavigating());
        assertNotEquals("直梯处乘坐直梯上行", guide());
        // This last move ends navigation: a toast shows, both navigation panels close and the
        // search layer returns.
        at("F2", 50, 14);
        await(() -> shown(R.id.rsearchLay));
        assertEquals("已到达目的地", toast());
        assertFalse(shown(R.id.navi_sum_ll));
        assertFalse(shown(R.id.naviKeyLay));
    }

    @Test
    public void parkedCarIsKeptShownAgainAndFound() {
        at("B2", 50, 20);
        // A find-car launch with the fix on B2 opens on B2 with no parked spot recorded yet.
        launch(true, true);
        assertEquals("B2", a.mapView.getCurrentFloor());
        assertEquals("未记录停车位信息", text(R.id.find_to_pos_name_tv));
        tap("车位B201");
        click("stop_car_btn");
        assertEquals("是否将车位B201作为停车位置", dialogMessage());
        answer(R.id.tv_confirm);
        assertEquals("车位B201", text(R.id.find_to_pos_name_tv));
        // Closing and relaunching shows that the recorded spot outlives the activity.
        close();
        launch(true, true);
        assertEquals("车位B201", text(R.id.find_to_pos_name_tv));
        tap("车位B202");
        click("stop_car_btn");
        // Parking again names the recorded spot in the question, and confirming replaces it with
        // B202.
        assertEquals("你已停放在车位B201车位，是否重新停车", dialogMessage());
        answer(R.id.tv_confirm);
        assertEquals("车位B202", text(R.id.find_to_pos_name_tv));
        tap("车位B201");
        located();
        // Find car after tapping B201 routes to the tapped spot, not to the recorded B202, as the
        // last assertion shows.
        click("find_car_btn");
        assertEquals("开始寻车确认", dialogMessage());
        answer(R.id.btn_two);
        await(() -> shown(R.id.naviKeyLay));
        assertEquals("车位B201", text(R.id.to_here_tv));
    }

    @Test
    public void locateFollowCompassAndSkin() {
        at("B1", 40, 20);
        launch(false, true);
        located();
        click("iloc");
        await(() -> "B1".equals(a.mapView.getCurrentFloor()) && a.mapView.isLoadOver());
        // Two more ticks pass before the centre is read, after iloc has moved the map to B1.
        idle(2);
        assertEquals("40,20", centre());
        click("ifollow");
        assertTrue(view("ifollow").isSelected());
        // Follow and compass exclude each other: selecting the compass clears follow.
        click("icomps");
        assertTrue(view("icomps").isSelected());
        assertFalse(view("ifollow").isSelected());
        // The warm skin paints the engine view's background and closes the style list. isShown
        // also checks the locate button's parents.
        click("twarm");
        assertEquals(Color.parseColor("#FFF3E0"), ((ColorDrawable) engine().getBackground()).getColor());
        assertFalse(shown(R.id.lstyles));
        assertTrue(view("iloc").isShown());
    }
}
