/*
 * Turns raw MotionEvents into map gestures. onTouch classifies each event, packs the result into a
 * Bundle and posts a Message coded 0 to 6 to TouchEventHandler, which unpacks it and calls the
 * matching OnTouchChangeListener method on the handler's looper thread. Long press and tap
 * confirmation are decided by short-lived threads that sleep, then check the shared flags and
 * pressCount. firstPoint and secondPoint hold the reference finger positions that each new move is
 * measured against.
 */
package com.jalbemex.frm.nmap.utils;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;


import java.lang.ref.WeakReference;

public class TouchControler {
	private Context context;
	
	/**
	 * Reference positions of the first and second finger; they move forward only when a gesture is
	 * reported, so small motions add up until one passes its threshold.
	 */
	private PointF firstPoint = new PointF();
	private PointF secondPoint = new PointF();
	
	private VelocityTracker velocityTracker = null;
	/**
	 * Set while a quick tap waits for TapConfirmTask to choose between single and double tap;
	 * while it is set, a new press keeps downTime and a lift posts nothing itself.
	 */
	private boolean tapPending = false;
	private long downTime = 0L;
	
	private Handler handler;
	private boolean moved = false;
	private boolean pressed = true;
	private boolean longPressed = false;
	/**
	 * Incremented on every ACTION_DOWN; the timer tasks record it when created and compare it
	 * later to tell whether another press started in between.
	 */
	private volatile int pressCount = 0;
	private OnTouchChangeListener listener;

    public interface OnTouchChangeListener {
		void onLongClick(final float x, final float y);

		void onSingleTap(final float x, final float y);

		void onRotate(final PointF center, final float angle);

		void onPitch(final float pitch);

		void onZoom(final PointF center, final float ratio);

		void onMove(final PointF start, final PointF end, final float xvel, final float yvel);

		void onDoubleTap(final float x, final float y);
	}

    public TouchControler(Context context, OnTouchChangeListener l) {
		this.context = context;
		listener = l;
		// A Handler built without a Looper argument binds to the current thread's Looper, so
		// listener callbacks run on the thread that created the controller.
		handler = new TouchEventHandler(this);
	}

	private static float distance(PointF start, PointF end) {
		float x = end.x - start.x;
		float y = end.y - start.y;
		return (float) Math.sqrt(x * x + y * y);
	}

	private static PointF midpoint(PointF p0, PointF p1) {
		return new PointF((p0.x + p1.x) / 2, (p0.y + p1.y) / 2);
	}

	private static double dotProduct(PointF vec0, PointF vec1) {
		return (vec0.x * vec1.x + vec0.y * vec1.y);
	}

	private static float crossProduct(PointF vec0, PointF vec1) {
		return (vec0.x * vec1.y - vec0.y * vec1.x);
	}

	public void onTouch(MotionEvent event) {
		int action = event.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				moved = false;
				if(velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				} else {
					velocityTracker.clear();
				}
				if(firstPoint == null) {
					firstPoint = new PointF();
				}
				firstPoint.set(event.getX(), event.getY());
				// While a tap is pending, downTime stays at the earlier press.
				if(!tapPending) {
					downTime = System.currentTimeMillis();
				}
				pressed = true;
				pressCount++;

				//开始计时，检测长按事件
				new Thread(new LongPressTask()).start();
				break;
			case MotionEvent.ACTION_MOVE:
				// With two or more fingers, pitch, zoom and rotate are tried in that order; the
				// first to pass its threshold is reported and resets both reference points.
				if (event.getPointerCount() > 1) {
					PointF k0 = new PointF(event.getX(0), event.getY(0));
					PointF k1 = new PointF(event.getX(1), event.getY(1));
					if (firstPoint == null) {
						firstPoint = new PointF();
						firstPoint.set(k0);
					} else if(secondPoint == null) {
						secondPoint = new PointF();
						secondPoint.set(k1);
					} else {
						float k0ky = k0.y - firstPoint.y;
						float k1ky = k1.y - secondPoint.y;
						// both fingers moving vertically in the same direction: pitch
						if(k0ky > 40 && k1ky > 40 || k0ky < -40 && k1ky < -40) {
							// The pitch value is the second finger's vertical travel over ten,
							// e.g. 60 px down sends 6 and 60 px up sends -6.
							Message msg3 = handler.obtainMessage(0);
							Bundle bundle3 = new Bundle();
							bundle3.putFloat("dst", k1ky / 10);
							msg3.setData(bundle3);
							msg3.sendToTarget();
							
							firstPoint.set(k0);
							secondPoint.set(k1);
							break;
						}
						float dst0 = distance(firstPoint, secondPoint);
						float dst1 = distance(k0, k1);
						float dr = dst1 - dst0;
						
						if(dr > 40 || dr < -40) {
							//缩放
							PointF mid = midpoint(k0, k1);
	
							Message msg1 = handler.obtainMessage(1);
							Bundle bundle = new Bundle();
							bundle.putFloat("x", mid.x);
							bundle.putFloat("y", mid.y);
							// Ratio of new to old finger spread, signed by direction: spreading
							// from 100 to 150 px sends 1.5, pinching from 150 to 100 sends about
							// -0.67.
							bundle.putFloat("dst", (dst1 / dst0) * (float) Math.signum(dr));
							msg1.setData(bundle);
							msg1.sendToTarget();
							
							firstPoint.set(k0);
							secondPoint.set(k1);
							break;
						}
						
						// rotation of the line between the two fingers
						PointF vec0 = new PointF(secondPoint.x - firstPoint.x,
								secondPoint.y - firstPoint.y);
						PointF vec1 = new PointF(k1.x - k0.x, k1.y - k0.y);
	
						// Signed angle in degrees from the old finger line to the new one; turns
						// within 2 degrees are not reported.
						double degree = angleBetween(vec0, vec1);
	
						if (degree < -2 || degree > 2) {
							PointF mid = midpoint(k0, k1);
							
							Message msg0 = handler.obtainMessage(2);
							Bundle bundle = new Bundle();
							bundle.putFloat("x", mid.x);
							bundle.putFloat("y", mid.y);
							bundle.putFloat("angle", (float) degree);
							msg0.setData(bundle);
							msg0.sendToTarget();
							
							firstPoint.set(k0);
							secondPoint.set(k1);
							break;
						}
					}
				} else {
					// Single finger: the 1000 ms unit makes the velocity pixels per second.
					velocityTracker.addMovement(event);
					velocityTracker.computeCurrentVelocity(1000);
					PointF curPoint = new PointF(event.getX(), event.getY());
					float distance = distance(curPoint, firstPoint);
					// A drag is reported only after 30 px from the reference; the reference then
					// jumps to the current point so each onMove covers the stretch since the
					// previous one, and clearing pressed stops a long press.
					if (distance >= 30.0) {
						moved = true;
						pressed = false;
						Message msgx = handler.obtainMessage(3);
						Bundle bundlex = new Bundle();
						bundlex.putFloat("start-x", firstPoint.x);
						bundlex.putFloat("start-y", firstPoint.y);
						bundlex.putFloat("end-x", curPoint.x);
						bundlex.putFloat("end-y", curPoint.y);
						bundlex.putFloat("xvel", velocityTracker.getXVelocity());
						bundlex.putFloat("yvel", velocityTracker.getYVelocity());
						msgx.setData(bundlex);
						msgx.sendToTarget();
						firstPoint.set(curPoint);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// The tracker is released on lift; the next ACTION_DOWN obtains a fresh one.
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				pressed = false;
				// Once a long press fired, the lift produces no tap.
				if(longPressed) {
					break;
				}
				// A tap needs no reported drag and a lift within 15 px of the press point.
				if(!moved) {
					PointF upPoint = new PointF(event.getX(), event.getY());
					float dst = distance(upPoint, firstPoint);
					if(dst < 15.0f) {
						firstPoint.set(upPoint.x, upPoint.y);
						if(!tapPending) {
							long time = System.currentTimeMillis();
							// A press shorter than 300 ms may be the first half of a double tap,
							// so TapConfirmTask decides later; a longer press is a single tap at
							// once.
							if(time - downTime < 300) {
								tapPending = true;
								new Thread(new TapConfirmTask()).start();
							} else {
								tapPending = false;
								Message msgy = handler.obtainMessage(6);
								Bundle bundley = new Bundle();
								bundley.putFloat("x", firstPoint.x);
								bundley.putFloat("y", firstPoint.y);
								msgy.setData(bundley);
								msgy.sendToTarget();
							}
						}
					}
				}
				break;
			// A second finger cancels tap and long press and loads both reference points for the
			// two-finger branch.
			case MotionEvent.ACTION_POINTER_DOWN:
				longPressed = false;
				moved = false;
				tapPending = false;
				pressed = false;
				if(firstPoint == null) {
					firstPoint = new PointF();
				}
				firstPoint.set(event.getX(0), event.getY(0));
				if(secondPoint == null) {
					secondPoint = new PointF();
				}
				secondPoint.set(event.getX(1), event.getY(1));
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// If the first finger lifts, the other finger's reference becomes firstPoint so a
				// one-finger drag continues from it; moved is set so the final lift is not taken
				// as a tap.
				if(event.getActionIndex() == 0 && firstPoint != null && secondPoint != null) {
					firstPoint.set(secondPoint.x, secondPoint.y);
				}
				moved = true;
				longPressed = false;
				secondPoint = null;
				break;
			default:
				break;
		}
	}

	/**
	 * atan2 of cross and dot product gives a signed angle in (-180, 180]; e.g. (1,0) to (0,1) has
	 * cross 1 and dot 0, so 90.
	 */
	private double angleBetween(PointF vec0, PointF vec1) {
		float crossProduct = crossProduct(vec0, vec1);
		double dotProduct = dotProduct(vec0, vec1);
		return Math.toDegrees(Math.atan2(crossProduct, dotProduct));
	}

	/**
	 * Constructed on the touch thread at ACTION_DOWN, so press holds that press's count; after 800
	 * ms it reports a long click only if the finger is still down and no other press has started.
	 */
	private class LongPressTask implements Runnable {
		private final int press;

		LongPressTask() {
			longPressed = false;
			press = pressCount;
		}
		
		@Override
		public void run() {
			try {
				Thread.sleep(800);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(pressed && press == pressCount) {
				longPressed = true;
				Message msg = handler.obtainMessage(5);
				Bundle bundle = new Bundle();
				bundle.putFloat("x", firstPoint.x);
				bundle.putFloat("y", firstPoint.y);
				msg.setData(bundle);
				msg.sendToTarget();
			}
		}
	}
	
	/**
	 * Started when a quick tap lifts; 200 ms later it posts a double or single tap at the current
	 * firstPoint and clears tapPending. A second finger clears tapPending first and so cancels it.
	 */
	private class TapConfirmTask implements Runnable {
		private final int press;

		TapConfirmTask() {
			press = pressCount;
		}
		
		@Override
		public void run() {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(tapPending) {
				// A second press that has lifted during the wait makes a double tap; otherwise a
				// single tap.
				if(pressCount != press && !pressed) {
					Message msg = handler.obtainMessage(4);
					Bundle bundle = new Bundle();
					bundle.putFloat("x", firstPoint.x);
					bundle.putFloat("y", firstPoint.y);
					msg.setData(bundle);
					msg.sendToTarget();
				} else {
					Message msg = handler.obtainMessage(6);
					Bundle bundle = new Bundle();
					bundle.putFloat("x", firstPoint.x);
					bundle.putFloat("y", firstPoint.y);
					msg.setData(bundle);
					msg.sendToTarget();
				}
			}
			tapPending = false;
		}
	}
	
	/**
	 * Holds the controller only weakly, so messages still queued after it is dropped are ignored
	 * instead of keeping it alive.
	 */
	private static class TouchEventHandler extends Handler {
		WeakReference<TouchControler> controlerRef;

		public TouchEventHandler(TouchControler controler) {
			controlerRef = new WeakReference<TouchControler>(controler);
		}

		@Override
		public void handleMessage(Message msg) {
			TouchControler controler = controlerRef.get();
			if (null == controler) {
				return;
			}

			if (null == controler.context) {
				return;
			}

			// Codes match those posted from onTouch and the timer tasks: 0 pitch, 1 zoom, 2
			// rotate, 3 move, 4 double tap, 5 long click, 6 single tap; each case reads the Bundle
			// keys its sender wrote.
			switch (msg.what) {
			case 0:
				float pitch = msg.getData().getFloat("dst");
				if(controler.listener != null) {
					controler.listener.onPitch(pitch);
				}
				break;
			case 1:
				float zoomCenterX = msg.getData().getFloat("x");
				float zoomCenterY = msg.getData().getFloat("y");
				float ratio = msg.getData().getFloat("dst");
				if(controler.listener != null) {
					controler.listener.onZoom(new PointF(zoomCenterX, zoomCenterY), ratio);
				}
				break;
			case 2:
				float rx = msg.getData().getFloat("x");
				float ry = msg.getData().getFloat("y");
				float degree = msg.getData().getFloat("angle");
				if(controler.listener != null) {
					controler.listener.onRotate(new PointF(rx, ry), degree);
				}
				break;
			case 3:
				float startx = msg.getData().getFloat("start-x");
				float starty = msg.getData().getFloat("start-y");
				float endx = msg.getData().getFloat("end-x");
				float endy = msg.getData().getFloat("end-y");
				float xvel = msg.getData().getFloat("xvel");
				float yvel = msg.getData().getFloat("yvel");
				if(controler.listener != null) {
					controler.listener.onMove(new PointF(startx, starty), new PointF(endx, endy), xvel, yvel);
				}
				break;
			case 4:
				float px = msg.getData().getFloat("x");
				float py = msg.getData().getFloat("y");
				if(controler.listener != null) {
					controler.listener.onDoubleTap(px, py);
				}
				break;
			case 5:
				float lx = msg.getData().getFloat("x");
				float ly = msg.getData().getFloat("y");
				if(controler.listener != null) {
					controler.listener.onLongClick(lx, ly);
				}
				break;
			case 6:
				float tx = msg.getData().getFloat("x");
				float ty = msg.getData().getFloat("y");
				if(controler.listener != null) {
					controler.listener.onSingleTap(tx, ty);
				}
				break;
			default:
				break;
			}
		}
	}
}
