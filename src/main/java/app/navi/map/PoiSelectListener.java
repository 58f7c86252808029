/*
 * Handles a point tapped on the map. It stores the point as the activity's currentPoi. In find-car
 * mode it refreshes the navigation panel; otherwise it shows the selection panel with the point's
 * name and floor.
 */
package app.navi.map;

import android.view.View;
import android.widget.TextView;

import com.jalbemex.common.model.POI;
import com.jalbemex.core.model.Location;
import com.jalbemex.frm.nmap.ifs.OnPoiSelectedCallBack;
import com.norvitra.indoornavimap.MapMainActivity;
import com.norvitra.indoornavimap.R;

/** 地图选点：显示选点面板（寻车模式直接作为终点） */
public class PoiSelectListener implements OnPoiSelectedCallBack {
    private final MapMainActivity activity;

    public PoiSelectListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiSelected(POI poi, Location location) {
        // A null point is ignored, so currentPoi keeps the earlier selection.
        if (poi == null) return;
        activity.currentPoi = poi;
        if (activity.findCarMode) {
            // In find-car mode the point goes straight to the navigation panel, and the selection
            // panel isn't shown.
            MapMainActivity.refreshNaviPanel(activity);
            return;
        }
        ((TextView) activity.findViewById(R.id.cur_pos_name_tv)).setText(poi.getName());
        ((TextView) activity.findViewById(R.id.cur_floor_tv)).setText("・" + poi.getFloor());
        activity.selectLayer.setVisibility(View.VISIBLE);
    }
}
