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
            a.keyBookLayout.scrollToPage(i);
            await(() -> a.mapView.isLoadOver());
            idle(2);
            app.ui.route.RouteNodeView v = (app.ui.route.RouteNodeView) a.keyBookLayout.getChildAt(i);
            System.out.println("page " + i + " floor=" + a.mapView.getCurrentFloor() + " idx=" + a.indicatorView.index + " look=" + engine().mapState().mLookAtPostion.x + "," + engine().mapState().mLookAtPostion.y
                + " node=" + a.routeNodes.get(i).getFloor() + " " + a.routeNodes.get(i).getX() + "," + a.routeNodes.get(i).getY() + " act=" + a.routeNodes.get(i).getAction() + " text=" + v.routeText.getText() + "|" + v.infoText.getText());
        }
    }
}
