/*
 * Reacts to turn-by-turn navigation events. It sets the navigator's navigating flag on start and
 * clears it on arrival. It shows only the current route book segment in naviKeyLayout. Failures
 * raise a toast.
 */
package app.navi.map;

import android.view.View;
import android.widget.Toast;

import com.jalbemex.core.model.NavigatePoint;
import com.jalbemex.frm.nmap.entry.RouteNode;
import com.jalbemex.frm.nmap.ifs.OnNavigateChangeCallBack;
import com.norvitra.indoornavimap.MapMainActivity;

import java.util.List;

import app.ui.route.RouteNodeView;

/** 导航：当前路书一段显示在 naviKeyLay，到达后结束导航 */
public class NavigateChangeListener implements OnNavigateChangeCallBack {
    private final MapMainActivity activity;

    public NavigateChangeListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationBegin() {
    }

    @Override
    public void onNavigationStarted(float totalDistance, List<NavigatePoint> points, boolean fromGuide) {
        activity.navigator.navigating = true;
        // The search panel is hidden once navigation starts so it doesn't cover the route.
        activity.searchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNavigationFailed(String msg) {
        Toast.makeText(activity, "导航失败：" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNavigationFinished() {
    }

    @Override
    public void onPathReplaned(float totalDistance, List<NavigatePoint> points) {
    }

    @Override
    public void onArrived() {
        Toast.makeText(activity, "已到达目的地", Toast.LENGTH_SHORT).show();
        // The route is cleared and the views are reset before the flag drops, so the flag stays
        // true until cleanup is done.
        activity.clearNavigation();
        activity.resetNaviViews();
        activity.navigator.navigating = false;
    }

    @Override
    public void onRouteBookChanged(List<RouteNode> nodes, RouteNode current) {
        // The nodes list is ignored. Only the current segment is shown, and the previous segment's
        // view is removed first.
        activity.naviKeyLayout.removeAllViews();
        activity.naviKeyLayout.addView(new RouteNodeView(activity, activity.mapView, current));
        activity.naviKeyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMyLocationObliqued() {
    }
}
