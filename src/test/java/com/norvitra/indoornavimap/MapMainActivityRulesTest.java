/*
 * Covers the rules and error paths of the indoor navigation map screen. These include the
 * permission prompt, an empty search and a category with no hits. They also include planning and
 * navigating without a usable start, closing navigation, parking, car finding, and touch handling
 * on the map. Each test launches its own activity through helpers inherited from MapScreen, such
 * as launch, at, located, click, tap, idle and await. It then asserts on views, toasts and dialog
 * messages.
 */
package com.norvitra.indoornavimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.jalbemex.common.model.POI;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.JsonUtils;

/** The rules and error paths the map screen's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapMainActivityRulesTest extends MapScreen {
    /**
     * Checks that the screen asked for four permissions at once. It grants them in the shadow
     * application only when the answer is a grant, then delivers the same answer for all four
     * under request code 1 and idles.
     */
    private void answerPrompt(int result) {
        assertEquals(4, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        a.onRequestPermissionsResult(1, PERMISSIONS, new int[]{result, result, result, result});
        idle(10);
    }

    @Test
    public void permissionsGrantedAtThePromptLoadTheMap() {
        launch(false, false);
        answerPrompt(PackageManager.PERMISSION_GRANTED);
        // Once the map has loaded after the grant, F1 must be the current floor.
        await(() -> a.mapView.isLoadOver());
        assertEquals("F1", a.mapView.getCurrentFloor());
    }

    @Test
    public void deniedPermissionsLeaveNoMapAndNoFloors() {
        launch(false, false);
        answerPrompt(PackageManager.PERMISSION_DENIED);
        // After a denial, no map view is created and the floor list never gets an adapter.
        assertNull(a.mapView);
        assertNull(((ListView) a.findViewById(R.id.lfloors)).getAdapter());
    }

    @Test
    public void anEmptySearchBoxSendsNothing() {
        launch(false, true);
        // An empty query must neither open the suggestion list nor raise a toast.
        search("");
        idle(10);
        assertFalse(shown(R.id.search_remind_list));
        assertNull(toast());
    }

    @Test
    public void aCategoryWithNoHitOnThisFloorLeavesTheMapUncovered() {
        launch(false, true);
        click("imenu");
        click("iyehui");
        idle(10);
        // A count and a height of zero mean the list stays collapsed over the map.
        assertEquals(0, a.searchRemindList.getAdapter().getCount());
        assertEquals(0, a.searchRemindList.getHeight());
    }

    @Test
    public void planningWithoutAStartSaysSo() {
        launch(false, true);
        // A destination is chosen but no start, so planning must only show the reminder dialog and
        // keep the route panel hidden.
        tap("服务台");
        click("toHere");
        click("plan_guide_btn");
        assertEquals("请在地图上选择起点，然后规划线路", dialogMessage());
        assertFalse(shown(R.id.roteKeyLay));
    }

    @Test
    public void aFixFromAnotherBuildingIsOutsideTheVenue() {
        // The fix is on F1 at (50, 20) but carries a building id other than BUILD. Navigation must
        // then refuse with the out-of-venue message and show no summary.
        System.setProperty("map.location", "860100010099999999,F1,50,20");
        launch(false, true);
        tap("服务台");
        click("toHere");
        idle(20);
        click("nivigate_btn");
        assertEquals("当前不在国家会议中心地理范围内，无法使用定位功能", dialogMessage());
        assertFalse(shown(R.id.navi_sum_ll));
    }

    @Test
    public void closingTheNavigationClearsTheRoute() {
        at("F1", 50, 20);
        launch(false, true);
        tap("卫生间");
        click("toHere");
        located();
        click("nivigate_btn");
        // Closing is tested only after navigation is actually showing.
        await(() -> shown(R.id.naviKeyLay));
        click("close_navi_iv");
        assertFalse(a.routeLayer.isNavigating());
        assertFalse(shown(R.id.naviKeyLay));
        assertTrue(shown(R.id.rsearchLay));
    }

    @Test
    public void parkingWithoutASelectionAsksForOne() {
        launch(true, true);
        click("stop_car_btn");
        assertEquals("请先选择车位信息", dialogMessage());
    }

    @Test
    public void findingTheCarWithNothingRecordedOrSelectedAsksForASpot() {
        at("B2", 50, 20);
        launch(true, true);
        located();
        click("find_car_btn");
        // With nothing recorded and nothing selected, the answer is a toast, not a dialog.
        assertEquals("请选择停车位置", toast());
        assertNull(dialogMessage());
    }

    @Test
    public void theOnlyRecordedSpotIsFoundWithoutAsking() {
        // The spot is stored in the spdata preferences before launch, so it is already recorded
        // when the screen starts. Find-car must then go to it without a dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("spdata", Context.MODE_PRIVATE).edit().putString("curStopCarPOI",
                JsonUtils.getGson().toJson(new POI(BUILD, "B2", "车位B202", 70, 8))).commit();
        at("B2", 50, 20);
        launch(true, true);
        located();
        click("find_car_btn");
        assertNull(dialogMessage());
        await(() -> shown(R.id.naviKeyLay));
        assertEquals("车位B202", text(R.id.to_here_tv));
    }

    /** The second lift of a quick double tap comes long before the tap wait ends: still a double tap, not a single one. */
    @Test
    public void aQuickDoubleTapIsNoSingleTap() throws InterruptedException {
        launch(false, true);
        search("宴会厅");
        await(() -> shown(R.id.search_remind_list));
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // All four events carry the same time t, so the two taps come with no gap between
            // them.
            a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 100, 0));
        }
        // idleFor runs callbacks due within 150 ms. The 300 ms sleep and the extra idles then give
        // any delayed single-tap work time to run, and the list still showing proves none hid it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Thread.sleep(300);
        idle(3);
        assertTrue(shown(R.id.search_remind_list));
        // A real single tap, with the same waits, does hide the list, so the waits are long enough
        // for a single tap to register.
        tap("服务台");
        Thread.sleep(300);
        idle(3);
        assertFalse(shown(R.id.search_remind_list));
    }

    @Test
    public void draggingTheMapLeavesCompassMode() {
        at("F1", 50, 20);
        launch(false, true);
        located();
        click("icomps");
        assertTrue(view("icomps").isSelected());
        long t = SystemClock.uptimeMillis();
        a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A move of 50 px right and 20 px down, 50 ms after the down event, is enough to leave
        // compass mode.
        a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 120, 0));
        assertFalse(view("icomps").isSelected());
    }
}
