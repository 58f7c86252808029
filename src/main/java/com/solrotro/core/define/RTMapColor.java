/*
 * Holds a mutable RGBA colour as four public floats, all 0 by default; the copy constructor copies
 * each component, so the two objects stay independent.
 */
package com.solrotro.core.define;

public class RTMapColor {
	public float r;
	public float g;
	public float b;
	public float a;

	public RTMapColor() {
		r = g = b = a = 0.0f;

	}

	public RTMapColor(RTMapColor color) {
		r = color.r;
		g = color.g;
		b = color.b;
		a = color.a;
	}

	public RTMapColor(float nr, float ng, float nb, float na) {
		setColor(nr, ng, nb, na);
	}

	public void setColor(float nr, float ng, float nb, float na) {
		r = nr;
		g = ng;
		b = nb;
		a = na;
	}
}
