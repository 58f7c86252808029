/*
 * Recognizes a drag that starts on ACTION_DOWN. Each move recomputes the focal-point delta against
 * a copy of the reference event, and the return value of onMoveBegin sets mInProgress. UP or
 * CANCEL calls onMoveEnd and resets.
 */
package com.solrotro.core.guesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * One-finger drag. The focus delta is measured against the reference event, which moves on only
 * when the listener handles a move.
 */
public class RTMoveGestureRecognizer extends RTBaseGestureRecognizer {

	/**
	 * Shared zero delta, returned when the pointer counts differ; callers must not modify it.
	 */
	private static final PointF ZERO_POINT = new PointF();
	private final OnMoveGestureListener mListener;
	private PointF mFocusDelta = new PointF();

	public RTMoveGestureRecognizer(Context context, OnMoveGestureListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void handleStart(int action, MotionEvent event) {
		if (action == MotionEvent.ACTION_DOWN) {
			reset();
			// The reference starts as a copy of the down event, so the first delta is zero.
			mPrevEvent = MotionEvent.obtain(event);
			mTimeDelta = 0;
			updateEvents(event);
			mInProgress = mListener.onMoveBegin(this);
		}
	}

	@Override
	protected void handleProgress(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			updateEvents(event);
			// Unhandled moves keep the old reference, so deltas add up: moves of 3 px then 4 px,
			// with the first refused, give 7 px.
			if (mListener.onMove(this)) {
				mPrevEvent.recycle();
				mPrevEvent = MotionEvent.obtain(event);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mListener.onMoveEnd(this);
			reset();
			break;
		}
	}

	@Override
	protected void updateEvents(MotionEvent event) {
		super.updateEvents(event);
		PointF curr = determineFocalPoint(event);
		PointF prev = determineFocalPoint(mPrevEvent);
		mFocusDelta = mPrevEvent.getPointerCount() == event.getPointerCount()
				? new PointF(curr.x - prev.x, curr.y - prev.y) : ZERO_POINT;
	}

	public PointF getFocusDelta() {
		return mFocusDelta;
	}

	public interface OnMoveGestureListener {
		boolean onMove(RTMoveGestureRecognizer detector);

		boolean onMoveBegin(RTMoveGestureRecognizer detector);

		void onMoveEnd(RTMoveGestureRecognizer detector);
	}
}
