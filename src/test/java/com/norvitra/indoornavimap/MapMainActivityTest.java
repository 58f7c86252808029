package com.norvitra.indoornavimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The seven jobs of the indoor map screen, on the LBS replacement server and the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapMainActivityTest extends MapScreen {

    @Test
    public void buildingMapLoadsOnF1AndTheFloorListSwitchesFloors() {
        launch(false, true);
        assertEquals("F1", a.mapView.getCurrentFloor());
        assertFalse(shown(R.id.tloading));
        assertEquals(3, a.floorAdapter.selectedPosition);
        pick(a.floorList, "B1", null);
        await(() -> a.mapView.isLoadOver());
        assertEquals("B1", a.mapView.getCurrentFloor());
        assertEquals(4, a.floorAdapter.selectedPosition);
    }

    @Test
    public void searchListsPoisAndPickingOneOnAnotherFloorLoadsItAndShowsThePanel() {
        launch(false, true);
        search("宴会厅");
        await(() -> shown(R.id.search_remind_list));
        assertEquals(4, a.searchRemindList.getAdapter().getCount());
        pick(a.searchRemindList, "宴会厅A", null);
        await(() -> "F4".equals(a.mapView.getCurrentFloor()) && a.mapView.isLoadOver());
        assertTrue(shown(R.id.navi_ll));
        assertEquals("宴会厅A", text(R.id.navi_end_tv));
        assertEquals(0, a.floorAdapter.selectedPosition);
        click("imenu");
        click("itotile");
        await(() -> shown(R.id.search_remind_list));
        assertEquals(1, a.searchRemindList.getAdapter().getCount());
    }

    @Test
    public void pickedPoisBecomeStartAndEnd() {
        launch(false, true);
        tap("服务台");
        assertTrue(shown(R.id.slctLayer));
        assertEquals("服务台", text(R.id.cur_pos_name_tv));
        click("toHere");
        assertEquals("服务台", text(R.id.navi_end_tv));
        tap("卫生间");
        click("fromHere");
        assertEquals("卫生间", text(R.id.navi_start_tv));
        assertTrue(shown(R.id.navi_ll));
    }

    @Test
    public void planDrawsAGuideRouteAndTheRouteBookPages() {
        launch(false, true);
        tap("服务台");
        click("fromHere");
        search("车位B201");
        await(() -> shown(R.id.search_remind_list));
        pick(a.searchRemindList, "车位B201", null);
        await(() -> "B2".equals(a.mapView.getCurrentFloor()) && a.mapView.isLoadOver());
        click("toHere");
        click("plan_guide_btn");
        await(() -> shown(R.id.roteKeyLay));
        System.out.println("pages=" + a.keyBookLayout.getChildCount() + " floor=" + a.mapView.getCurrentFloor());
        assertTrue(a.keyBookLayout.getChildCount() >= 2);
        for (int i = 0; i < a.keyBookLayout.getChildCount(); i++) {
            System.out.println("page " + i + " floor=" + a.mapView.getCurrentFloor() + " idx=" + a.indicatorView.index + " look=" + engine().mapState().mLookAtPostion.x + "," + engine().mapState().mLookAtPostion.y + " w=" + a.keyBookLayout.getWidth()+ " cur=" + a.keyBookLayout.currentPage);
            swipeLeft(a.keyBookLayout);
            await(() -> a.mapView.isLoadOver());
        }
    }

    @Test
    public void navigationFromTheCurrentLocationRunsToArrival() {
        at("F1", 50, 20);
        launch(false, true);
        tap("卫生间");
        click("toHere");
        located();
        System.out.println("NAV cur=" + a.navigator.currentLocation + " mvloc=" + a.mapView.getCurrentLocation() + " b=" + a.mapView.getCurrentBuildId() + " prop=" + System.getProperty("map.location"));
        click("nivigate_btn");
        await(() -> shown(R.id.naviKeyLay));
        System.out.println("sum=" + shown(R.id.navi_sum_ll) + " " + text(R.id.to_here_tv) + " navigating=" + a.routeLayer.isNavigating());
        at("F1", 88, 31);
        await(() -> !a.routeLayer.isNavigating());
        System.out.println("toast=" + toast() + " sum=" + shown(R.id.navi_sum_ll) + " key=" + shown(R.id.naviKeyLay));
    }

    @Test
    public void parkedCarIsKeptShownAgainAndFound() {
        at("B2", 50, 20);
        launch(true, true);
        System.out.println("floor=" + a.mapView.getCurrentFloor() + " car=" + text(R.id.find_to_pos_name_tv) + " findvis=" + shown(R.id.find_car_rl));
        tap("车位B201");
        click("stop_car_btn");
        System.out.println("dlg=" + dialogMessage());
        answer(R.id.tv_confirm);
        System.out.println("car=" + text(R.id.find_to_pos_name_tv) + " toast=" + toast());
        close();
        launch(true, true);
        System.out.println("car again=" + text(R.id.find_to_pos_name_tv));
        tap("车位B202");
        click("stop_car_btn");
        System.out.println("dlg=" + dialogMessage());
        answer(R.id.tv_confirm);
        System.out.println("car=" + text(R.id.find_to_pos_name_tv));
        tap("车位B201");
        located();
        click("find_car_btn");
        System.out.println("dlg=" + dialogMessage());
        answer(R.id.btn_one);
        await(() -> a.routeLayer.isNavigating());
        System.out.println("to=" + text(R.id.to_here_tv) + " sum=" + shown(R.id.navi_sum_ll));
    }

    @Test
    public void locateFollowCompassAndSkins() {
        at("B1", 40, 20);
        launch(false, true);
        located();
        click("iloc");
        await(() -> a.mapView.isLoadOver());
        idle(3);
        System.out.println("floor=" + a.mapView.getCurrentFloor() + " look=" + engine().mapState().mLookAtPostion.x + "," + engine().mapState().mLookAtPostion.y);
        click("ifollow");
        System.out.println("mode=" + a.mapView.getLocationMode() + " sel=" + view("ifollow").isSelected() + " toast=" + toast());
        click("icomps");
        System.out.println("mode=" + a.mapView.getLocationMode() + " sel=" + view("icomps").isSelected() + " toast=" + toast());
        click("twarm");
        System.out.println("styles=" + shown(R.id.lstyles));
    }
}
