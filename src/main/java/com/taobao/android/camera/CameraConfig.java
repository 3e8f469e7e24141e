package com.taobao.android.camera;

import android.hardware.Camera;

/**
 * The camera facts the preview threads turn their image by.
 */
public class CameraConfig {

    /**
     * How far (degrees, clockwise) the back camera's image is turned from the device's natural
     * orientation; 0 when the device has no back camera.
     */
    public static int getCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return info.orientation;
            }
        }
        return 0;
    }
}
