/*
 * Euclidean distance between two points, e.g. (0,0) to (3,4) gives 5.
 */
package com.jalbemex.core.utils;

public class RMathUtils {
	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}
}
