/*
 * Stages of a key-segment plan: begin, success with distance, points and nodes, an error message,
 * or a replan.
 */
package com.jalbemex.frm.nmap.ifs;

import com.jalbemex.core.model.NavigatePoint;
import com.jalbemex.frm.nmap.entry.RouteNode;

import java.util.List;

/** 关键路段（路书）规划回调 */
public interface OnGuidePathPlanCallBack {
    void onGuidePathPlanBegin();

    void onGuidePathPlanSuccess(float totalDistance, List<NavigatePoint> points, List<RouteNode> nodes, boolean fromNavigation);

    void onGuidePathPlanError(String msg);

    void onGuidePathReplan();
}
