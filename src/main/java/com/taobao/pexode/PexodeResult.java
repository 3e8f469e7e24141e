/*
 * Wraps a decode result that holds either a Bitmap or an AnimatedImage, built through one of two
 * factory methods.
 */
package com.taobao.pexode;

import android.graphics.Bitmap;
import android.os.Build;

import unnamed.AnimatedImage;

public class PexodeResult {

    public Bitmap bitmap;

    public AnimatedImage animatedImage;

    /**
     * A null input yields a null result rather than an empty wrapper, so callers can test the
     * return value for failure.
     */
    public static PexodeResult ofBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        PexodeResult result = new PexodeResult();
        result.bitmap = bitmap;
        // Only on API levels above M is the bitmap asked to prepare itself for drawing in advance.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            result.bitmap.prepareToDraw();
        }
        return result;
    }

    public static PexodeResult ofAnimated(AnimatedImage animated) {
        if (animated == null) {
            return null;
        }
        PexodeResult result = new PexodeResult();
        result.animatedImage = animated;
        return result;
    }

    @Override
    public String toString() {
        return "PexodeResult(bitmap=" + bitmap + ", animated=" + animatedImage + ")";
    }
}
