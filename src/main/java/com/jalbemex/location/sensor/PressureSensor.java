/*
 * Publishes the first value of each pressure event to PressureEntity, with registration gated on
 * an enable flag and on the device listing a pressure sensor. init only stores the context and the
 * flag. start runs the check, obtains the manager, registers the listener and reports whether it
 * did. destory unregisters and also clears the singleton, so the next getInstance builds a fresh
 * object whose enabled flag is false until init runs again.
 */
package com.jalbemex.location.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.jalbemex.location.entity.PressureEntity;

import java.util.List;

public class PressureSensor  {
	
	private static PressureSensor instance = null;

	private PressureSensor() {

	}
	
	public static synchronized PressureSensor getInstance() {
		if(instance == null) {
			instance = new PressureSensor();
		}

		return instance;
	}
	private SensorManager sensorManager;
	private Context context = null;
	private boolean enabled = false;

	public void init(Context context, boolean enable) {
		synchronized (this) {
			this.context = context;
			enabled = enable;
		}
	}

	/**
	 * Unregistering without naming a sensor removes the listener from every sensor. Before start,
	 * sensorManager is still null and this does nothing.
	 */
	public void stop() {
		if(sensorManager != null) {
			sensorManager.unregisterListener(listener);
		}
	}

	/**
	 * Returns true only when the listener was registered. The check dereferences context, so init
	 * must have run first.
	 */
	public boolean start() {
		boolean value = false;
		
		if (isValid()) {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.registerListener(listener, sensorManager.getDefaultSensor(getType()), SensorManager.SENSOR_DELAY_NORMAL);
			value = true;
		}

		return value;
	}

	public void destory() {
		if(sensorManager != null) {
			sensorManager.unregisterListener(listener);
			sensorManager = null;
		}
		if(instance != null) {
			instance = null;
		}
	}

	private SensorEventListener listener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {

			// The listener is only ever registered for getType(), so this check passes for every
			// delivered event.
			if(event.sensor.getType() == PressureSensor.this.getType()) {

				float[] values = event.values.clone();
				PressureEntity.getInstance().put(values[0]);
			}

		}
	};

	public int getType() {
		return Sensor.TYPE_PRESSURE;
	}

	private boolean isValid() {
		boolean value = false;
		
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> list = manager.getSensorList(Sensor.TYPE_ALL);
		
		// When disabled, the scan is skipped and the result stays false, even though the sensor
		// list has already been fetched.
		if (enabled) {
			for (int i = 0; i < list.size(); i++) {
				Sensor sensor = list.get(i);
				if (getType() == sensor.getType()) {
					value = true;
				}
			}
		}

		return value;
	}
}
