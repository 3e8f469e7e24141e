package com.milavan.wireless.ggscancode.capture.alipay.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

/**
 * The scanner view: the camera preview with the scan box over it. While scanning, each preview
 * frame is decoded (code, then OCR) by a ProcessDataTask and the delegate hears of the first
 * result; a picture can be decoded the same way. Subclasses do the decoding itself.
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "QRCodeView";
    /** Mean luminance of a frame under which the scene counts as dark. */
    private static final int DARK_LUMINANCE = 60;

    protected Camera mCamera;
    protected ScanBoxView mScanBoxView;
    protected Delegate mDelegate;

    private final SurfaceView mSurfaceView;
    private final CameraConfigurator mConfigurator;
    private ProcessDataTask mProcessDataTask;
    private boolean mSurfaceReady;
    private boolean mPreviewing;
    private boolean mSpotAble;
    private boolean mScanEnabled = true;
    private boolean mCameraBlocked;
    private boolean mFirstFrameShown;
    private boolean mAutoZoom;
    private Boolean mIsDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mConfigurator = new CameraConfigurator(context);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public boolean isScanning() {
        return mSpotAble;
    }

    protected boolean isAutoZoom() {
        return mAutoZoom;
    }

    public void setAutoZoom(boolean autoZoom) {
        mAutoZoom = autoZoom;
    }

    /** While blocked (another screen uses the camera) the camera is not opened. */
    public void setCameraBlocked(boolean blocked) {
        mCameraBlocked = blocked;
    }

    /** Frames are decoded only while enabled. */
    public void setScanEnabled(boolean enabled) {
        mScanEnabled = enabled;
        if (enabled && mSpotAble) {
            requestFrame();
        }
    }

    /** Opens the back camera; the delegate hears when it can't. */
    public void openCamera() {
        if (mCamera != null || mCameraBlocked) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            Log.e(TAG, "open camera failed " + e.getMessage());
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    /** Sets the preview size and frame rate for this screen. */
    public void prepareCamera() {
        if (mCamera == null) {
            return;
        }
        try {
            mConfigurator.initFromCamera(mCamera);
            mConfigurator.applyCameraParameters(mCamera);
            mCamera.setDisplayOrientation(BGAQRCodeUtil.isPortrait(getContext()) ? 90 : 0);
        } catch (Exception e) {
            Log.e(TAG, "prepare camera failed " + e.getMessage());
        }
    }

    public void startPreview() {
        if (mCamera == null || mPreviewing) {
            return;
        }
        try {
            if (mSurfaceReady) {
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            }
            mCamera.startPreview();
            mPreviewing = true;
            if (mSpotAble) {
                requestFrame();
            }
        } catch (Exception e) {
            Log.e(TAG, "start preview failed " + e.getMessage());
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
        }
        mPreviewing = false;
    }

    /** Opens, sets up and shows the camera. */
    public void startCamera() {
        openCamera();
        if (mCamera != null) {
            prepareCamera();
            startPreview();
        }
    }

    public void stopCamera() {
        stopScan();
        stopPreview();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        mFirstFrameShown = false;
    }

    /** Starts decoding the preview, opening the camera first when needed. */
    public void startScan() {
        mSpotAble = true;
        if (mCamera == null) {
            startCamera();
        }
        requestFrame();
    }

    public void startSpot() {
        startScan();
    }

    public void stopScan() {
        mSpotAble = false;
        cancelTask();
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
        }
    }

    /** Stops decoding, the preview stays. */
    public void pauseScan() {
        stopScan();
    }

    public void resumeScan() {
        startScan();
    }

    public void restartScan() {
        stopScan();
        startScan();
    }

    public void openFlashlight() {
        if (mCamera != null) {
            mConfigurator.enableTorch(mCamera);
        }
    }

    public void closeFlashlight() {
        if (mCamera != null) {
            mConfigurator.disableTorch(mCamera);
        }
    }

    public void turnOnFlash() {
        openFlashlight();
    }

    public void turnOffFlash() {
        closeFlashlight();
    }

    public void turnOnTorch() {
        openFlashlight();
    }

    public void turnOffTorch() {
        closeFlashlight();
    }

    /** Decodes the picture at the path; the delegate hears of the result. */
    public void decodeQRCode(String picturePath) {
        cancelTask();
        mProcessDataTask = new ProcessDataTask(picturePath, this, true);
    }

    /** Decodes the bitmap; the delegate hears of the result. */
    public void decodeQRCode(Bitmap bitmap) {
        cancelTask();
        mProcessDataTask = new ProcessDataTask(bitmap, this);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Called on the first frame shown after the camera starts. */
    protected void onPreviewFrameShow() {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mFirstFrameShown) {
            mFirstFrameShown = true;
            onPreviewFrameShow();
        }
        if (mDelegate != null) {
            mDelegate.onPreviewFrame(data, camera);
        }
        checkBrightness(data, camera);
        if (!mSpotAble) {
            return;
        }
        if (!mScanEnabled || (mProcessDataTask != null
                && (mProcessDataTask.hasPendingTask() || mProcessDataTask.hasRunningTask()))) {
            requestFrame();
            return;
        }
        mProcessDataTask = new ProcessDataTask(camera, data, this, BGAQRCodeUtil.isPortrait(getContext()), true);
    }

    /** Result of a camera frame; no code found asks for the next frame. */
    void onPostParseData(ScanResult result) {
        if (!mSpotAble) {
            return;
        }
        if (result != null && !TextUtils.isEmpty(result.result)) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(new ScanResult2(result));
            }
        } else {
            requestFrame();
        }
    }

    /** OCR result of a camera frame. */
    void onPostOCRParseData(ScanResult result) {
        if (mSpotAble && result != null && !TextUtils.isEmpty(result.result) && mDelegate != null) {
            mDelegate.onOCRFrameSuccess(new ScanResult2(result));
        }
    }

    /** Result of a picture or bitmap, found or not. */
    void onPostParseBitmapOrPicture(ScanResult result) {
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result == null ? null : new ScanResult2(result));
        }
    }

    protected abstract ScanResult processData(byte[] data, int width, int height, boolean isRetry);

    protected abstract ScanResult processOCRData(byte[] data, int width, int height, boolean isRetry);

    protected abstract ScanResult processBitmapData(Bitmap bitmap);

    protected abstract ScanResult processOCRBitmapData(Bitmap bitmap);

    private void requestFrame() {
        if (mCamera != null && mPreviewing && mSpotAble) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    private void cancelTask() {
        if (mProcessDataTask != null) {
            mProcessDataTask.cancelTask();
            mProcessDataTask = null;
        }
    }

    /** Tells the delegate when the scene turns dark or light, from the mean luminance of a frame. */
    private void checkBrightness(byte[] data, Camera camera) {
        if (mDelegate == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int pixels = size == null ? 0 : Math.min(size.width * size.height, data.length);
        if (pixels == 0) {
            return;
        }
        long total = 0;
        int count = 0;
        for (int i = 0; i < pixels; i += 10) {
            total += data[i] & 0xff;
            count++;
        }
        boolean isDark = total / count < DARK_LUMINANCE;
        if (mIsDark == null || mIsDark != isDark) {
            mIsDark = isDark;
            mDelegate.onCameraAmbientBrightnessChanged(isDark);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (Exception e) {
                Log.e(TAG, "preview display failed " + e.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }

    public interface Delegate {
        void onPreviewFrame(byte[] data, Camera camera);

        void onScanQRCodeSuccess(ScanResult2 result);

        void onOCRFrameSuccess(ScanResult2 result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
