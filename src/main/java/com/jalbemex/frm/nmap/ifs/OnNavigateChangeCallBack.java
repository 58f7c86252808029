/*
 * Navigation lifecycle: begin, start with total distance and points, failure, finish, replanned
 * path, arrival, route-book changes with the current node, and onMyLocationObliqued; fromGuide
 * marks a start that came from a guide plan.
 */
package com.jalbemex.frm.nmap.ifs;

import com.jalbemex.core.model.NavigatePoint;
import com.jalbemex.frm.nmap.entry.RouteNode;

import java.util.List;

/** 导航状态回调 */
public interface OnNavigateChangeCallBack {
    void onNavigationBegin();

    void onNavigationStarted(float totalDistance, List<NavigatePoint> points, boolean fromGuide);

    void onNavigationFailed(String msg);

    void onNavigationFinished();

    void onPathReplaned(float totalDistance, List<NavigatePoint> points);

    void onArrived();

    void onRouteBookChanged(List<RouteNode> nodes, RouteNode current);

    void onMyLocationObliqued();
}
