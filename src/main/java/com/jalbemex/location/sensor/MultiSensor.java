/*
 * Gathers accelerometer, magnetic field, gyroscope and pressure readings through one shared
 * listener and publishes each reading to its entity store, deriving orientation as the
 * accelerometer-only variant does. init stores three enable flags, obtains the SensorManager and
 * scans the device's sensor list for availability. start and stop then handle three independent
 * groups, motion, gyroscope and pressure, each gated by its own enable flag and availability. Any
 * group can run while the others are skipped. The cached motion arrays are shared state between
 * events of different types.
 */
package com.jalbemex.location.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.jalbemex.location.entity.AccelerometerEntity;
import com.jalbemex.location.entity.GyroscopeFieldEntity;
import com.jalbemex.location.entity.MagneticFieldEntity;
import com.jalbemex.location.entity.OrientationEntity;
import com.jalbemex.location.entity.PressureEntity;

public class MultiSensor {

	private static MultiSensor instance = null;

	public static MultiSensor getInstance() {
		if(instance == null) {
			instance = new MultiSensor();
		}

		return instance;
	}

	private MultiSensor() {

	}

	/**
	 * Set only to true inside init and never reset, so once a sensor is found it stays marked
	 * across later init calls.
	 */
	boolean hasGyroscope = false;
	boolean hasPressure = false;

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

			// Sensor types are distinct, so at most one of these branches matches a given event.
			if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				accelerometerValues = event.values.clone();
				AccelerometerEntity.getInstance().put(event.values.clone());
			}

			if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				magneticValues = event.values.clone();
				MagneticFieldEntity.getInstance().put(event.values.clone());
			}

			if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
				float[] values = event.values.clone();
				// Gyroscope readings are forwarded whole and are not cached, so they do not feed
				// the orientation computation.
				GyroscopeFieldEntity.getInstance().put(values);
			}

			if(event.sensor.getType() == Sensor.TYPE_PRESSURE) {
				float[] values = event.values.clone();
				// Only values[0] is published; for TYPE_PRESSURE that is atmospheric pressure in
				// hPa.
				PressureEntity.getInstance().put(values[0]);
			}


			// Recomputed even for gyroscope and pressure events, using the last stored motion
			// values; nothing is published until both motion sensors give a usable matrix.
			if (!SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues)) return;
			SensorManager.getOrientation(rotationMatrix, orientation);
			orientation[0] = (float)Math.toDegrees(orientation[0]);
			if(orientation[0] < 0) {
				orientation[0] += 360;
			}

			OrientationEntity.getInstance().put(orientation);
		}
	};

	long lastUpdate = 0;

	private SensorManager sensorManager = null;
	private Sensor accelerometer = null;
	private Sensor magneticSensor = null;
	private Sensor gyroscope = null;
	private Sensor pressureSensor = null;

	private boolean available;
	private boolean motionEnabled = true;
	private boolean gyroEnabled = true;
	private boolean pressureEnabled = true;
	private Context context = null;

	/**
	 * Records settings and availability only; no listener is registered until start.
	 */
	public void init(Context context, boolean motion, boolean gyroscope, boolean pressure) {
		this.context = context;
		motionEnabled = motion;
		gyroEnabled = gyroscope;
		pressureEnabled = pressure;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		boolean accelerometerAvailable = false;
		boolean magneticFieldAvailable = false;

		for(Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
			if(sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				accelerometerAvailable = true;
			} else if(sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				magneticFieldAvailable = true;
			} else if(sensor.getType() == Sensor.TYPE_GYROSCOPE) {
				hasGyroscope = true;
			} else if (sensor.getType() == Sensor.TYPE_PRESSURE) {
				hasPressure = true;
			}
		}

		// Motion needs both the accelerometer and the magnetic field sensor; gyroscope and
		// pressure availability are tracked separately above.
		available = !(!accelerometerAvailable || !magneticFieldAvailable);
	}

	/**
	 * Each group is checked on its own: with motion false and gyroscope true on a device with a
	 * gyroscope, only the gyroscope is registered and no orientation is produced.
	 */
	public void start() {
		if(motionEnabled && available) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(listener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

		if (gyroEnabled && hasGyroscope) {
			gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			sensorManager.registerListener(listener, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
		}

		if (pressureEnabled && hasPressure) {
			pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
			sensorManager.registerListener(listener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Repeats the guards from start so each group unregistered is one that start registered,
	 * provided init is not rerun between the two calls.
	 */
	public void stop() {
		if(motionEnabled && available) {
			sensorManager.unregisterListener( listener, accelerometer );
			sensorManager.unregisterListener(listener, magneticSensor);
		}

		if (gyroEnabled && hasGyroscope) {
			sensorManager.unregisterListener( listener, gyroscope );
		}

		if (pressureEnabled && hasPressure) {
			sensorManager.unregisterListener(listener, pressureSensor);
		}
	}

	/**
	 * Only drops references and leaves any registrations in place, so stop should come first; init
	 * is needed again afterwards.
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
		if(gyroscope != null) {
			gyroscope = null;
		}
		if(pressureSensor != null) {
			pressureSensor = null;
		}
	}

}
