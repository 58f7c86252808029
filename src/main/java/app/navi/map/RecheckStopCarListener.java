/*
 * Handles the re-park button by calling MapMainActivity.saveStopCar on the activity.
 */
package app.navi.map;

import android.view.View;

import com.norvitra.indoornavimap.MapMainActivity;

/** 重新停车：选中的点替换已记录的停车位 */
public class RecheckStopCarListener implements View.OnClickListener {
    private final MapMainActivity activity;

    public RecheckStopCarListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // saveStopCar takes only the activity, so what is stored depends on the activity's state
        // at click time.
        MapMainActivity.saveStopCar(activity);
    }
}
