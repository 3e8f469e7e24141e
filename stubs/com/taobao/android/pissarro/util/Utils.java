/* Stand-in for the Pissarro helpers: the rotation (0, 90, 180 or 270) that a photo's EXIF
 * orientation asks for. */
package com.taobao.android.pissarro.util;

import android.media.ExifInterface;

public class Utils {

    public static int readExifInterface(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
