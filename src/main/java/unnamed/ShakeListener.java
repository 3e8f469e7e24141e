package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its callback when the device is shaken: the accelerometer is watched from the moment a
 * callback is set until stop. A shake is an acceleration on any axis past the threshold; shakes
 * closer together than the quiet time count once.
 */
public class ShakeListener implements SensorEventListener {

    public interface ShakeCallback {
        void onShake();
    }

    private static final float SHAKE_THRESHOLD = 15f;
    private static final long QUIET_TIME_MS = 1000;

    private final SensorManager sensorManager;
    private ShakeCallback callback;
    private long lastShakeTime;

    public ShakeListener(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setCallback(ShakeCallback callback) {
        this.callback = callback;
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        callback = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (Math.abs(values[0]) < SHAKE_THRESHOLD && Math.abs(values[1]) < SHAKE_THRESHOLD
                && Math.abs(values[2]) < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastShakeTime < QUIET_TIME_MS) {
            return;
        }
        lastShakeTime = now;
        if (callback != null) {
            callback.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
