/*
 * Process-wide holder for the latest sensor reading; get returns null until the first put.
 */
package com.jalbemex.location.entity;

/**
 * 传感器最新读数
 */
public class OrientationEntity {
	private static final OrientationEntity instance = new OrientationEntity();
	private float[] values;

	public static OrientationEntity getInstance() {
		return instance;
	}

	public synchronized void put(float[] values) {
		// Stores the caller's array itself, not a copy.
		this.values = values;
	}

	public synchronized float[] get() {
		return values;
	}
}
