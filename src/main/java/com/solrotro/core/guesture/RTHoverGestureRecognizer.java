package com.solrotro.core.guesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.solrotro.core.RTMapView;

/**
 * Reports vertical two-finger drags through OnHoverGestureListener. The focus delta is the
 * frame-to-frame shift of the finger centroid, and the focus sum is that shift accumulated since
 * construction.
 */
public class RTHoverGestureRecognizer extends RTTwoFingerGestureRecognizer {

	private static final PointF ZERO_POINT = new PointF();

	private PointF mFocusPoint;
	private PointF mPrevFocusPoint;
	private PointF mFocusSum = new PointF();
	private PointF mFocusDelta = new PointF();
	private boolean mHoverActive;
	private final OnHoverGestureListener mListener;

	public RTHoverGestureRecognizer(Context context, RTMapView mapView,
			OnHoverGestureListener listener) {
		super(context, mapView);
		mListener = listener;
	}

	@Override
	protected void handleStart(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Clears any leftover state, then takes this event as both the previous and current
			// reference, so the first delta is zero.
			reset();
			mPrevEvent = MotionEvent.obtain(event);
			mTimeDelta = 0;
			updateEvents(event);
			// While the fingers count as sloppy, the gesture is held back; it begins once a later
			// move clears that test.
			mHoverActive = isSloppyGesture(event);
			if (!mHoverActive) {
				// The listener's answer decides whether progress events will be delivered at all.
				mInProgress = mListener.onHoveBegin(this);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (mHoverActive) {
				mHoverActive = isSloppyGesture(event);
				if (!mHoverActive) {
					mInProgress = mListener.onHoveBegin(this);
				}
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			if (!mHoverActive) {

			}
			break;
		}
	}

	@Override
	protected void handleProgress(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			updateEvents(event);
			// Frames where pressure drops by more than a third against the reference are ignored,
			// e.g. 0.5 / 0.8 = 0.625 is skipped. A zero previous pressure gives infinity here,
			// which passes the test.
			if (mCurrPressure / mPrevPressure > 0.67f) {
				// The reference event only moves forward when the listener handles the frame, so
				// unhandled frames keep adding up against the older event.
				if (mListener.onHove(this)) {
					mPrevEvent.recycle();
					mPrevEvent = MotionEvent.obtain(event);
				}
			}
			break;
		// onHoveEnd fires only if onHoveBegin was actually called, i.e. the gesture was not still
		// sloppy.
		case MotionEvent.ACTION_CANCEL:
			if (!mHoverActive) {
				mListener.onHoveEnd(this);
			}
			reset();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			updateEvents(event);
			if (!mHoverActive) {
				mListener.onHoveEnd(this);
			}
			reset();
			break;
		}
	}

	@Override
	protected void reset() {
		// Recycles both events and clears the sloppy flag so the next pointer-down starts fresh.
		super.reset();
		mHoverActive = false;
	}

	@Override
	protected void updateEvents(MotionEvent event) {
		super.updateEvents(event);
		final MotionEvent prev = mPrevEvent;

		// The focal points must be taken after super.updateEvents, which needs mPrevEvent to be
		// set.
		mFocusPoint = determineFocalPoint(event);
		mPrevFocusPoint = determineFocalPoint(prev);

		// A change in the pointer count gives no focus movement.
		final boolean accept = prev.getPointerCount() == event.getPointerCount();
		mFocusDelta = accept ? new PointF(
				mFocusPoint.x - mPrevFocusPoint.x,
				mFocusPoint.y - mPrevFocusPoint.y) : ZERO_POINT;
		// mFocusSum is never cleared in reset, so getFocusX/getFocusY grow across gestures.
		mFocusSum.x += mFocusDelta.x;
		mFocusSum.y += mFocusDelta.y;
	}

	public float getFocusX() {
		return mFocusSum.x;
	}

	public float getFocusY() {
		return mFocusSum.y;
	}

	public PointF getFocusDelta() {
		return mFocusDelta;
	}

	/**
	 * The listener for receiving notifications when hover gestures occur.
	 */
	public interface OnHoverGestureListener {

		/**
		 * Responds to hover events for a gesture in progress.
		 * 
		 * @param detector
		 *            The detector reporting the event - use this to
		 *            retrieve extended info about event state.
		 * @return Whether or not the detector should consider this event
		 *         as handled. If an event was not handled, the detector
		 *         keeps its previous event as the reference.
		 */
		public boolean onHove(RTHoverGestureRecognizer detector);

		/**
		 * Responds to the beginning of a hover gesture.
		 * 
		 * @param detector
		 *            The detector reporting the event - use this to
		 *            retrieve extended info about event state.
		 * @return Whether or not the detector should continue recognizing
		 *         this gesture.
		 */
		public boolean onHoveBegin(RTHoverGestureRecognizer detector);

		/**
		 * Responds to the end of a hover gesture.
		 * 
		 * @param detector
		 *            The detector reporting the event - use this to
		 *            retrieve extended info about event state.
		 */
		public void onHoveEnd(RTHoverGestureRecognizer detector);
	}
}
