/*
 * Listens to the accelerometer and keeps the latest x and y values for polling through getX and
 * getY. The constructor registers at once; disposal unregisters and resume registers again. Both
 * values stay 0 until the first event arrives, and stay 0 on a device without the sensor.
 */
package com.zenlerix.framework.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Keeps the last accelerometer reading while registered. */
public class AccelerometerHandler implements SensorEventListener {
	private SensorManager mManager;
	private float mX, mY;

	public AccelerometerHandler(Context context) {
		mManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		resume();
	}

	/** Registers for the accelerometer, when the device has one. */
	public void resume() {
		Sensor sensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			mManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void disposal() {
		mManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] and values[1] are the accelerations along the device's x and y axes in m/s²,
		// gravity included; z is not kept.
		mX = event.values[0];
		mY = event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
