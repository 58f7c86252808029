/*
 * Starts navigation from the current location to the point most recently selected on the map,
 * setting both ends before calling startNavigation, which reads them.
 */
package app.navi.map;

import android.view.View;

import com.norvitra.indoornavimap.MapMainActivity;

/** 前往新选择的停车位 */
public class ForwardToNewSelectListener implements View.OnClickListener {
    private final MapMainActivity activity;

    public ForwardToNewSelectListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The start can be null when the user is outside the venue, because NavigationManager
        // clears currentLocation there.
        activity.startPoi = activity.navigator.currentLocation;
        activity.endPoi = activity.currentPoi;
        activity.startNavigation();
    }
}
