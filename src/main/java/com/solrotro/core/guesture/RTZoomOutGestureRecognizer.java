/*
 * Recognizes a two-finger tap and reports how far the midpoint of the fingers moved while they
 * were down. handleStart arms the recognizer only when a second finger lands. handleProgress then
 * feeds each move and the first lift through updateEvents, which keeps mFocusDrift current. On
 * that lift it calls the listener and resets. For example, fingers whose focal point starts at
 * (100,200) and lifts at (130,180) report getFocusX() 30 and getFocusY() -20.
 */
package com.solrotro.core.guesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.solrotro.core.RTMapView;

/**
 * Two-finger tap. On the lift of a finger the listener gets the focus drift since both fingers
 * touched down (getFocusX/getFocusY) and the time since then (getTimeDelta).
 */
public class RTZoomOutGestureRecognizer extends RTTwoFingerGestureRecognizer {

	private final SimpleOnZoomOutGestureListener mListener;
	private PointF mFocusDrift = new PointF();

	public RTZoomOutGestureRecognizer(Context context, RTMapView mapView, SimpleOnZoomOutGestureListener listener) {
		super(context, mapView);
		mListener = listener;
	}

	@Override
	protected void handleStart(int action, MotionEvent event) {
		// Only the second finger landing arms the gesture; a third finger gives a count of 3 and
		// does not restart it.
		if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
			reset();
			// The framework recycles the MotionEvent after dispatch, so a copy is kept as the
			// starting event.
			mPrevEvent = MotionEvent.obtain(event);
			mTimeDelta = 0;
			updateEvents(event);
			mInProgress = true;
		}
	}

	@Override
	protected void handleProgress(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			updateEvents(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			updateEvents(event);
			// The listener runs before reset so that it can still read the drift and time delta of
			// this gesture.
			mListener.onZoomOut(this);
			reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel drops the gesture without notifying the listener.
			reset();
			break;
		}
	}

	@Override
	protected void updateEvents(MotionEvent event) {
		super.updateEvents(event);
		// Focal points are compared only across events with the same number of fingers, since a
		// midpoint of two fingers cannot be compared with a single finger's position.
		if (event.getPointerCount() == mPrevEvent.getPointerCount()) {
			PointF curr = determineFocalPoint(event);
			PointF start = determineFocalPoint(mPrevEvent);
			mFocusDrift = new PointF(curr.x - start.x, curr.y - start.y);
		}
	}

	public float getFocusX() {
		return mFocusDrift.x;
	}

	public float getFocusY() {
		return mFocusDrift.y;
	}

	public static class SimpleOnZoomOutGestureListener {
		public void onZoomOut(RTZoomOutGestureRecognizer detector) {
		}
	}
}
