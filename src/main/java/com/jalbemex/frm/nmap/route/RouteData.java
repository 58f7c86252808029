/*
 * Named, ordered list of navigation points; getPoints returns the live list, so changes made
 * through it affect this route.
 */
package com.jalbemex.frm.nmap.route;

import com.jalbemex.core.model.NavigatePoint;

import java.util.ArrayList;
import java.util.List;

public class RouteData {
    String name;
    List<NavigatePoint> points = new ArrayList<>();

    public RouteData(String name) {
        this.name = name;
        points.clear();
    }

    public void addPoint(NavigatePoint value) {
        points.add(value);
    }

    public List<NavigatePoint> getPoints() {
        return points;
    }
}
