package com.milavan.wireless.homepage.view.interact.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.activity.INativeInteractionListener;
import com.milavan.wireless.homepage.view.interact.InteractionBaseLayout;

/**
 * The splash's shake interaction: a title and a tip, and the accelerometer. A shake whose
 * acceleration (gravity removed) passes the threshold finishes the gesture, once.
 */
public class SplashShakeLayout extends InteractionBaseLayout implements SensorEventListener {

    public static final String TYPE = "shake";

    private LinearLayout content;
    private float threshold;
    private boolean listening;
    private boolean finished;

    public SplashShakeLayout(@NonNull Context context) {
        super(context);
    }

    public SplashShakeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashShakeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(context);
        title.setId(R.id.tv_shake_title);
        TextView tips = new TextView(context);
        tips.setId(R.id.tv_shake_tips);
        content.addView(title);
        content.addView(tips);
        addView(content);
    }

    @Override
    public View getInteractionView() {
        return content;
    }

    /**
     * Starts listening; startNow false waits until the view is attached to a window.
     */
    public void load(INativeInteractionListener listener, float threshold, boolean startNow) {
        this.interactionListener = listener;
        this.threshold = threshold;
        this.finished = false;
        if (startNow || getWindowToken() != null) {
            startListening();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (interactionListener != null) {
            startListening();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopListening();
        super.onDetachedFromWindow();
    }

    private void startListening() {
        if (listening) {
            return;
        }
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            listening = true;
        }
        if (interactionListener != null) {
            interactionListener.onInteractionViewShow(TYPE);
        }
    }

    private void stopListening() {
        if (!listening) {
            return;
        }
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        listening = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (finished || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double acceleration = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (acceleration > threshold) {
            finished = true;
            stopListening();
            if (interactionListener != null) {
                interactionListener.onGestureFinish(TYPE);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
