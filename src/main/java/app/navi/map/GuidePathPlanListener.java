/*
 * Turns a planned guide route into a swipeable route book. On success the activity's route node
 * list is replaced, one RouteNodeView page is built per node, the page indicator is sized to
 * match, and the route panel replaces the search panel. On failure only a toast is shown.
 */
package app.navi.map;

import android.view.View;
import android.widget.Toast;

import com.jalbemex.core.model.NavigatePoint;
import com.jalbemex.frm.nmap.entry.RouteNode;
import com.jalbemex.frm.nmap.ifs.OnGuidePathPlanCallBack;
import com.norvitra.indoornavimap.MapMainActivity;

import java.util.List;

import app.ui.route.RouteNodeView;

/** 关键路段：每段一页路书，指示器同步 */
public class GuidePathPlanListener implements OnGuidePathPlanCallBack {
    private final MapMainActivity activity;

    public GuidePathPlanListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuidePathPlanBegin() {
    }

    @Override
    public void onGuidePathPlanSuccess(float totalDistance, List<NavigatePoint> points, List<RouteNode> nodes, boolean fromNavigation) {
        // Cleared before addAll so nodes from an earlier plan don't stay in the list.
        activity.routeNodes.clear();
        activity.routeNodes.addAll(nodes);
        activity.keyBookLayout.removeAllViews();
        for (RouteNode node : nodes) {
            activity.keyBookLayout.addView(new RouteNodeView(activity, activity.mapView, node));
        }
        // One indicator dot per page. For example, 4 nodes give 4 pages and 4 dots.
        activity.indicatorView.setCount(nodes.size());
        activity.routeKeyLayout.setVisibility(View.VISIBLE);
        activity.searchLayout.setVisibility(View.GONE);
        // Starts at the first segment even if an earlier route was scrolled further.
        activity.keyBookLayout.scrollToPage(0);
    }

    @Override
    public void onGuidePathPlanError(String msg) {
        Toast.makeText(activity, "路线规划失败：" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGuidePathReplan() {
    }
}
