// Stand-in for the account SDK's image helper (com.ali.user.mobile.utils): reads a picture file
// scaled down so that its shorter side stays at least the asked size.
package com.ali.user.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    public static Bitmap decodeSampledBitmapFromResource(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        int shorter = Math.min(options.outWidth, options.outHeight);
        while (reqSize > 0 && shorter / (sampleSize * 2) >= reqSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
