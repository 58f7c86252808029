/*
 * Route result holding the list of navigation points and the total distance, on top of RMResult's
 * error fields.
 */
package com.jalbemex.core.model;

import java.util.ArrayList;

public class RMRoute extends RMResult {
	private ArrayList<NavigatePoint> pointlist;
	/** 全程距离（毫米） */
	private float distance;

	public ArrayList<NavigatePoint> getPointlist() {
		return pointlist;
	}

	public void setPointlist(ArrayList<NavigatePoint> pointlist) {
		this.pointlist = pointlist;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
}
