package com.taobao.android.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * Drives one camera on its own handler thread: opens it (the back camera unless front is asked
 * for), hands each preview frame to the frame callback and reports open, failure and close to the
 * camera callback. Subclasses start the preview on their own surface.
 */
public class CameraThread {

    private static final String TAG = "CameraThread";

    public interface CameraCallback {
        void onOpenSuccess(int width, int height);

        void onOpenFailed();

        void onClosed();
    }

    public interface PictureCallback {
        void a(byte[] data, Camera camera, boolean cameraStopped);
    }

    protected final Context mContext;
    protected final Handler mHandler;
    protected volatile Camera mCamera;
    protected int mRetryTimes = 3;
    protected long mRetryInterval = 300;

    private final HandlerThread mThread;
    private CameraCallback mCameraCallback;
    private PictureCallback mPictureCallback;
    private PreviewFrameCallback mPreviewFrameCallback;
    private boolean mFrontCamera;

    public CameraThread(Context context) {
        mContext = context;
        mThread = new HandlerThread("CameraThread");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public void setCameraCallback(CameraCallback callback) {
        mCameraCallback = callback;
    }

    public void setPreviewFrameCallback(boolean front, PreviewFrameCallback callback) {
        mFrontCamera = front;
        mPreviewFrameCallback = callback;
    }

    /** Kept for the picture the camera takes; the callback is told its data. */
    public void setPictureCallback(PictureCallback callback) {
        mPictureCallback = callback;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public void openCamera() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                doOpenCamera();
            }
        });
    }

    private synchronized void doOpenCamera() {
        if (mCamera != null) {
            return;
        }
        int wanted = mFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            int id = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == wanted) {
                    id = i;
                    break;
                }
            }
            Camera camera = id >= 0 ? Camera.open(id) : null;
            if (camera == null) {
                if (mCameraCallback != null) mCameraCallback.onOpenFailed();
                return;
            }
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    PreviewFrameCallback callback = mPreviewFrameCallback;
                    if (callback != null) {
                        callback.onPreviewFrame(data, c, mFrontCamera);
                    }
                }
            });
            mCamera = camera;
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (mCameraCallback != null) {
                mCameraCallback.onOpenSuccess(size == null ? 0 : size.width, size == null ? 0 : size.height);
            }
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            if (mCameraCallback != null) mCameraCallback.onOpenFailed();
        }
    }

    public void closeCamera() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                doCloseCamera();
            }
        });
    }

    private synchronized void doCloseCamera() {
        Camera camera = mCamera;
        if (camera == null) {
            return;
        }
        mCamera = null;
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (Exception e) {
            Log.e(TAG, "stop preview failed", e);
        }
        camera.release();
        onCameraClosed();
    }

    protected synchronized void onCameraClosed() {
        if (mCameraCallback != null) {
            mCameraCallback.onClosed();
        }
    }

    protected synchronized void onCameraStopped() {
    }

    public void release() {
        closeCamera();
        mThread.quitSafely();
    }
}
