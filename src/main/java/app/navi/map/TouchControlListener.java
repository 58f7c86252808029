/*
 * Receives gestures from the map's TouchControler. Only a single tap does anything: it closes the
 * search suggestion list and the category panel. All other gestures are empty here.
 */
package app.navi.map;

import android.graphics.PointF;
import android.view.View;

import com.jalbemex.frm.nmap.utils.TouchControler;
import com.norvitra.indoornavimap.MapMainActivity;

/** 点击地图收起搜索列表和分类面板 */
public class TouchControlListener implements TouchControler.OnTouchChangeListener {
    private final MapMainActivity activity;

    public TouchControlListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap(float x, float y) {
        // Both panels are hidden on every tap, whether or not they were open.
        activity.searchRemindList.setVisibility(View.GONE);
        activity.classLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLongClick(float x, float y) {
    }

    @Override
    public void onRotate(PointF center, float angle) {
    }

    @Override
    public void onPitch(float pitch) {
    }

    @Override
    public void onZoom(PointF center, float ratio) {
    }

    @Override
    public void onMove(PointF start, PointF end, float xvel, float yvel) {
    }

    @Override
    public void onDoubleTap(float x, float y) {
    }
}
