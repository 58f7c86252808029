/*
 * Starts navigation from the current location to the recorded parking spot, setting both ends
 * before calling startNavigation, which reads them.
 */
package app.navi.map;

import android.view.View;

import com.norvitra.indoornavimap.MapMainActivity;

/** 前往已记录的停车位 */
public class ForwardToParkedCarListener implements View.OnClickListener {
    private final MapMainActivity activity;

    public ForwardToParkedCarListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPoi = activity.navigator.currentLocation;
        // stopCarPoi is whatever the navigator last recorded, so this is null if no parking spot
        // has been saved.
        activity.endPoi = activity.navigator.stopCarPoi;
        activity.startNavigation();
    }
}
