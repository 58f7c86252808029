/*
 * Keeps the previous and current MotionEvent of a gesture and derives the time and pressure change
 * between them. onTouchEvent hands each event to handleStart until a subclass sets mInProgress,
 * and to handleProgress after that. Subclasses must store mPrevEvent before calling updateEvents.
 * reset recycles both stored events and clears the in-progress flag. The static helpers average
 * pointer positions into a focal point, in view coordinates or in raw screen coordinates.
 */
package com.solrotro.core.guesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Base class for other gesture recognizer.
 */
public abstract class RTBaseGestureRecognizer {

	protected final Context mContext;
	protected boolean mInProgress;
	protected MotionEvent mPrevEvent;
	protected MotionEvent mCurrEvent;
	protected float mCurrPressure;
	protected float mPrevPressure;
	protected long mTimeDelta;

	public RTBaseGestureRecognizer(Context context) {
		mContext = context;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// compare equal whichever finger caused them.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		if (!mInProgress) {
			handleStart(action, event);
		} else {
			handleProgress(action, event);
		}
		return true;
	}

	/**
	 * Requires mPrevEvent to be non-null, and recycles the old current event before a copy of the
	 * new one replaces it.
	 */
	protected void updateEvents(MotionEvent event) {
		final MotionEvent prev = mPrevEvent;

		if (mCurrEvent != null) {
			mCurrEvent.recycle();
			mCurrEvent = null;
		}
		mCurrEvent = MotionEvent.obtain(event);

		// Elapsed milliseconds since the stored previous event, e.g. 1016 minus 1000 gives 16.
		mTimeDelta = event.getEventTime() - prev.getEventTime();
		mCurrPressure = event.getPressure(event.getActionIndex());
		mPrevPressure = prev.getPressure(prev.getActionIndex());
	}

	protected void reset() {
		if (mPrevEvent != null) {
			mPrevEvent.recycle();
			mPrevEvent = null;
		}
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
			mCurrEvent = null;
		}
		mInProgress = false;
	}

	protected abstract void handleStart(int action, MotionEvent event);

	protected abstract void handleProgress(int action, MotionEvent event);

	public boolean isInProgress() {
		return mInProgress;
	}

	public long getTimeDelta() {
		return mTimeDelta;
	}

	public long getEventTime() {
		return mCurrEvent.getEventTime();
	}

	public MotionEvent getEvent() {
		return mCurrEvent;
	}

	public static PointF determineFocalPoint(MotionEvent event) {
		// Determine focal point
		float sumX = 0, sumY = 0;
		final int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			final float x = event.getX(i);
			final float y = event.getY(i);
			sumX += x;
			sumY += y;
		}
		final int div = count;
		final float focusX = sumX / div;
		final float focusY = sumY / div;

		return new PointF(focusX, focusY);
	}

	/**
	 * Same average as determineFocalPoint but in raw screen coordinates, e.g. pointers at
	 * (100,200) and (300,400) give (200,300).
	 */
	public static PointF getFocalPoint(MotionEvent event) {
		// Determine focal point
		float sumX = 0, sumY = 0;
		final int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			final float x = getCurrentX(event, i);
			final float y = getCurrentY(event, i);
			sumX += x;
			sumY += y;
		}
		final int div = count;
		final float focusX = sumX / div;
		final float focusY = sumY / div;

		return new PointF(focusX, focusY);
	}

	private static float getCurrentX(MotionEvent event, int pointerIndex) {
		if (pointerIndex < 0)
			return Float.MIN_VALUE;
		if (pointerIndex == 0)
			return event.getRawX();
		// Shifts pointer 0's raw position by the view-space gap to pointer i: rawX 500, getX 100
		// and getX(i) 300 give 700.
		return event.getRawX() - event.getX() + event.getX(pointerIndex);
	}

	private static float getCurrentY(MotionEvent event, int pointerIndex) {
		if (pointerIndex < 0)
			return Float.MIN_VALUE;
		if (pointerIndex == 0)
			return event.getRawY();
		return event.getRawY() - event.getY() + event.getY(pointerIndex);
	}
}
