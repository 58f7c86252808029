/*
 * Abstract base that adds a sloppy-gesture test for two-finger gestures, using the map view's size
 * and the system edge slop.
 */
package com.solrotro.core.guesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.solrotro.core.RTMapView;

/**
 * Base for two-finger gestures on the map view.
 */
public abstract class RTTwoFingerGestureRecognizer extends RTBaseGestureRecognizer {

	protected final RTMapView mMapView;
	private final float mEdgeSlop;

	public RTTwoFingerGestureRecognizer(Context context, RTMapView mapView) {
		super(context);
		mMapView = mapView;
		mEdgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
	}

	/**
	 * 手指不足两个、靠近视图边缘，或上下排列而非左右并排时为不可靠手势
	 */
	protected boolean isSloppyGesture(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return true;
		}
		// Only the first two pointers are tested; any pointer within mEdgeSlop of a view edge
		// makes the gesture sloppy.
		for (int i = 0; i < 2; i++) {
			float x = event.getX(i);
			float y = event.getY(i);
			if (x < mEdgeSlop || y < mEdgeSlop || x > mMapView.getWidth() - mEdgeSlop
					|| y > mMapView.getHeight() - mEdgeSlop) {
				return true;
			}
		}
		// A vertical gap larger than the horizontal gap means stacked fingers: dy 100 and dx 40
		// returns true.
		return Math.abs(event.getY(0) - event.getY(1)) > Math.abs(event.getX(0) - event.getX(1));
	}
}
