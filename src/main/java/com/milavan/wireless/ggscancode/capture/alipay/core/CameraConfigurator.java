/*
 * Picks a camera preview size close to the screen size, then writes it to the camera together with
 * a frame-rate range near 60 fps and a display rotation, and switches the torch on or off.
 * initFromCamera must run before applyCameraParameters, because it fills the resolution fields
 * that applyCameraParameters reads. The screen-facing resolution is derived from the chosen
 * preview size, not from the display, so callers see the frame size in screen orientation.
 */
package com.milavan.wireless.ggscancode.capture.alipay.core;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Collection;
import java.util.List;

final class CameraConfigurator {

    private final Context mContext;
    /**
     * Set only by initFromCamera; it is null before that call.
     */
    private Point cameraResolution;
    /**
     * In portrait this is cameraResolution with x and y swapped. In landscape it is the same Point
     * object.
     */
    private Point screenResolution;

    CameraConfigurator(Context context) {
        this.mContext = context;
    }

    /**
     * Preview sizes are listed in landscape order, so in portrait the screen size is swapped
     * before matching. Example: a 1080x1920 portrait screen searches for 1920x1080, and if that
     * size is chosen, screenResolution becomes 1080x1920.
     */
    void initFromCamera(Camera camera) {
        Point screenResolution = BGAQRCodeUtil.getScreenResolution(mContext);
        Point screenResolutionForCamera = new Point();
        screenResolutionForCamera.x = screenResolution.x;
        screenResolutionForCamera.y = screenResolution.y;
        // preview size is always something like 480*320, other 320*480
        if (BGAQRCodeUtil.isPortrait(mContext)) {
            screenResolutionForCamera.x = screenResolution.y;
            screenResolutionForCamera.y = screenResolution.x;
        }

        this.cameraResolution = findBestPreviewSize(camera.getParameters(), screenResolutionForCamera);

        if (BGAQRCodeUtil.isPortrait(mContext)) {
            this.screenResolution = new Point(cameraResolution.y, cameraResolution.x);
        } else {
            this.screenResolution = cameraResolution;
        }
    }


    Point getScreenResolution() {
        return screenResolution;
    }

    /**
     * Preview size and fps are edited on one Parameters copy and written back with a single
     * setParameters call at the end.
     */
    void applyCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);

        int[] fpsRange = findClosestFpsRange(camera, 60);
        if (null != fpsRange) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }

        camera.setDisplayOrientation(getDisplayOrientation());
        camera.setParameters(parameters);
    }

    /**
     * The score is the sum of both ends' distances from the target, in the camera's
     * thousandths-of-fps units. For a target of 60 (60000), [15000,30000] scores 75000 and
     * [30000,30000] scores 60000, so the second wins. Ties keep the earlier range, and an empty
     * list returns null.
     */
    private int[] findClosestFpsRange(Camera camera, float targetFps) {
        int targetFpsScaled = (int) (targetFps * 1000f);
        int[] bestRange = null;
        int minDiff = Integer.MAX_VALUE;
        final List<int[]> supportedFpsRanges = camera.getParameters().getSupportedPreviewFpsRange();
        for (int[] range : supportedFpsRanges) {
            int diff = Math.abs(targetFpsScaled - range[0]) + Math.abs(targetFpsScaled - range[1]);
            if (diff < minDiff) {
                bestRange = range;
                minDiff = diff;
            }
        }
        return bestRange;
    }

    void enableTorch(Camera camera) {
        setFlashMode(camera, true);
    }

    void disableTorch(Camera camera) {
        setFlashMode(camera, false);
    }

    /**
     * setParameters is still called when no matching mode exists, leaving the flash mode as it
     * was.
     */
    private void setFlashMode(Camera camera, boolean enable) {
        Camera.Parameters parameters = camera.getParameters();
        String flashModeToSet;
        if (enable) {
            flashModeToSet = findSupportedValue(parameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON);
        } else {
            flashModeToSet = findSupportedValue(parameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_OFF);
        }
        if (flashModeToSet != null) {
            parameters.setFlashMode(flashModeToSet);
        }
        camera.setParameters(parameters);
    }

    /**
     * Returns the first desired value, in argument order, that the camera lists. It returns null
     * when the list is null or nothing matches, so enabling prefers torch over on.
     */
    private static String findSupportedValue(Collection<String> availableValues, String... desiredValues) {
        if (null != availableValues) {
            for (String desiredValue : desiredValues) {
                if (availableValues.contains(desiredValue)) {
                    return desiredValue;
                }
            }
        }
        return null;
    }

    /**
     * Reads camera 0's info and combines its mounting orientation with the current display
     * rotation.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm) {
            return 0;
        }
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        // Back camera mounted at 90 with rotation 0 gives 90. Front camera mounted at 270 with
        // rotation 90 gives (360 - 0) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // compensate the mirror
            return (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // back-facing
            return (info.orientation - degrees + 360) % 360;
        }
    }

    private static boolean isAutoFocusSupported(Camera camera) {
        return null != findSupportedValue(camera.getParameters().getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * The fallback rounds each side down to a multiple of 8, for example 1000x601 to 1000x600.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point targetSize) {
        Point bestSize = findClosestPreviewSize(parameters.getSupportedPreviewSizes(), targetSize);
        if (null == bestSize) {
            // default size
            bestSize = new Point(targetSize.x >> 3 << 3, targetSize.y >> 3 << 3);
        }
        return bestSize;
    }

    /**
     * Distance is |dw| + |dh|; an exact match stops the search early.
     */
    private static Point findClosestPreviewSize(List<Camera.Size> availablePreviewSizes, Point targetSize) {
        int bestX = 0;
        int bestY = 0;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size previewSize : availablePreviewSizes) {
            int newX = previewSize.width;
            int newY = previewSize.height;
            int newDiff = Math.abs(newX - targetSize.x) + Math.abs(newY - targetSize.y);
            if (newDiff == 0) {
                bestX = newX;
                bestY = newY;
                break;
            } else {
                if (newDiff < minDiff) {
                    minDiff = newDiff;
                    bestX = newX;
                    bestY = newY;
                }
            }
        }

        // An empty list leaves both values at 0, so null is returned.
        if (bestX > 0 && bestY > 0) {
            return new Point(bestX, bestY);
        }
        return null;
    }

}
