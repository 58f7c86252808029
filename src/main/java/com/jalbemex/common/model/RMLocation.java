/*
 * Immutable result of one position fix: error code, building id, floor and x,y coordinates, all
 * fixed at construction.
 */
package com.jalbemex.common.model;

/**
 * 一次定位结果；error为0时有效
 */
public class RMLocation {
	private final int error;
	private final String buildID;
	private final String floor;
	private final float x;
	private final float y;

	public RMLocation(int error, String buildID, String floor, float x, float y) {
		this.error = error;
		this.buildID = buildID;
		this.floor = floor;
		this.x = x;
		this.y = y;
	}

	public int getError() {
		return error;
	}

	public String getBuildID() {
		return buildID;
	}

	public String getFloor() {
		return floor;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
