/*
 * Mutable point with public float x, y and z; the two-argument constructor leaves z at 0.
 */
package com.solrotro.core.define;

public class RTMapPointF {
	public float x;
	public float y;
	public float z;

	public RTMapPointF() {
	}

	public RTMapPointF(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public RTMapPointF(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
