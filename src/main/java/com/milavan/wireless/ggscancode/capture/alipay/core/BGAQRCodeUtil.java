package com.milavan.wireless.ggscancode.capture.alipay.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;
import android.view.WindowManager;

/**
 * Scanner helpers: screen size and orientation, pictures from a path, the debug log.
 */
public class BGAQRCodeUtil {

    private static final String TAG = "BGAQRCode";

    /** The screen size in pixels. */
    public static Point getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenResolution = new Point();
        windowManager.getDefaultDisplay().getSize(screenResolution);
        return screenResolution;
    }

    /** True when the screen is taller than wide. */
    public static boolean isPortrait(Context context) {
        Point screenResolution = getScreenResolution(context);
        return screenResolution.y > screenResolution.x;
    }

    /** The picture at path, or null when it can't be read. */
    public static Bitmap decodeBitmap(String picturePath) {
        try {
            return BitmapFactory.decodeFile(picturePath);
        } catch (Exception e) {
            Log.e(TAG, "decode picture failed " + e.getMessage());
            return null;
        }
    }

    /** Logs only when QRCodeConfig debug is on. */
    public static void d(String msg) {
        if (QRCodeConfig.isDebug()) {
            Log.d(TAG, msg);
        }
    }
}
