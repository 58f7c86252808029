/*
 * Handles the set-parking button by calling MapMainActivity.saveStopCar on the activity.
 */
package app.navi.map;

import android.view.View;

import com.norvitra.indoornavimap.MapMainActivity;

/** 把选中的点记为停车位 */
public class SetStopCarListener implements View.OnClickListener {
    private final MapMainActivity activity;

    public SetStopCarListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // saveStopCar receives only the activity and reads what to save from it.
        MapMainActivity.saveStopCar(activity);
    }
}
