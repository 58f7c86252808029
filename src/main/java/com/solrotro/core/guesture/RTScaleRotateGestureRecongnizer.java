/*
 * Begins when a second finger goes down with exactly two pointers. On each move it compares the
 * span and angle of the first two pointers with those of the reference event. ACTION_POINTER_UP or
 * ACTION_CANCEL ends the gesture.
 */
package com.solrotro.core.guesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger pinch and twist. Scale factor and rotation are measured against the reference event,
 * which moves on only when the listener handles a move.
 */
public class RTScaleRotateGestureRecongnizer extends RTBaseGestureRecognizer {

	private final SimpleOnScaleRotateGestureListener mListener;
	private float mScaleFactor = 1.0f;
	private float mRotationDelta = 0.0f;

	public RTScaleRotateGestureRecongnizer(Context context, SimpleOnScaleRotateGestureListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void handleStart(int action, MotionEvent event) {
		if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
			reset();
			mPrevEvent = MotionEvent.obtain(event);
			mTimeDelta = 0;
			updateEvents(event);
			mInProgress = mListener.onScaleRotateBegin(this);
		}
	}

	@Override
	protected void handleProgress(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			// Span and angle read pointer index 1, so moves with a single pointer are skipped.
			if (event.getPointerCount() < 2) {
				break;
			}
			updateEvents(event);
			// Only moves whose current-to-reference pressure ratio is above 0.67 reach the
			// listener. For example, 0.5 over 0.8 is 0.625, so that move is skipped and the
			// reference stays.
			if (mCurrPressure / mPrevPressure > 0.67f && mListener.onScaleRotate(this)) {
				mPrevEvent.recycle();
				mPrevEvent = MotionEvent.obtain(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			mListener.onScaleRotateEnd(this);
			reset();
			break;
		}
	}

	@Override
	protected void updateEvents(MotionEvent event) {
		super.updateEvents(event);
		float prevSpan = span(mPrevEvent);
		// A zero reference span gives a factor of 1 instead of dividing by zero; spans of 100 then
		// 150 give 1.5.
		mScaleFactor = prevSpan > 0 ? span(event) / prevSpan : 1.0f;
		// From 170 to -170 degrees the raw delta is -340, which the next line turns into 20.
		float delta = angle(event) - angle(mPrevEvent);
		// (-180, 180]
		mRotationDelta = delta > 180 ? delta - 360 : (delta <= -180 ? delta + 360 : delta);
	}

	private static float span(MotionEvent e) {
		return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
	}

	private static float angle(MotionEvent e) {
		return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
	}

	public float getScaleFactor() {
		return mScaleFactor;
	}

	public float getRotationDegreesDelta() {
		return mRotationDelta;
	}

	/**
	 * Default listener: begin returns true, but onScaleRotate returns false, so the reference does
	 * not advance unless it is overridden.
	 */
	public static class SimpleOnScaleRotateGestureListener {
		public boolean onScaleRotate(RTScaleRotateGestureRecongnizer detector) {
			return false;
		}

		public boolean onScaleRotateBegin(RTScaleRotateGestureRecongnizer detector) {
			return true;
		}

		public void onScaleRotateEnd(RTScaleRotateGestureRecongnizer detector) {
		}
	}
}
