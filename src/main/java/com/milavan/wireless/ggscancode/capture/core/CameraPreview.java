package com.milavan.wireless.ggscancode.capture.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's preview and hands each frame to the preview callback, one frame at a time.
 * With auto focus on, the camera refocuses every second.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";
    private static final long AUTO_FOCUS_INTERVAL_MS = 1000;

    private Camera mCamera;
    private Camera.PreviewCallback mPreviewCallback;
    private final Handler mAutoFocusHandler = new Handler();
    private boolean mPreviewing;
    private boolean mAutoFocus = true;
    private boolean mSurfaceCreated;

    private final Runnable mDoAutoFocus = new Runnable() {
        @Override
        public void run() {
            if (mCamera != null && mPreviewing && mAutoFocus && mSurfaceCreated) {
                try {
                    mCamera.autoFocus(mAutoFocusCallback);
                } catch (Exception e) {
                    scheduleAutoFocus();
                }
            }
        }
    };

    private final Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            scheduleAutoFocus();
        }
    };

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setCamera(Camera camera, Camera.PreviewCallback previewCallback) {
        mCamera = camera;
        mPreviewCallback = previewCallback;
    }

    public void startCameraPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mPreviewing = true;
            if (mSurfaceCreated) {
                mCamera.setPreviewDisplay(getHolder());
            }
            mCamera.setOneShotPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
            if (mAutoFocus) {
                scheduleAutoFocus();
            }
        } catch (Exception e) {
            Log.e(TAG, "start preview failed " + e.getMessage());
        }
    }

    public void stopCameraPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mPreviewing = false;
            mAutoFocusHandler.removeCallbacks(mDoAutoFocus);
            mCamera.cancelAutoFocus();
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
        } catch (Exception e) {
            Log.e(TAG, "stop preview failed " + e.getMessage());
        }
    }

    public void setAutoFocus(boolean autoFocus) {
        if (mCamera == null || !mPreviewing || autoFocus == mAutoFocus) {
            mAutoFocus = autoFocus;
            return;
        }
        mAutoFocus = autoFocus;
        if (autoFocus) {
            scheduleAutoFocus();
        } else {
            mAutoFocusHandler.removeCallbacks(mDoAutoFocus);
            mCamera.cancelAutoFocus();
        }
    }

    private void scheduleAutoFocus() {
        mAutoFocusHandler.postDelayed(mDoAutoFocus, AUTO_FOCUS_INTERVAL_MS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        stopCameraPreview();
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        stopCameraPreview();
    }
}
