/*
 * Contract for a camera preview: lifecycle calls, opening the camera, starting preview, attaching
 * to a FrameLayout, frame and picture callbacks, and Camera access.
 */
package com.taobao.android.camera;

import android.hardware.Camera;
import android.widget.FrameLayout;

public interface ICameraPreview {

    public void onResume();

    public void onPause();

    public void destroy();

    public void openCamera();

    public void startPreview();

    public void attachToLayout(FrameLayout layout);

    public void addPreviewFrameCallback(PreviewFrameCallback callback);

    public void setPictureCallback(CameraThread.PictureCallback callback);

    public Camera getCamera();
}
