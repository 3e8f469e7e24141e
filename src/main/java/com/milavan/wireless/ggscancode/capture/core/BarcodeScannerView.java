package com.milavan.wireless.ggscancode.capture.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.CameraUtils;

/**
 * This class is the high level abstraction of a barcode scanner with a customizable viewfinder
 * rendered on top of a camera preview. To get results from it, you should extend this
 * class and handle the results in
 * {@see android.hardware.Camera.PreviewCallback#onPreviewFrame(byte[] data, Camera camera)}.
 * In the implementation of the callback, you should use the data param to pass it to the
 * imaging library you are using.
 */
public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    private CameraPreview cameraPreview;
    private ViewFinderView viewFinderView;
    private Camera mCamera;

    public BarcodeScannerView(Context context) {
        super(context);
        setupLayout(true);
    }

    /**
     * When the flag is false, the viewfinder is still constructed but never added, because
     * startCamera still calls into it.
     */
    public BarcodeScannerView(Context context, boolean flagShowViewFinderView) {
        super(context);
        setupLayout(flagShowViewFinderView);
    }

    public BarcodeScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupLayout(true);
    }

    public void setupLayout(boolean flagShowViewFinderView) {
        cameraPreview = new CameraPreview(getContext());
        viewFinderView = new ViewFinderView(getContext());

        // FrameLayout draws children in insertion order, so the viewfinder added afterwards sits
        // on top of the preview.
        addView(cameraPreview);
        if (flagShowViewFinderView) {
            addView(viewFinderView);
        }
    }

    /**
     * Opens the camera and starts the preview.
     *
     * @throws IllegalStateException if the camera cannot be opened
     */
    public void startCamera() throws IllegalStateException {
        mCamera = CameraUtils.open();

        // A camera that opened but rejects setDisplayOrientation also counts as unusable. In that
        // case the whole viewfinder is painted one fixed colour before the exception is thrown.
        if (!isCameraOpen()) {
            viewFinderView.setWholeMaskColor(-16777216);
            stopCamera();
            throw new IllegalStateException("Camera cannot be open, Please check permission.");
        }

        if (mCamera != null) {
            // setup view finder after camera is open
            viewFinderView.setupViewFinder();

            cameraPreview.setCamera(mCamera, this);
            cameraPreview.startCameraPreview();
        }

    }

    /**
     * detect camera is open
     *
     * @return whether the camera is open and usable
     */
    private boolean isCameraOpen() {
        boolean flagCameraOpen = false;

        if (mCamera != null) {
            try {
                // Used only as a probe: success of this call is what marks the camera as usable.
                mCamera.setDisplayOrientation(0);
                flagCameraOpen = true;
            } catch (Exception e) {
                // Do not care about the exception
            }
        }

        return flagCameraOpen;
    }

    /**
     * The preview is stopped and detached before the camera is released, so it never touches a
     * released camera. Calling this again when closed does nothing.
     */
    public void stopCamera() {
        if (mCamera != null) {
            cameraPreview.stopCameraPreview();
            cameraPreview.setCamera(null, null);
            mCamera.release();
            mCamera = null;
        }

    }

    /**
     * Does nothing without an open camera or flash support. If the requested mode is already set,
     * setParameters is skipped.
     */
    public void setFlash(boolean flag) {
        if (mCamera != null && CameraUtils.isFlashSupported(mCamera)) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (flag) {
                if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    return;
                }
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    return;
                }
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Returns false when no camera is open or flash is unsupported, as well as when the torch is
     * off.
     */
    public boolean getFlash() {
        if (mCamera != null && CameraUtils.isFlashSupported(mCamera)) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets whether to use autofocus or not.
     *
     * @param flagAutoFocus Whether to use autofocus or not.
     */
    public void setAutoFocus(boolean flagAutoFocus) {
        if (cameraPreview != null) {
            cameraPreview.setAutoFocus(flagAutoFocus);
        }
    }

}
