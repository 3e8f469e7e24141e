/*
 * Holds a network-state enum and a helper that decodes an image stream into a bitmap reduced to
 * about a given size.
 */
package com.milavan.wireless.components.contacts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class Utils {
    public enum NetworkState {
        NOTHING, MOBILE, WIFI, UNKNOW
    }

    /**
     * Reads the stream twice: first only the bounds, then, after reset, the pixels at a sample
     * size equal to the longest side divided by maxSize, rounded and at least 1. For example, a
     * 4000 px side with maxSize 1000 gives 4, and a 300 px side gives 1. If reset throws, null is
     * returned.
     */
    public static Bitmap decodeSampledBitmap(InputStream is, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap originalBitmap = BitmapFactory.decodeStream(is, null, options);
        int maxDimension = options.outWidth > options.outHeight ? options.outWidth
                : options.outHeight;
        float a = (float) maxDimension / (float) maxSize;
        int inSampleSize = Math.round(a);
        inSampleSize = inSampleSize < 1 ? 1 : inSampleSize;
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }
        Bitmap sampledBitmap = null;
        try {
            is.reset();
            sampledBitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {

        }
        return sampledBitmap;
    }

    private Utils() {
        // cannot be instantiated
    }
}
