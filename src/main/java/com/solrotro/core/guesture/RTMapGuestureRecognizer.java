/*
 * Feeds each touch event to a double-tap GestureDetector and four custom recognizers, and its
 * listener inner classes turn their results into RTMapView calls: pan with a fling, combined zoom
 * and rotate, pitch, and a two-finger tap that shows the overall view. The listeners share
 * mGestureMode, so once pan, zoom/rotate or pitch locks in, the other gestures stand aside until
 * an end callback changes the mode. They also share mPointerCount, which stops panning once more
 * than one finger has been down. Each map action runs only when both GESTURE_ALL and its own
 * gesture are enabled on the view.
 */
package com.solrotro.core.guesture;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solrotro.core.RTMapView;
import com.solrotro.core.define.RTMapEnclosure;
import com.solrotro.core.define.RTMapLabel;
import com.solrotro.core.define.RTMapModel;
import com.solrotro.core.define.RTMapPointF;
import com.solrotro.core.define.RTMapPolyLine;
import com.solrotro.core.define.RTMapState;

public class RTMapGuestureRecognizer {

	/**
	 * These serve both as values of mGestureMode and as keys passed to getGestureEnable, and
	 * GESTURE_ROTATE marks zoom and rotate together.
	 */
	public static final int GESTURE_NONE = -1; // none
	public static final int GESTURE_ALL = 0; // all
	public static final int GESTURE_PAN = 1; // pan
	public static final int GESTURE_ROTATE = 2; // rotate
	public static final int GESTURE_ZOOM = 3; // zoom
	public static final int GESTURE_PITCH = 4; // view angle
	public static final int GESTURE_SINGLETAP = 5; // singleTap
	public static final int GESTURE_TWOFINGERETAP = 6; // twoFingerTap
	public static final int GESTURE_DOUBLETAP = 7; // doubleTap
	public static final int GESTURE_LONGPRESS = 8; // longPress
	
	public RTMapLabel testLabel = null;
	public RTMapPolyLine testLine = null;
	public RTMapEnclosure testEnclosure = null;
	
	private Context mContext = null;
	private GestureDetector mDoubleTapDetector = null;
	private RTScaleRotateGestureRecongnizer mScaleRotateRecognizer = null;
	private RTHoverGestureRecognizer mHoverRecognizer = null;
	private RTMoveGestureRecognizer mMoveRecognizer = null;
	private RTZoomOutGestureRecognizer mZoomOutRecognizer = null; 

	private RTMapView mMapView = null;
	/**
	 * Highest pointer count seen so far. onTouchEvent raises it, onMoveEnd and onHoveEnd clear it
	 * to 0, and onMoveBegin sets it to 1.
	 */
	private int mPointerCount = 0;
	private int mGestureMode = -1;

	// ///////////////////////////////////////////////////////////////////
	// constructors
	public RTMapGuestureRecognizer(RTMapView mapView) {

		this.mMapView = mapView;
		this.mContext = mapView.getContext();

		GestureListener gestureListener = new GestureListener();

		this.mDoubleTapDetector = new GestureDetector(mContext,
				gestureListener);
		// The same listener object also receives the double-tap callbacks, which the detector
		// sends only once a listener is registered here.
		this.mDoubleTapDetector.setOnDoubleTapListener(gestureListener);

		this.mScaleRotateRecognizer = new RTScaleRotateGestureRecongnizer(
				mContext, new ScaleRotateListener());
		this.mHoverRecognizer = new RTHoverGestureRecognizer(mContext, this.mMapView,
				new HoverListener());
		this.mMoveRecognizer = new RTMoveGestureRecognizer(mContext,
				new MoveListener());
		this.mZoomOutRecognizer = new RTZoomOutGestureRecognizer(mContext, mapView, 
				new ZoomOutListener());
	}

	public boolean onTouchEvent(MotionEvent event) {

		if (event.getPointerCount() > mPointerCount) {
			mPointerCount = event.getPointerCount();
		}

		// Every event reaches all five detectors in this fixed order, whatever each returns. A
		// mode that the scale/rotate listener sets is therefore already visible to the hover
		// listener for the same event.
		mDoubleTapDetector.onTouchEvent(event);
		mMoveRecognizer.onTouchEvent(event);
		mScaleRotateRecognizer.onTouchEvent(event);
		mHoverRecognizer.onTouchEvent(event);
		mZoomOutRecognizer.onTouchEvent(event);

		return true;
	}

	private class ScaleRotateListener extends
    RTScaleRotateGestureRecongnizer.SimpleOnScaleRotateGestureListener {

        private final float mRotateThreshold = 2.0f;
        private final float mScaleThreshold = 0.05f;

        @Override
        public boolean onScaleRotate(RTScaleRotateGestureRecongnizer detector) {

            boolean handled = false;

            // While pitch holds the mode, scale and rotate changes are ignored and reported as
            // unhandled.
            if (mGestureMode != GESTURE_PITCH) {

                // The factor is inverted before use, so a detector factor of 2 is passed to zoom
                // as 0.5.
                float scaleFactor = 1.f / detector.getScaleFactor();
                float rotationDegrees = detector.getRotationDegreesDelta();

                if (mGestureMode != GESTURE_ROTATE) {

                    // Zoom/rotate only locks in after more than 2 degrees of turn or a 5% scale
                    // change, e.g. a factor of 1.06 qualifies. Smaller changes are left unhandled,
                    // so the recognizer keeps measuring from the same reference event.
                    if (Math.abs(rotationDegrees) > mRotateThreshold
                            || Math.abs(1.f - scaleFactor) > mScaleThreshold) {
                        mGestureMode = GESTURE_ROTATE;
                    } else {
                        handled = false;
                        return handled;
                    }
                }

                if (mMapView.getGestureEnable(GESTURE_ALL)) {
                    if (mMapView.getGestureEnable(GESTURE_ZOOM)) {
                        mMapView.zoom(scaleFactor);
                    }

                    if (mMapView.getGestureEnable(GESTURE_ROTATE)) {
                        // The rotation sign is flipped before it reaches the view.
                        mMapView.rotate(-rotationDegrees);
                    }
                }

                // A render is requested and the event counts as handled even when zoom and rotate
                // are disabled.
                mMapView.requestMapRender();
                handled = true;
            }

            return handled;
        }

        @Override
        public boolean onScaleRotateBegin(RTScaleRotateGestureRecongnizer detector) {
            return true;
        }

        @Override
        public void onScaleRotateEnd(RTScaleRotateGestureRecongnizer detector) {
            mGestureMode = GESTURE_NONE;
            // The mode is left at GESTURE_ALL, which is neither GESTURE_ROTATE, GESTURE_PITCH nor
            // GESTURE_PAN, so the next gesture of any kind must pass its threshold again.
            mGestureMode = GESTURE_ALL;
        }
    }

	private class HoverListener implements RTHoverGestureRecognizer.OnHoverGestureListener {

	    private float[] mScratch = null;

	    @Override
	    public boolean onHove(RTHoverGestureRecognizer detector) {

	        boolean handled = false;

	        // While zoom/rotate holds the mode, vertical two-finger movement is ignored.
	        if (mGestureMode != GESTURE_ROTATE) {

				// The vertical focus movement is scaled down by ten, so pitch locks only after
				// more than 10 pixels. A 15 pixel drag gives 1.5, which locks pitch and applies
				// pitch(3).
				float pitch = detector.getFocusDelta().y / 10;

	            if (mGestureMode != GESTURE_PITCH) {

	                if (Math.abs(pitch) > 1) {
	                    mGestureMode = GESTURE_PITCH;
	                } else {
	                    // Returning false leaves the hover recognizer's previous event in place,
	                    // so small movements add up until they pass the threshold.
	                    handled = false;
	                    return handled;
	                }
	            }

	            if (mMapView.getGestureEnable(GESTURE_ALL)
	                    && mMapView.getGestureEnable(GESTURE_PITCH)) {
	                mMapView.pitch(pitch * 2);
	            }

	            mMapView.requestMapRender();
	            handled = true;
	        }

	        return handled;
	    }

	    @Override
	    public boolean onHoveBegin(RTHoverGestureRecognizer detector) {
	        return true;
	    }

	    @Override
	    public void onHoveEnd(RTHoverGestureRecognizer detector) {
	        // Ending a hover clears both the pointer count and the mode, so a following
	        // single-finger move can pan again.
	        mPointerCount = 0;
	        mGestureMode = GESTURE_NONE;
	    }
	}

	private class MoveListener implements RTMoveGestureRecognizer.OnMoveGestureListener {

	    private final float mMoveThreshold = 5.0f;
	    /**
	     * Only indices 0 and 1 of these three-element arrays are read.
	     */
	    private float[] mLastPixel = new float[] {
	            0.0f, 0.0f, 0.0f
	    };

	    private float[] mTotalMapDelta = new float[] {
	            0.0f, 0.0f, 0.0f
	    };

	    private float[] mTotalPixelDelta = new float[] {
	            0.0f, 0.0f, 0.0f
	    };

	    /**
	     * mPrevMapPoint becomes the map point under the finger when the pan locks in, and it stays
	     * fixed for the rest of that pan.
	     */
	    private RTMapPointF mCurrMapPoint = new RTMapPointF(0, 0, 0);
	    private RTMapPointF mPrevMapPoint = new RTMapPointF(0, 0, 0);
	    /**
	     * onMoveBegin sets this again, and onMoveEnd measures the gesture's duration from it.
	     */
	    private long mStartTime = System.currentTimeMillis();
	    private RTMapState mMapState = new RTMapState();

	    @Override
	    public boolean onMove(RTMoveGestureRecognizer detector) {

	        if (mMapView.getGestureEnable(GESTURE_PAN) && mMapView.getGestureEnable(GESTURE_ALL)) {

	            float pixelX = detector.getEvent().getX();
	            float pixelY = detector.getEvent().getY();

	            // we don't pan when there are more than one finger down
	            if (mPointerCount > 1) {
	                mLastPixel[0] = pixelX;
	                mLastPixel[1] = pixelY;
	                return true;
	            }

	            if (mGestureMode != GESTURE_PAN) {

	                // consider it a pan after the move is greater than a certain
	                // threshold
					double dist = Math.sqrt(detector.getFocusDelta().x * detector.getFocusDelta().x
							+ detector.getFocusDelta().y * detector.getFocusDelta().y);
					if (!(dist > mMoveThreshold)) {
						mLastPixel[0] = pixelX;
						mLastPixel[1] = pixelY;
						return false;
					}

	                mGestureMode = GESTURE_PAN;
					mPrevMapPoint = mMapView.convertScreenToMap(detector.getEvent().getX(),
							detector.getEvent().getY());
	            }

	            mMapState = mMapView.mapState();

	            // The look-at position with its y negated, which is why mTotalMapDelta's y is
	            // negated again before a fly.
	            RTMapPointF cp = new RTMapPointF(
	                    mMapState.mLookAtPostion.x,
	                    - mMapState.mLookAtPostion.y,
	                    mMapState.mLookAtPostion.z);

				// The look-at shifts by the gap between the map point now under the finger and the
				// anchor. Subtracting that gap keeps the anchored spot under the finger as the
				// view moves against the drag.
				mCurrMapPoint = mMapView.convertScreenToMap(pixelX, pixelY);

	            float xMapDelta = (float) (mCurrMapPoint.x - mPrevMapPoint.x);
	            float yMapDelta = (float) (mCurrMapPoint.y - mPrevMapPoint.y);

	            float xPixelDelta = pixelX - mLastPixel[0];
	            float yPixelDelta = pixelY - mLastPixel[1];

	            // These totals feed the fling that onMoveEnd computes.
	            mTotalMapDelta[0] += xMapDelta;
	            mTotalMapDelta[1] += yMapDelta;

	            mTotalPixelDelta[0] += xPixelDelta;
	            mTotalPixelDelta[1] += yPixelDelta;

	            Log.d("pixelDir","pixelDir = " + mTotalPixelDelta[0] + " : " + mTotalPixelDelta[1]);
	            cp.x -= xMapDelta;
	            cp.y -= yMapDelta;

	            mMapView.moveTo(cp.x, cp.y);

	            mMapView.requestMapRender();

	            mLastPixel[0] = pixelX;
	            mLastPixel[1] = pixelY;
	        }
	        
	        return true;
	    }

	    @Override
	    public boolean onMoveBegin(RTMoveGestureRecognizer detector) {
	        // The count is forced to 1 at the start of each move, overriding any higher value left
	        // from earlier events.
	        mPointerCount = 1;
	        mTotalMapDelta[0] = 0.0f;
	        mTotalMapDelta[1] = 0.0f;
	        mTotalMapDelta[2] = 0.0f;

	        mTotalPixelDelta[0] = 0.0f;
	        mTotalPixelDelta[1] = 0.0f;
	        mTotalPixelDelta[2] = 0.0f;

	        mStartTime = System.currentTimeMillis();

	        mLastPixel[0] = detector.getEvent().getX();
	        mLastPixel[1] = detector.getEvent().getY();

	        if (mMapView.getGestureEnable(GESTURE_ALL) && mMapView.getGestureEnable(GESTURE_PAN)) {
	            // A new touch halts any fling still running.
	            mMapView.stopTranslationFly();
	        }

	        return true;
	    }

	    @Override
	    public void onMoveEnd(RTMoveGestureRecognizer detector) {

	        mGestureMode = GESTURE_NONE;
	        mPointerCount = 0;

	        float speed;

	        long curr = System.currentTimeMillis();

	        long timeDelta = curr - mStartTime;

	        float distance = (float) Math.sqrt(mTotalMapDelta[0] * mTotalMapDelta[0]
	                + mTotalMapDelta[1] * mTotalMapDelta[1]);
	        // Speeds are per millisecond. If begin and end fall in the same millisecond, timeDelta
	        // is 0 and the float divisions give infinity or NaN.
	        speed = distance / timeDelta;

	        float pixelDistance = (float) Math.sqrt(mTotalPixelDelta[0] * mTotalPixelDelta[0]
	                + mTotalPixelDelta[1] * mTotalPixelDelta[1]);
	        float pixelSpeed = pixelDistance / timeDelta;

	        // A fling starts only above 1 pixel per millisecond, e.g. 300 pixels in 200 ms gives
	        // 1.5. The speed passed on is map distance per millisecond.
	        if (pixelSpeed > 1) {
	            // y is negated to match cp, which also negates the look-at y.
	            mTotalMapDelta[1] = -mTotalMapDelta[1];
	            if (mMapView.getGestureEnable(GESTURE_ALL) && mMapView.getGestureEnable(GESTURE_PAN)) {
	                mMapView.translationFly(mTotalMapDelta, speed);
	            }
	        }
	    }
	}

	private class ZoomOutListener extends RTZoomOutGestureRecognizer.SimpleOnZoomOutGestureListener {

	    @Override
	    public void onZoomOut(RTZoomOutGestureRecognizer detector) {
	        if (mMapView.getGestureEnable(GESTURE_ALL) &&
	                mMapView.getGestureEnable(GESTURE_TWOFINGERETAP)) {
	            // The overall view is shown only when both reported focus values stay within 10
	            // and the detector's time delta is under 200 ms. Larger motion or slower taps do
	            // nothing.
	            if (Math.abs(detector.getFocusX()) <= 10.0f
	                    && Math.abs(detector.getFocusY()) <= 10.0f
	                    && detector.getTimeDelta() < 200) {
	                mMapView.overallView();
	                mMapView.requestMapRender();
	            }
	        }
	    }
	}

 //当在一个view上监听双击事件的时候必须多添加一下事件
	private class GestureListener implements GestureDetector.OnDoubleTapListener,GestureDetector.OnGestureListener {

		private int mTapCount = 0;
		private int mTapPointerCount = 0;

		float mScratchValue = 0.0f;
		long mScratchTime = 0; 
		
		@Override
		public boolean onDoubleTap(MotionEvent event) {
			// Long press stays disabled afterwards, since nothing in this class turns it back on.
			mDoubleTapDetector.setIsLongpressEnabled(false);

			mTapPointerCount = event.getPointerCount();
			if (mMapView.getGestureEnable(GESTURE_ALL) && mMapView.getGestureEnable(GESTURE_DOUBLETAP)) {
				mMapView.zoom(0.5f, 500);
			}
			
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent event) {

			// Records the most fingers seen during the double-tap sequence.
			if (mTapPointerCount < event.getPointerCount()) {
				mTapPointerCount = event.getPointerCount();
			}

			int action = event.getAction() & MotionEvent.ACTION_MASK;
			if (mTapPointerCount == 1) {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				}
			}

			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			return false;
		}


		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

			// Holding a single finger briefly stops a running fling.
			if (e.getPointerCount() == 1) {
				mMapView.stopTranslationFly();
			}
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Picking runs only for one-finger taps when single tap and all gestures are enabled.
			if (e.getPointerCount() == 1 && mMapView.getGestureEnable(GESTURE_SINGLETAP)
			        && mMapView.getGestureEnable(GESTURE_ALL)) {

			    RTMapModel model = mMapView.pickup(e.getX(), e.getY());

			        if (model != null && !model.mName.equals("地面")) {
			        }
			}
			
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float 
		        distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

			if (mPointerCount == 1) {
			}

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float 
		        velocityX, float velocityY) {
			// onTouchEvent ignores the detector's return value, so this result does not affect
			// dispatch.
			return true;
		}
	}
}
