/*
 * Exposes a compass to JavaScript. Both startCompass and onCompassChange go through start, which
 * lazily fetches the sensor service and the accelerometer and magnetic-field sensors. It then
 * registers one shared DirectionListener for both sensors at normal delay. Only onCompassChange
 * attaches a change callback, which pushes sampled direction values to its BridgeCallback.
 * stopCompass unregisters the listener and clears the flags, and onDestroy unregisters and drops
 * the manager and listener.
 */
package com.taobao.windmill.api.basic.compass;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.util.ArrayMap;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.DirectionListener;

public class CompassBridge extends JSBridge {

    private static final String TAG = "CompassBridge";
    private static final String KEY_DIRECTION = "direction";
    private static final int SAMPLE_RATE = 20;
    private DirectionListener mDirectionListener;
    private SensorManager mSensorManager;
    private Sensor mAccelerometerSensor;
    private Sensor mMagneticSensor;
    /**
     * Set once both sensors are registered and cleared by stop; while it and mHasChange are both
     * set, further onCompassChange calls do nothing.
     */
    private boolean mHasStart = false;
    /**
     * Set by onCompassChange before it calls start, so registerEventListener does not report a
     * separate success on that callback.
     */
    private boolean mHasChange = false;
    /**
     * Holds -1 until the first direction is reported, then counts the changes skipped since the
     * last report.
     */
    private int mSample = -1;


    @JSBridgeMethod
    public void startCompass(Map<String, Object> param, BridgeCallback callback) {
        start(param, callback);
    }

    @JSBridgeMethod
    public void stopCompass(Map<String, Object> param, BridgeCallback callback) {
        stop(callback);
    }

    @JSBridgeMethod
    public void onCompassChange(Map<String, Object> param, BridgeCallback callback) {
        if (!mHasStart || !mHasChange) {
            mHasChange = true;
            // One map is reused for every report, and each report overwrites its direction entry.
            final Map<String, Object> map = new ArrayMap<>();
            start(param, callback);
            if (mDirectionListener != null) {
                mDirectionListener.setOnDirectionChangeListener(new DirectionListener.OnDirectionChangeListener() {
                    // After a report mSample is 0, and it counts up to 20 over twenty skipped
                    // changes, so the next report comes on the 21st change after the previous one.
                    @Override
                    public void onDirectionChanged(float direction) {
                        // Report only every SAMPLE_RATE-th change (and the first one)
                        if (mSample == -1 || mSample == SAMPLE_RATE) {
                            map.put(KEY_DIRECTION, direction);
                            callback.success(map);
                            mSample = 0;
                        } else {
                            mSample++;
                        }
                    }
                });
            } else {
                callback.fail(Status.FAILED);
            }
        }
    }

    /**
     * Each failure returns before registering, so the listener is never created or registered when
     * the service or either sensor is missing.
     */
    private void start(Map<String, Object> param, BridgeCallback callback) {
        if (mSensorManager == null) {
            // "sensor" is the value of Context.SENSOR_SERVICE.
            mSensorManager = (SensorManager) callback.getContext().getSystemService("sensor");
            if (mSensorManager == null) {
                callback.fail(Status.FAILED);
                return;
            }
        }

        if (mAccelerometerSensor == null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor == null) {
                callback.fail(Status.NOT_SUPPORTED);
                return;
            }
        }

        if (mMagneticSensor == null) {
            mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (mMagneticSensor == null) {
                callback.fail(Status.NOT_SUPPORTED);
                return;
            }
        }

        registerEventListener(param, callback);
    }

    private void registerEventListener(Map<String, Object> param, BridgeCallback callback) {

        if (mDirectionListener == null) {
            mDirectionListener = new DirectionListener();
        }

        // The same listener receives both sensors' events.
        if (mSensorManager != null && mAccelerometerSensor != null && mMagneticSensor != null) {
            mSensorManager.registerListener(mDirectionListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            mSensorManager.registerListener(mDirectionListener, mMagneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
            mHasStart = true;
            if (!mHasChange) {
                callback.success(Status.SUCCESS);
            }
        } else {
            callback.fail(Status.FAILED);
        }

    }

    private void stop(BridgeCallback callback) {

        // Unregistering the listener alone removes it from both sensors, and clearing the flags
        // lets a later onCompassChange register again and install a fresh callback.
        if (mSensorManager != null && mDirectionListener != null) {
            mSensorManager.unregisterListener(mDirectionListener);
            mHasStart = false;
            mHasChange = false;
            callback.success(Status.SUCCESS);
        } else {
            callback.fail(Status.FAILED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The sensors stay cached, but a later start fetches the manager again because it is null
        // here.
        if (mSensorManager != null && mDirectionListener != null) {
            mSensorManager.unregisterListener(mDirectionListener);
            mSensorManager = null;
            mDirectionListener = null;
        }
    }
}
