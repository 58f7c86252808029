/*
 * Serializable route point with position, floor, building, action, description, importance flag
 * and a nearby POI. x and y are public fields and also have accessors.
 */
package com.jalbemex.core.model;

import java.io.Serializable;

/**
 * 导航路径上的一个点；distance为上一点到此点的距离（毫米），action为在此点的动作
 */
public class NavigatePoint implements Serializable {
	public float x;
	public float y;
	private String floor;
	private String buildId;
	private int action;
	private float distance;
	private String desc;
	private boolean important;
	private String aroundPoiName;
	private float aroundPoiX;
	private float aroundPoiY;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isImportant() {
		return important;
	}

	public void setImportant(boolean important) {
		this.important = important;
	}

	public String getAroundPoiName() {
		return aroundPoiName;
	}

	public float getAroundPoiX() {
		return aroundPoiX;
	}

	public float getAroundPoiY() {
		return aroundPoiY;
	}

	/**
	 * Sets the nearby POI's name and coordinates together in one call.
	 */
	public void setAroundPoi(String name, float x, float y) {
		this.aroundPoiName = name;
		this.aroundPoiX = x;
		this.aroundPoiY = y;
	}

	/**
	 * Equal when x, y and floor match; building, action, distance and the other fields are
	 * ignored, so equal coordinates on the same floor in two buildings compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof NavigatePoint)) return false;
		NavigatePoint p = (NavigatePoint) o;
		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
		// floatToIntBits in hashCode, so equals and hashCode stay consistent.
		return Float.compare(p.x, x) == 0 && Float.compare(p.y, y) == 0
				&& (floor == null ? p.floor == null : floor.equals(p.floor));
	}

	@Override
	public int hashCode() {
		return 31 * (31 * Float.floatToIntBits(x) + Float.floatToIntBits(y)) + (floor == null ? 0 : floor.hashCode());
	}
}
