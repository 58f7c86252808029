/*
 * Tracks accelerometer and magnetic field readings, republishes each raw reading to its entity
 * store, and derives a device orientation from the latest pair. init stores the enable flag and
 * checks that both sensor types exist. start and stop register or unregister one shared listener
 * only when both checks hold, so init must run first. Each event refreshes a cached array, and the
 * listener then combines both cached arrays into a rotation matrix and an orientation.
 */
package com.jalbemex.location.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.jalbemex.location.entity.AccelerometerEntity;
import com.jalbemex.location.entity.MagneticFieldEntity;
import com.jalbemex.location.entity.OrientationEntity;

public class AccelMagSensor  {

	private static AccelMagSensor instance = null;

	public static AccelMagSensor getInstance() {
		if(instance == null) {
			instance = new AccelMagSensor();
		}

		return instance;
	}
	
	private AccelMagSensor() {

	}
	
	/**
	 * Latest readings of each type, all zeros until that type first reports; the listener replaces
	 * the reference with a clone instead of keeping the event's array.
	 */
	float[] accelerometerValues = new float[3];
	float[] magneticValues = new float[3];
	float[] orientation = new float[3];
    float[] rotationMatrix = new float[9];

	final SensorEventListener listener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			
			if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				accelerometerValues = event.values.clone();
				AccelerometerEntity.getInstance().put(event.values.clone());
			} 
				
			if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				magneticValues = event.values.clone();
				MagneticFieldEntity.getInstance().put(event.values.clone());
			}
			
			// getRotationMatrix reports failure in some cases, for example while the accelerometer
			// array still holds its initial zeros, and then no orientation is published for this
			// event.
			if(!SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues)) {
				return;
			}
			SensorManager.getOrientation(rotationMatrix, orientation);
			// Only the azimuth is converted, from radians in [-π, π] to degrees, then shifted into
			// [0, 360): -90 becomes 270. Pitch and roll stay in radians.
			orientation[0] = (float)Math.toDegrees(orientation[0]);
			if(orientation[0] < 0) {
				orientation[0] += 360;
			}

			// The listener reuses this one array for every event and passes it on without cloning
			// it, unlike the raw readings above.
			OrientationEntity.getInstance().put(orientation);
		}
	};

	long lastUpdate = 0;

	private SensorManager sensorManager = null;
	private Sensor accelerometer = null;
	private Sensor magneticSensor = null;

	private boolean available;
	private boolean enabled = true;
	
	private Context context = null;

	public void init(Context context, boolean enable) {
		this.context = context;
		enabled = enable;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		
		boolean accelerometerAvailable = false;
		boolean magneticFieldAvailable = false;
		
		for(Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
			if(sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				accelerometerAvailable = true;
			} else if(sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				magneticFieldAvailable = true;
			}
		}

		// True only when both sensor types appear in the list, the same as accelerometerAvailable
		// && magneticFieldAvailable.
		available = !(!accelerometerAvailable || !magneticFieldAvailable);
	}

	public void start() {
		if(enabled && available) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			// Both sensors share one listener, which tells their events apart by sensor type.
			sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(listener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stop() {
		// Uses the same guard as start, so only what start registered is unregistered. available
		// starts false, so before init neither start nor stop does anything.
		if(enabled && available) {
			sensorManager.unregisterListener( listener, accelerometer ); 
			sensorManager.unregisterListener(listener, magneticSensor);
		}
	}

	/**
	 * Clears the manager and sensor references without unregistering the listener, so stop belongs
	 * before this call; init must run again before start or stop.
	 */
	public void destory() {
		if(sensorManager != null) {
			sensorManager = null;
		}
		if(accelerometer != null) {
			accelerometer = null;
		}
		if(magneticSensor != null) {
			magneticSensor = null;
		}
	}
}
