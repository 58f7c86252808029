/*
 * Forwards init, start and stop to the shared MultiSensor instance, so callers control sensor
 * registration through one lazily created controller. init must come before start, because
 * MultiSensor.init obtains the SensorManager that start uses.
 */
package com.jalbemex.location.logic;

import android.content.Context;

import com.jalbemex.location.sensor.MultiSensor;

public class SensorController {

    private static SensorController instance = null;

    private SensorController() {

    }

    public static synchronized SensorController getInstance() {
        if(instance == null) {
            instance = new SensorController();
        }

        return instance;
    }

    public void init(Context context, boolean motion, boolean gyroscope, boolean pressure) {
        MultiSensor.getInstance().init(context, motion, gyroscope, pressure);
    }

    public void stop() {
        MultiSensor.getInstance().stop();
    }

    public void start() {
        MultiSensor.getInstance().start();
    }

    public void destroy() {

    }
}
