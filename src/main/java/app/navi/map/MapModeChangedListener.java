/*
 * Keeps the follow and compass buttons' selected state in step with the map's location mode.
 */
package app.navi.map;

import com.jalbemex.frm.nmap.ifs.OnMapModeChangedCallBack;
import com.norvitra.indoornavimap.MapMainActivity;
import com.norvitra.indoornavimap.R;

/** 跟随（1）与罗盘（3）模式按钮的选中状态 */
public class MapModeChangedListener implements OnMapModeChangedCallBack {
    private final MapMainActivity activity;

    public MapModeChangedListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapModeChanged() {
        int mode = activity.mapView.getLocationMode();
        // Each button is selected only when the mode equals its value. Any other mode leaves both
        // unselected.
        activity.findViewById(R.id.ifollow).setSelected(mode == 1);
        activity.findViewById(R.id.icomps).setSelected(mode == 3);
    }
}
