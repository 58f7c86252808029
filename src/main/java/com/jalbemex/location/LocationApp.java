/*
 * Singleton that, once started, calls IndoorPositioning.locate every second on the main looper and
 * passes each result to every registered listener. init must run before start or stop, because it
 * creates the handler and sets up SensorController. start and stop also start and stop the
 * sensors.
 */
package com.jalbemex.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalbemex.common.model.RMLocation;
import com.jalbemex.location.logic.SensorController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 室内定位入口：start后每秒在主线程把定位结果（RMLocation，error为0时有效）交给监听者
 */
public class LocationApp {
	private static final long INTERVAL = 1000;
	private static LocationApp instance;
	private final List<OnLocationListener> listeners = new CopyOnWriteArrayList<OnLocationListener>();
	private Handler handler;
	/**
	 * Reposts itself after each delivery, which forms one repeating chain that stop cancels with
	 * removeCallbacks.
	 */
	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			RMLocation location = IndoorPositioning.locate();
			for (OnLocationListener listener : listeners) {
				listener.onLocationChanged(location);
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public static synchronized LocationApp getInstance() {
		if (instance == null) {
			instance = new LocationApp();
		}
		return instance;
	}

	public void init(Context context) {
		handler = new Handler(Looper.getMainLooper());
		SensorController.getInstance().init(context, true, true, true);
	}

	public void start() {
		// Stopping first removes any pending fix, so calling start twice never runs two chains.
		stop();
		SensorController.getInstance().start();
		handler.post(fix);
	}

	public void stop() {
		handler.removeCallbacks(fix);
		SensorController.getInstance().stop();
	}

	public void addLocationListener(OnLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeLocationListener(OnLocationListener listener) {
		listeners.remove(listener);
	}

	public interface OnLocationListener {
		void onLocationChanged(RMLocation location);
	}
}
