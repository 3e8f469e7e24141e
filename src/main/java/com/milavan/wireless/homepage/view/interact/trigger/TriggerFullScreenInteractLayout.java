/*
 * Shows a full-screen interaction that fires once the device has been swung or tilted far enough
 * from where it started. The constructor inflates the layout, registers for accelerometer and
 * magnetic-field updates and reads angle thresholds from remote config. onSensorChanged fuses the
 * two readings into azimuth, pitch and roll and stores the first fused reading as a baseline.
 * Later readings drive the arc progress bar and the one-shot trigger from how far each axis has
 * moved from that baseline. The triggered flag, shared by onSensorChanged and fireTrigger, stops
 * all processing after the first trigger, and the sensors are released on detach.
 */
package com.milavan.wireless.homepage.view.interact.trigger;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.view.activity.INativeInteractionListener;

/**
 * 甩手开机屏
 */
public class TriggerFullScreenInteractLayout extends FrameLayout implements SensorEventListener {

    private static final String TAG = "TriggerFullScreenInteractLayout";

    /**
     * Passed to the listener in both the show and the gesture-finish callbacks to identify this
     * interaction type.
     */
    private static final String TRIGGER_TYPE = "trigger";

    private Context mContext;
    private TriggerSplashProgressBar progressBar;
    private ImageView iconView;

    private SensorManager mSensorManager;

    /**
     * Latest raw samples, each copied in only when the event carries exactly three values;
     * rotationMatrix and orientation are reused output buffers for SensorManager, so no arrays are
     * allocated per event.
     */
    private float[] accelerometer = new float[3];
    private float[] geomagnetic = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];

    private INativeInteractionListener listener;

    private boolean triggered = false;

    /**
     * Both flags must be true before any orientation is computed, because the rotation matrix
     * needs both a gravity vector and a geomagnetic vector.
     */
    private boolean hasAccelerometer = false;
    private boolean hasGeomagnetic = false;

    /**
     * Baseline angles in degrees, captured from the first fused reading; all later movement is
     * measured against them.
     */
    private float initialAzimuth;
    private float initialPitch;
    private float initialRoll;
    private boolean phoneVertical = false; // 手机是否垂直放置（X轴与地面垂直）
    private boolean initialized = false;

    private static final float DEFAULT_THRESHOLD_Z = 60f;
    private static final float DEFAULT_THRESHOLD_X = 60f;
    private static final float DEFAULT_THRESHOLD_Y = 60f;
    private static final float DEFAULT_VERTICAL_DEGREES = 15f;

    private float thresholdX = DEFAULT_THRESHOLD_X; // X轴转动角度阈值（度），可配置
    private float thresholdY = DEFAULT_THRESHOLD_Y; // y轴转动角度阈值（度），可配置
    private float thresholdZ = DEFAULT_THRESHOLD_Z; // Z轴转动角度阈值（度），可配置
    private float verticalDegrees = DEFAULT_VERTICAL_DEGREES; // 手机是否垂直的角度阈值（度），可配置
    /**
     * When false, azimuth change neither adds to the progress nor can fire the trigger by itself.
     */
    private boolean useThresholdZ = false;


    public TriggerFullScreenInteractLayout(@NonNull Context context) {
        this(context, null);
    }

    public TriggerFullScreenInteractLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriggerFullScreenInteractLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view; the findViewById lookups below depend on it
        // being inflated first.
        LayoutInflater.from(context).inflate(R.layout.widget_trigger_content_layout, this, true);

        this.mContext = context;

        progressBar = findViewById(R.id.trigger_pb);
        iconView = findViewById(R.id.iv_trigger);

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor geomagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Listening starts as soon as the view is constructed, not on attach, and both sensors
        // deliver to the same onSensorChanged.
        mSensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, geomagneticSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // Values are read in order, so if one fails to parse, those before it keep their new
        // values and the rest keep their defaults; the failure is logged and not rethrown.
        try {
            thresholdX = Float.parseFloat(ServiceLocator.INSTANCE.getRemoteConfig().getString("advertise", "trigger_angle_threshold_x", "60"));
            thresholdY = Float.parseFloat(ServiceLocator.INSTANCE.getRemoteConfig().getString("advertise", "trigger_angle_threshold_y", "60"));
            thresholdZ = Float.parseFloat(ServiceLocator.INSTANCE.getRemoteConfig().getString("advertise", "trigger_angle_threshold_z", "60"));
            verticalDegrees = Float.parseFloat(ServiceLocator.INSTANCE.getRemoteConfig().getString("advertise", "trigger_x_vertical_degrees", "15"));
            // Z轴角度条件是否有效
            useThresholdZ = ServiceLocator.INSTANCE.getRemoteConfig().isTrue("advertise", "need_use_trigger_angle_threshold_z", false);
        } catch (Exception e) {
            MilavanLog.e(TAG, "Threshold parse error, error msg = " + e.getMessage());
            e.printStackTrace();
        }

        ImageLoaderFacade.getInstance().loadAnimateImage(iconView, R.raw.trigger_splash_icon);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // After the one-shot trigger, every further event is ignored.
        if (triggered) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (event.values.length != accelerometer.length) {
                return;
            }

            System.arraycopy(event.values, 0, accelerometer, 0, event.values.length);
            hasAccelerometer = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            if (event.values.length != geomagnetic.length) {
                return;
            }

            System.arraycopy(event.values, 0, geomagnetic, 0, event.values.length);
            hasGeomagnetic = true;
        }

        if (hasAccelerometer && hasGeomagnetic) {
            // Converts gravity plus magnetic field into a device rotation and then into azimuth,
            // pitch and roll in radians, which are turned into degrees below.
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometer, geomagnetic);
            SensorManager.getOrientation(rotationMatrix, orientation);

            float azimuthInDegrees = (float) Math.toDegrees(orientation[0]);
            float pitchInDegrees = (float) Math.toDegrees(orientation[1]);
            float rollInDegrees = (float) Math.toDegrees(orientation[2]);

            MilavanLog.d(TAG, "onSensorChanged() called, " + azimuthInDegrees + "/" + pitchInDegrees + "/" + rollInDegrees);

            if (!initialized) {
                initialAzimuth = azimuthInDegrees;
                initialPitch = pitchInDegrees;
                initialRoll = rollInDegrees;
                initialized = true;

                // A pitch near plus or minus 90 degrees means the phone is held upright: for
                // example, a pitch of -80 gives 90 - 80 = 10, which is within the default 15, so
                // the phone counts as vertical.
                phoneVertical = 90 - Math.abs(initialPitch) <= verticalDegrees;

                MilavanLog.d(TAG, "onSensorChanged() called, initialed: isPhoneVertical = " + phoneVertical);
            } else {
                // Azimuth wraps at plus or minus 180, so the shorter way round is used: going from
                // 170 to -170, the raw difference of 340 becomes 20.
                float zDegreesDiff = Math.abs(azimuthInDegrees - initialAzimuth);
                if (zDegreesDiff > 180) {
                    zDegreesDiff = 360 - zDegreesDiff;
                }
                float xDegreesDiff = Math.abs(pitchInDegrees - initialPitch);
                // Roll also spans plus or minus 180 and gets the same shortest-way correction as
                // azimuth.
                float yDegreesDiff = Math.abs(rollInDegrees - initialRoll);
                if (yDegreesDiff > 180) {
                    yDegreesDiff = 360 - yDegreesDiff;
                }

                // TODO 待确认手机平放时，yaw、pitch、roll的变化
                float progressX = xDegreesDiff / thresholdX;
                // Each axis's progress is its change divided by its threshold, capped at 1: a 30
                // degree pitch change against the default 60 gives 0.5, which shows as 50 on the
                // bar.
                float progressY = yDegreesDiff / thresholdY;
                float progressZ = zDegreesDiff / thresholdZ;
                progressX = Math.min(progressX, 1f);
                progressY = Math.min(progressY, 1f);
                progressZ = Math.min(progressZ, 1f);

                // 进度最高变化外转
                MilavanLog.d(TAG, "zDegreesDiff=" + zDegreesDiff + ", xDegreesDiff=" + xDegreesDiff + ", yDegreesDiff=" + yDegreesDiff);
                // An upright phone shows pitch progress only; otherwise the bar follows whichever
                // eligible axis has moved furthest toward its threshold.
                if (phoneVertical) {
                    // 只监听x轴；
                    updateProgress(progressX);
                } else {
                    // 横向摇晃，监听x和y
                    float progress = 0.0f;
                    if (!useThresholdZ) {
                        progress = Math.max(progressX, progressY);
                    } else {
                        progress = Math.max(Math.max(progressX, progressY), progressZ);
                    }
                    updateProgress(progress);
                }
                // The bar is updated before these checks so it follows the movement even when
                // nothing fires; each return below means no watched axis has reached its
                // threshold.
                if (useThresholdZ && zDegreesDiff < thresholdZ && xDegreesDiff < thresholdX && yDegreesDiff < thresholdY) {
                    return;
                }
                if (!useThresholdZ && xDegreesDiff < thresholdX && yDegreesDiff < thresholdY) {
                    return;
                }
                // An upright phone fires only on pitch; roll or azimuth reaching their thresholds
                // is not enough.
                if (phoneVertical && xDegreesDiff < thresholdX) {
                    // 只监听x轴；
                    MilavanLog.d(TAG, "onSensorChanged() called, trigger failed: " + zDegreesDiff + "/" + xDegreesDiff + "/" + yDegreesDiff);
                    return;
                }

                String log = "trigger------DegreesDiff = " + zDegreesDiff + "/" + xDegreesDiff + "/" + yDegreesDiff;
                log = log + ", isPhoneVertical = " + phoneVertical;
                MilavanLog.i(TAG, log);
                // Reached only once at least one eligible axis has met its threshold.
                fireTrigger();
            }

        }
    }

    public void setListener(@NonNull INativeInteractionListener listener) {
        this.listener = listener;
    }

    private void updateProgress(float progress) {
        // Scales the 0 to 1 fraction to the bar's 0 to 100 range.
        progressBar.setProgress(progress * 100);
    }


    private void fireTrigger() {
        // The flag is set before the listener check, so the trigger stays one-shot even when no
        // listener is set.
        if (triggered) {
            return;
        }

        triggered = true;
        MilavanLog.i(TAG, "触发 trigger");

        if (listener == null) {
            return;
        }

        listener.onGestureFinish(TRIGGER_TYPE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops sensor delivery to this view.
        unregisterSensors();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener hears about the show only if it was set before the view was attached.
        if (listener != null) {
            listener.onInteractionViewShow(TRIGGER_TYPE);
        }
    }

    public void unregisterSensors() {
        if (mSensorManager == null) {
            return;
        }

        mSensorManager.unregisterListener(this);
        // Nulling the manager makes repeated calls return early; nothing in this class registers
        // the sensors again afterward.
        mSensorManager = null;
    }
}
