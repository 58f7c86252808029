/*
 * Shows map loading progress. When a floor finishes loading, it syncs the navigator's floor and
 * the floor list, then runs any work that was waiting for the load.
 */
package app.navi.map;

import android.view.View;
import android.widget.Toast;

import com.jalbemex.frm.nmap.ifs.OnMapLoadCallBack;
import com.norvitra.indoornavimap.MapMainActivity;

/** 地图加载进度；加载完成后同步楼层列表，并刷新等待中的选点面板 */
public class MapLoadListener implements OnMapLoadCallBack {
    private final MapMainActivity activity;

    public MapLoadListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoadBegin() {
        activity.loadingText.setVisibility(View.VISIBLE);
        activity.loadingText.setText("地图加载中");
    }

    @Override
    public void onMapLoaded(float progress) {
        // The float is truncated, so 42.9 shows as "42%".
        activity.loadingText.setText("地图加载中 " + (int) progress + "%");
    }

    @Override
    public void onMapLoadOver() {
        activity.loadingText.setVisibility(View.GONE);
        // Taken from the map itself so that locate() compares against the floor really shown.
        activity.navigator.floor = activity.mapView.getCurrentFloor();
        activity.selectFloorInList();
        if (activity.navigator.locatePending) {
            // The flag is cleared before locate() so that, if locate() has to load yet another
            // floor, the flag it sets again isn't wiped.
            activity.navigator.locatePending = false;
            activity.navigator.locate();
        }
        if (activity.floorLoadPending) {
            activity.floorLoadPending = false;
            MapMainActivity.refreshNaviPanel(activity);
        }
    }

    @Override
    public void onMapLoadError(String msg) {
        // The loading text stays visible and now shows the error.
        activity.loadingText.setText(msg);
        Toast.makeText(activity, "地图加载失败：" + msg, Toast.LENGTH_SHORT).show();
    }
}
