/*
 * Streams the phone's orientation to a page as an orientation-only AR session. A page probes a
 * mode with supportsARSession and sets the report interval and initial-facing rule with
 * createARSession. startARSession registers this object on the rotation-vector sensor and keeps
 * the ApiContext that events go to, and stopARSession or teardown unregisters it. Each sensor
 * event becomes a 4x4 matrix that is remapped to the session's axes, transposed, and optionally
 * left-multiplied by a Y-axis rotation taken from the first reported frame. The result is then
 * sent as a throttled ARFrame event, with bridge calls and sensor callbacks sharing the listening
 * flag, interval, facing setting and matrix buffers.
 */
package com.alibaba.triver.embed.aicamera.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

public class ARBridgeExtension implements SensorEventListener, BridgeExtension {

    private static final String TAG = "ARBridge";
    private static final String EVENT_NAME = "ARFrame";

    private static final String AR_MODEL_ORIENTATION = "orientationTracking";
    // NOT supported currently.
    private static final String AR_MODEL_WORLD = "worldTracking";

    // PHONE FACING INIT MODEL
    // 'current' means the initial model when APP invoked
    private static final String AR_3DOF_INIT_FACE_CURRENT = "current";

    // Default frame interval in milliseconds - about 30fps.
    private static final float AR_FRAME_DEF_INTERVAL = 33.33F;

    /**
     * Volatile, so a change made by a bridge call or by teardown is visible to other threads that
     * read it; it is set only after sensor registration succeeds and cleared only after
     * unregistering.
     */
    private volatile boolean mMotionListening = false;
    private SensorManager mSensorManager;
    private boolean mNeedFrame = true;
    /**
     * Assigned only in startARSession and not cleared on stop, so events can be sent only after
     * the first start.
     */
    private ApiContext mApiContext = null;
    /**
     * Scratch 4x4 matrices are stored as flat 16-element arrays and overwritten on every sensor
     * event, so no arrays are allocated per event.
     */
    private final float[] mOutpuMatrix = new float[16];
    private final float[] mRawRatateMatrix = new float[16];

    /**
     * Negates the first axis and swaps the second and third; the 3x3 part has determinant +1, so
     * it is a proper rotation. It is symmetric, so it reads the same row- or column-major, and
     * applying it twice gives the identity.
     */
    private static final float[] mCoordinateTransform = new float[]{
            -1, 0, 0, 0,
            0, 0, 1, 0,
            0, 1, 0, 0,
            0, 0, 0, 1
    };

    /**
     * Holds the sensor rotation after the axis remap and before transposition; the facing angle is
     * read from this matrix, not from the transposed output.
     */
    private final float[] mTransformedMatrix = new float[16];
    private final float[] mFacingRotateMatrix = new float[16];
    private final float[] mFacingRotatedResult = new float[16];

    private long mReportInterval = (long) AR_FRAME_DEF_INTERVAL;
    /**
     * Set once the first facing matrix is captured; nothing here clears it, so a later session on
     * the same object reuses that first facing.
     */
    private boolean mRotateMatrixSaved = false;
    private boolean mInitFaceCurrent = true;

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {
        // Unregisters on teardown so the sensor manager stops calling this object; skipped when no
        // listener is active.
        if (mMotionListening) {
            stopMotionListen();
        }
    }

    @Override
    public Permission permit() {
        return null;
    }

    @ActionFilter
    public void supportsARSession(@BindingParam(value = "mode", stringDefault = AR_MODEL_ORIENTATION) String mode,
                                  @BindingNode(Page.class) Page page,
                                  @BindingCallback BridgeCallback callback) {
        // Only orientationTracking is accepted; any other mode, worldTracking included, answers
        // NOT_FOUND.
        if (mode.compareTo(AR_MODEL_ORIENTATION) != 0) {
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        } else {
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @ActionFilter
    public void createARSession(@BindingParam(value = "mode", stringDefault = AR_MODEL_ORIENTATION) String mode,
                                @BindingParam(value = "interval", floatDefault = AR_FRAME_DEF_INTERVAL) float interval,
                                @BindingParam(value = "useCapturedImage", booleanDefault = true) boolean captureImg,
                                @BindingParam(value = "initFace", stringDefault = AR_3DOF_INIT_FACE_CURRENT) String initFace,
                                @BindingNode(Page.class) Page page,
                                @BindingCallback BridgeCallback callback) {
        if (mode.compareTo(AR_MODEL_ORIENTATION) != 0) {
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        } else {
            mNeedFrame = captureImg;
            // The cast truncates: 33.33 becomes 33, and any interval below 1 becomes 0, which lets
            // every sensor event pass isIntervalOk.
            mReportInterval = (long) interval;
            // Only the exact string current turns facing correction on; any other value sends the
            // remapped matrix as it is.
            mInitFaceCurrent = AR_3DOF_INIT_FACE_CURRENT.compareTo(initFace) == 0;
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @ActionFilter
    public void startARSession(@BindingNode(App.class) App app,
                               @BindingNode(Page.class) Page page,
                               @BindingCallback BridgeCallback callback,
                               @BindingApiContext ApiContext apiContext) {
        // Saved before starting, so a repeated start redirects events to the latest caller's
        // context even when the sensor is already registered.
        mApiContext = apiContext;
        // Short-circuits: when already listening, no registration is tried and the call succeeds;
        // otherwise a failed registration returns error code 3.
        if (!mMotionListening && !startMotionListen()) {
            callback.sendBridgeResponse(BridgeResponse.newError(3,
                    "\u65e0\u6cd5\u83b7\u53d6\u624b\u673a\u59ff\u6001\u4fe1\u606f"));
        } else {
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @ActionFilter
    public void stopARSession(@BindingNode(Page.class) Page page,
                              @BindingCallback BridgeCallback callback) {
        // Stopping with no active listener succeeds; only a failed unregister of an active
        // listener returns error code 3.
        if (mMotionListening && !stopMotionListen()) {
            callback.sendBridgeResponse(BridgeResponse.newError(3,
                    "\u505c\u6b62\u83b7\u53d6\u624b\u673a\u59ff\u6001\u9519\u8bef"));
        } else {
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    private boolean startMotionListen() {
        boolean isRegOk;
        try {
            if (mMotionListening) {
                isRegOk = true;
            } else {
                // The sensor manager is fetched once from the application context through the
                // environment service and then cached; a missing service or manager returns false
                // before any registration.
                if (mSensorManager == null) {
                    final RVEnvironmentService envService = RVProxy.get(RVEnvironmentService.class);
                    if (envService == null) {
                        RVLogger.e(TAG, "Can't get RVEnvironmentService");
                        return false;
                    } else {
                        mSensorManager = (SensorManager)
                                envService.getApplicationContext().
                                        getSystemService(Context.SENSOR_SERVICE);

                        if (mSensorManager == null) {
                            RVLogger.e(TAG, "Can't get SENSOR_SERVICE");
                            return false;
                        }
                    }
                }

                final Sensor rotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                if (rotationSensor == null) {
                    RVLogger.e(TAG, "Can't get ROTATION_VECTOR sensor");
                    isRegOk = false;
                } else {
                    // The rate argument is a sampling period in microseconds, so 10000 asks for
                    // about one event every 10 ms, which isIntervalOk then thins to the report
                    // interval.
                    final boolean regRet = mSensorManager.registerListener(this,
                            rotationSensor, 10000);
                    if (!regRet) {
                        RVLogger.e(TAG, "Can't get rotation sensor data");
                        isRegOk = false;
                    } else {
                        isRegOk = true;
                        // The listening flag is set only after registration succeeded, so a failed
                        // start can be retried.
                        mMotionListening = true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any throwable from the service lookup or the registration becomes a false result
            // instead of reaching the bridge call.
            RVLogger.e(TAG, "motion reg exception:" + t);
            isRegOk = false;
        }

        return isRegOk;
    }

    private boolean stopMotionListen() {
        boolean stopRet = true;
        try {
            if (mMotionListening) {
                if (mSensorManager == null) {
                    RVLogger.e(TAG, "Motion sensor should not been started!");
                    stopRet = false;
                } else {
                    mSensorManager.unregisterListener(this);
                    mMotionListening = false;
                }
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, "stop motion exception: " + t);
            stopRet = false;
        }
        return stopRet;
    }

    /**
     * Starts at 0, so unless the interval exceeds the current epoch time in milliseconds, the
     * first event passes the check.
     */
    private long mLastReportTime;

    private boolean isIntervalOk() {
        final long curTm = System.currentTimeMillis();
        // Example with a 33 ms interval: with the last report at 1000, an event at 1020 gives 20 <
        // 33 and is dropped; an event at 1040 gives 40, passes, and 1040 becomes the new last
        // report time.
        if (curTm - mLastReportTime < mReportInterval) {
            return false;
        }
        mLastReportTime = curTm;
        return true;
    }

    /**
     * Builds data.camera with the matrix as transform; trackingState is always normal here.
     */
    private void notifyEventNoFrame(final float[] transformMtrix) {
        final JSONObject eventRet = new JSONObject();
        final JSONObject dataRet = new JSONObject();
        final JSONObject camera = new JSONObject();

        camera.put("transform", transformMtrix);
        camera.put("trackingState", "normal");
        dataRet.put("camera", camera);
        eventRet.put("data", dataRet);

        // Events that arrive before the first startARSession have no context and are dropped
        // silently.
        if (mApiContext != null) {
            mApiContext.sendEvent(EVENT_NAME, eventRet, null);
        }
    }

    /**
     * Writes a pure Y-axis rotation with zeroed translation and [15] set to 1. Because the second
     * atan2 argument is never negative, the angle lies in [-pi/2, pi/2]. Example: mRot[8] = 0
     * gives angle 0 and the identity. mRot[8] = -1 with [9] = [10] = 0 gives pi/2, so [0] and [10]
     * become about 0, [2] becomes 1 and [8] becomes -1.
     */
    private static void saveFacingRotateMatrix(float [] result, int rotateOffset, float [] mRot, int rotateMatrixOffset) {
        // only [8], [9], [10] of 4x4 OpenGL matrix will be useful for Y/X rotation
        // mTransformedMatrix[12] ~ mTransformedMatrix[15] values does NOT make any
        // sense here.
        // The origin formular:
        // atan2(v1, sqrt(v2*v2 + v3*v3))
        final double radX = Math.atan2(-mRot[rotateMatrixOffset + 8], Math.sqrt(mRot[rotateMatrixOffset + 9]
                * mRot[rotateMatrixOffset + 9] + mRot[rotateMatrixOffset + 10] * mRot[rotateMatrixOffset + 10]));
        // Write a rotation about the Y axis by radX as a 4x4 OpenGL matrix.
        result[rotateOffset] = (float) Math.cos(radX);
        result[rotateOffset + 1] = 0;
        result[rotateOffset + 2] = (float) Math.sin(radX);
        result[rotateOffset + 3] = 0f;
        result[rotateOffset + 4] = 0f;
        result[rotateOffset + 5] = 1;
        result[rotateOffset + 6] = 0;
        result[rotateOffset + 7] = 0f;
        result[rotateOffset + 8] = (float) -Math.sin(radX);
        result[rotateOffset + 9] = 0;
        result[rotateOffset + 10] = (float) Math.cos(radX);
        result[rotateOffset + 11] = 0f;
        result[rotateOffset + 12] = 0f;
        result[rotateOffset + 13] = 0f;
        result[rotateOffset + 14] = 0f;
        result[rotateOffset + 15] = 1f;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }

        // A 16-element output makes getRotationMatrixFromVector fill a full 4x4 matrix with zero
        // translation.
        SensorManager.getRotationMatrixFromVector(mRawRatateMatrix, event.values);
        // Transform to our coordinate system.
        Matrix.multiplyMM(mTransformedMatrix, 0, mRawRatateMatrix, 0,
                mCoordinateTransform, 0);
        // For the rotation part, the transpose equals the inverse.
        android.opengl.Matrix.transposeM(mOutpuMatrix, 0,
                mTransformedMatrix, 0);

        if (isIntervalOk()) {
            if (!mInitFaceCurrent) {
                notifyEventNoFrame(mOutpuMatrix);
            } else {
                // The facing rotation is taken once from the first reported frame;
                // every later rotation is left-multiplied by it.
                if (!mRotateMatrixSaved) {
                    // The angle comes from the remapped matrix before transposition, on the first
                    // event that passes the interval check.
                    saveFacingRotateMatrix(mFacingRotateMatrix, 0, mTransformedMatrix, 0);
                    mRotateMatrixSaved = true;
                }
                Matrix.multiplyMM(mFacingRotatedResult, 0, mFacingRotateMatrix, 0,
                        mOutpuMatrix, 0);
                notifyEventNoFrame(mFacingRotatedResult);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes are only logged and do not affect the reported matrices.
        RVLogger.d(TAG, "onAccuracyChanged, new accuracy: " + accuracy);
    }
}
