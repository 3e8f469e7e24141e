/*
 * Starts the camera preview into an OpenGL texture for a GRenderSourceCamera and derives a
 * rotation code from the camera and device orientation. startPreviewOnDraw queues a retrying
 * attempt on the GRenderContext. Each attempt waits until the render source reports its native
 * side created and a camera is present, then binds a fresh SurfaceTexture, starts preview and sets
 * the started flag. That flag stops further attempts until onCameraClosed or onCameraStopped
 * clears it. openCamera recomputes the rotation from the last value given to setDeviceRotation, so
 * that setter has to be called first for the value to count.
 */
package com.taobao.android.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.taobao.android.kaleido.GRenderContext;
import com.taobao.android.kaleido.GRenderSourceCamera;

import java.io.IOException;

public class GRenderPreviewCameraThread extends CameraThread {
    /**
     * Owned by the queued draw callback; surfaceTextureId is the GL texture name behind
     * surfaceTexture, and 0 means no texture is held.
     */
    private SurfaceTexture surfaceTexture = null;
    private int surfaceTextureId = 0;
    private final GRenderSourceCamera renderSource;
    /**
     * Volatile so reads see the latest value, and written only through the synchronized setter;
     * true makes every later attempt return at once.
     */
    private volatile boolean mHasStarted = false;
    private final Object previewLock = new Object();
    /**
     * Guarded by previewLock; it stays true for the whole attempt loop and is cleared in a finally
     * block, even when the loop exits by exception.
     */
    private boolean tryingPreview = false;

    /**
     * Expected to be a Surface.ROTATION_* constant; updateRotation treats any other value as 0
     * degrees.
     */
    private int mDeviceRotation;
    /**
     * Volatile because getRotation may read it from another thread; it stays 0 until openCamera
     * runs, and also when no case in updateRotation matches.
     */
    private volatile int mRotation;

    public GRenderPreviewCameraThread(Context context, GRenderSourceCamera renderSource) {
        super(context);
        this.renderSource = renderSource;
    }


    public synchronized void setHasStarted(boolean isStarted) {
        mHasStarted = isStarted;
    }


    public synchronized boolean hasStarted() {
        return mHasStarted;
    }

    public int getRotation() {
        return mRotation;
    }


    public void setDeviceRotation(int deviceRotation) {
        this.mDeviceRotation = deviceRotation;
    }


    /**
     * Converts the device rotation constant to degrees and combines it with the camera display
     * orientation: the angles are added for the front camera and subtracted for the back camera.
     * For example, a back camera at 90 with ROTATION_0 gives (90 - 0 + 360) % 360 = 90, so the
     * code is 2.
     */
    private void updateRotation(boolean isFrontCamera) {
        int cameraRotation = CameraConfig.getCameraDisplayOrientation();
        int deviceRotation = 0;
        switch (mDeviceRotation) {
            case Surface.ROTATION_0:
                deviceRotation = 0;
                break;
            case Surface.ROTATION_90:
                deviceRotation = 90;
                break;
            case Surface.ROTATION_180:
                deviceRotation = 180;
                break;
            case Surface.ROTATION_270:
                deviceRotation = 270;
                break;
        }
        mRotation = 0;
        // map the combined angle to the rotation code used by the render source
        if (isFrontCamera) {
            // Front camera example: camera 270 with ROTATION_90 gives (270 + 90) % 360 = 0, so the
            // code is 4.
            switch ((cameraRotation + deviceRotation) % 360) {
                case 0:
                    mRotation = 4;
                    break;
                case 90:
                    mRotation = 5;
                    break;
                case 180:
                    mRotation = 3;
                    break;
                case 270:
                    mRotation = 6;
                    break;
            }
        } else {
            // Adding 360 keeps the difference non-negative before the modulo. For example, camera
            // 90 with ROTATION_270 gives 180, so the code is 7. A result of 0 has no case and
            // leaves the code at 0.
            switch ((cameraRotation - deviceRotation + 360) % 360) {
                case 90:
                    mRotation = 2;
                    break;
                case 180:
                    mRotation = 7;
                    break;
                case 270:
                    mRotation = 1;
                    break;
            }
        }
    }


    /**
     * Returns as soon as the attempt is queued. The attempt and its retries run later inside the
     * runnable, so callers learn whether it worked only through hasStarted().
     */
    public void startPreviewOnDraw(final GRenderContext rContext) {
        Log.e("scan_camera", "GRenderPreviewCameraThread startPreview");
        rContext.runOnDraw(new RunnableEx() {
            @Override
            public void runSafe() {
                Log.e("scan_camera", "rContext.runOnDraw runSafe run");

                synchronized (previewLock) {
                    // A call that finds an attempt loop already in progress returns without
                    // trying.
                    if (tryingPreview) {
                        Log.e("scan_camera", "GRenderPreviewCameraThread isTryingPreview, return");
                        return;
                    }
                    try {
                        tryingPreview = true;
                        // Makes up to mRetryTimes + 1 attempts, and stops at the first success or
                        // as soon as the started flag is set.
                        for (int i = 0; i <= mRetryTimes; i++) {
                            Log.e("scan_camera", ">>>>>>>>>startPreview...");

                            if (hasStarted()) {
                                Log.e("scan_camera", "startPreview and mHasStarted, return...");
                                return;
                            }
                            // Nothing is bound until the render source reports its native side
                            // created; until then the attempt just sleeps and retries.
                            if (renderSource.hasNativeCreated()) {
                                Log.e("scan_camera", "startPreview and hasNativeCreated");

                                Camera camera = getCamera();
                                if (camera != null) {
                                    Log.e("scan_camera", "startPreview and camera not null");

                                    // Each attempt that gets this far makes a new texture and
                                    // SurfaceTexture, after releasing the previous pair.
                                    if (surfaceTexture != null) {
                                        surfaceTexture.release();
                                        surfaceTexture = null;
                                        GLES20.glDeleteTextures(1, new int[]{surfaceTextureId}, 0);
                                        surfaceTextureId = 0;
                                    }
                                    int[] cameraTexture = new int[1];
                                    // The GLES20 calls need a GL context that is current on the
                                    // calling thread.
                                    GLES20.glGenTextures(1, cameraTexture, 0);
                                    surfaceTextureId = cameraTexture[0];
                                    surfaceTexture = new SurfaceTexture(cameraTexture[0]);
                                    try {
                                        camera.setPreviewTexture(surfaceTexture);
                                        camera.startPreview();

                                        setHasStarted(true);
                                        return;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            try {
                                Log.e("scan_camera", "wait a mount retry startPreview");
                                // The sleep happens while previewLock is held, and it also follows
                                // the last failed attempt.
                                Thread.sleep(mRetryInterval);
                            } catch (InterruptedException e) {
                            }
                        }
                    } finally {
                        tryingPreview = false;
                    }
                }
            }
        });
        rContext.requestRender();
    }

    @Override
    protected synchronized void onCameraClosed() {
        super.onCameraClosed();
        // Clearing the flag lets the next startPreviewOnDraw bind and start the preview again.
        setHasStarted(false);
    }

    @Override
    protected synchronized void onCameraStopped() {
        super.onCameraStopped();
        setHasStarted(false);
    }

    @Override
    public void openCamera() {
        super.openCamera();
        // The rotation depends on which camera super.openCamera selected, so it is computed only
        // after the camera is open.
        updateRotation(isFrontCamera());

    }
}
