package unnamed;

import android.hardware.Camera;

import java.util.List;

/**
 * Opens the back camera and tells whether it has a torch.
 */
public class CameraUtils {

    /** The back-facing camera, else the first one; null when none can be opened. */
    public static Camera open() {
        int count = Camera.getNumberOfCameras();
        int chosen = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                chosen = i;
                break;
            }
        }
        try {
            return count > 0 ? Camera.open(chosen) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isFlashSupported(Camera camera) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getFlashMode() == null) {
            return false;
        }
        List<String> modes = parameters.getSupportedFlashModes();
        return modes != null && !modes.isEmpty()
                && !(modes.size() == 1 && Camera.Parameters.FLASH_MODE_OFF.equals(modes.get(0)));
    }
}
