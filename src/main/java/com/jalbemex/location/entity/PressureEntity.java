/*
 * Process-wide holder for the latest barometer value; get returns 0 before any put, and
 * synchronized access shares it between threads.
 */
package com.jalbemex.location.entity;

/**
 * 气压计最新读数（hPa）
 */
public class PressureEntity {
	private static final PressureEntity instance = new PressureEntity();
	private float value;

	public static PressureEntity getInstance() {
		return instance;
	}

	public synchronized void put(float value) {
		this.value = value;
	}

	public synchronized float get() {
		return value;
	}
}
