package com.jalbemex.core.model;

import java.util.ArrayList;

public class RMRoute {
	private String interfaceName;
	private int error_code = -1;
	private String error_msg;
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

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
}
