/*
 * Passes each raw touch event from the map to the activity's touchControler for gesture
 * recognition.
 */
package app.navi.map;

import android.view.MotionEvent;

import com.jalbemex.frm.nmap.ifs.OnMapTouchCallBack;
import com.norvitra.indoornavimap.MapMainActivity;

/** 地图触摸交给手势识别 */
public class MapTouchListener implements OnMapTouchCallBack {
    private final MapMainActivity activity;

    public MapTouchListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnMapTouch(MotionEvent event) {
        // No filtering here: every event the map reports is forwarded.
        activity.touchControler.onTouch(event);
    }
}
