/*
 * Mutable x,y point that may also carry a floor and a building id.
 */
package com.jalbemex.core.model;

import java.io.Serializable;

/**
 * 地图上的一个点
 */
public class Location implements Serializable {
	private float x;
	private float y;
	private String floor;
	private String buildId;

	/**
	 * Leaves floor and buildId null; after construction, only x and y can change.
	 */
	public Location(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Location(float x, float y, String floor, String buildId) {
		this(x, y);
		this.floor = floor;
		this.buildId = buildId;
	}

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

	public String getBuildId() {
		return buildId;
	}
}
