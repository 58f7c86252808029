/*
 * Checks the indoor-map network utilities against a local LBS stub server. The areas covered are
 * keyword and category POI search, route planning between floors, geofence loading and floor map
 * download. Before each test, setUp starts the stub and initialises the XunluMap singleton, whose
 * API key the utilities are given. Every request answers through a listener that fills an
 * AtomicReference. await() pumps the main looper until that value is set, so callbacks posted to
 * the main thread get delivered.
 */
package com.jalbemex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalbemex.common.model.Fence;
import com.jalbemex.common.model.POI;
import com.jalbemex.common.utils.RMD5Util;
import com.jalbemex.common.utils.RMFileUtil;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.NavigatePoint;
import com.jalbemex.core.model.RMGeoFences;
import com.jalbemex.core.model.RMPOIExts;
import com.jalbemex.core.model.RMPOIs;
import com.jalbemex.core.model.RMRoute;
import com.jalbemex.net.ifs.OnMapDownLoadFinishListener;
import com.solrotro.core.RTMapView;
import com.solrotro.core.define.RTMapModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.LbsServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapLbsTest {
    /**
     * The building id shared by every request and used in the downloaded map's file name.
     */
    private static final String BUILD = "860100010030500029";

    @Before
    public void setUp() throws Exception {
        LbsServer.start();
        XunluMap.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the utility's callback has delivered its result. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus a looper idle, so about 5 seconds. On timeout
        // it returns null, and the caller's first dereference fails.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void keywordSearchFindsTheBanquetHallsOfTheBuilding() throws Exception {
        AtomicReference<RMPOIExts> result = new AtomicReference<>();
        // A null floor leaves the floor unset, and page 1 with size 3 expects exactly three hits,
        // the first on F4.
        new RMSearchPoiUtil(XunluMap.getInstance().getApiKey()).setBuildid(BUILD).setFloor(null).setKeywords("宴会厅")
                .setPageindex(1).setPagesize(3).setOnSearchPOIExtListener(result::set).searchPoi();
        RMPOIExts pois = await(result);
        assertEquals(0, pois.getError_code());
        assertEquals(3, pois.getPoilist().size());
        assertEquals("宴会厅A", pois.getPoilist().get(0).getName());
        assertEquals("F4", pois.getPoilist().get(0).getFloor());
    }

    @Test
    public void categorySearchFindsTheParkingBaysOfAFloor() throws Exception {
        AtomicReference<RMPOIs> result = new AtomicReference<>();
        // Category 5 on floor B2 is expected to return exactly two bays, the first at x 30.
        new RMSearchCatePoiUtil(XunluMap.getInstance().getApiKey()).setBuildid(BUILD).setFloor("B2")
                .setClassid(new ArrayList<>(Arrays.asList("5"))).setOnSearchPoiListener(result::set).searchPoi();
        List<POI> bays = await(result).getPoilist();
        assertEquals(2, bays.size());
        assertEquals("车位B201", bays.get(0).getName());
        assertEquals(30f, bays.get(0).getX(), 0);
    }

    @Test
    public void routeFromTheLobbyToABasementBayTakesTheLiftDown() throws Exception {
        AtomicReference<RMRoute> result = new AtomicReference<>();
        // The route runs from the service desk on F1 at (50, 8) to bay B202 on B2 at (70, 8).
        RMNavigationUtil.requestNavigation(BUILD, new POI(BUILD, "F1", "服务台", 50, 8), new POI(BUILD, "B2", "车位B202", 70, 8),
                null, true, false, true, result::set);
        RMRoute route = await(result);
        assertEquals(0, route.getError_code());
        List<NavigatePoint> points = route.getPointlist();
        NavigatePoint last = points.get(points.size() - 1);
        assertEquals("B2", last.getFloor());
        assertEquals(70f, last.getX(), 0);
        // Index 3 is the last point on F1, at the lift, and index 4 is the first point on B2. The
        // assertion pins action code 9 at that change.
        NavigatePoint lift = points.get(3);
        assertEquals("F1", lift.getFloor());
        assertEquals(9, lift.getAction());
        assertEquals("直梯", lift.getAroundPoiName());
        assertEquals("B2", points.get(4).getFloor());
        // The route distance must be 148000 as returned by the stub.
        assertEquals(148000f, route.getDistance(), 0);
    }

    @Test
    public void fencesComeWithTheirShape() throws Exception {
        AtomicReference<RMGeoFences> result = new AtomicReference<>();
        RMGeoFenceUtil.requestGeoFences(BUILD, result::set);
        List<Fence> fences = await(result).getFences();
        assertEquals(2, fences.size());
        assertEquals(1, fences.get(0).getType());
        // Each fence is checked with a point inside its shape: (52, 10) for the first and (50, 5)
        // for the second.
        assertTrue(fences.get(0).isInFence(52, 10));
        assertEquals(2, fences.get(1).getType());
        assertTrue(fences.get(1).isInFence(50, 5));
    }

    @Test
    public void downloadedFloorMapLoadsIntoTheMapView() throws Exception {
        // The cached file is named by the MD5 of the building id plus "_F1.imap". Deleting it
        // first means the file loaded below must be the one this download wrote.
        File file = new File(RMFileUtil.getMapDataDir() + RMD5Util.md5(BUILD + "_F1.imap"));
        file.delete();
        AtomicReference<String> result = new AtomicReference<>();
        // The listener stores "done" on success or the error message on failure, so a failed
        // download shows its message as the assertion's actual value.
        RMDownLoadMapUtil.downLoadMap(XunluMap.getInstance().getApiKey(), BUILD, "F1", -1, new OnMapDownLoadFinishListener() {
            @Override
            public void OnMapDownLoadFinish() {
                result.set("done");
            }

            @Override
            public void OnMapDownLoadError(String message) {
                result.set(message);
            }
        });
        assertEquals("done", await(result));
        RTMapView mapView = new RTMapView(RuntimeEnvironment.getApplication(), false);
        // loadScene must accept the freshly written file, which must report data version 1 and
        // contain a model named 服务台.
        assertTrue(mapView.loadScene(file.getPath()));
        assertEquals(1, mapView.getSceneDataVersion(file.getPath()));
        List<String> names = new ArrayList<>();
        for (RTMapModel model : mapView.getModels()) names.add(model.getName());
        assertTrue(names.contains("服务台"));
    }
}
