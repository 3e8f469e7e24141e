/*
 * Supplies Lottie with image bitmaps decoded from files in one directory, caching each result by
 * its full path so repeat requests reuse it. Decode options are fixed once in the constructor;
 * with scaling on, images are treated as authored at a density derived from BASE_DENSITY and
 * resized to the device density.
 */
package com.velrinix.wrieless.advertisement.ui.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * an ImageAssetDelegate decoding bitmap from a directory of file system
 */
public class FileImageAssetDelegate implements ImageAssetDelegate {

    private String imageDir;

    private BitmapFactory.Options decodeOptions;

    public FileImageAssetDelegate(Context context, String imageDir) {
        this(context, imageDir, false);
    }

    public FileImageAssetDelegate(Context context, String imageDir, boolean scaleImages) {
        this.imageDir = imageDir;
        decodeOptions = new BitmapFactory.Options();
        if (scaleImages) {
            decodeOptions.inScaled = true;
            // Example: display density 2.0 gives inDensity 640; with densityDpi 320 as the target,
            // BitmapFactory decodes the image at half size.
            decodeOptions.inDensity = (int) (BASE_DENSITY * context.getResources().getDisplayMetrics().density);
            decodeOptions.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    private static final int BASE_DENSITY = 320;

    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    @Override
    public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
        String imagePath = this.imageDir + File.separator + lottieImageAsset.getFileName();
        // Null entries are never stored, because a failed decode is replaced below, so any cached
        // path returns a bitmap.
        if (bitmapCache.containsKey(imagePath) && bitmapCache.get(imagePath) != null) {
            return bitmapCache.get(imagePath);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, decodeOptions);
        if (null == bitmap) {
            // A missing or undecodable file becomes a 1x1 ALPHA_8 placeholder, so Lottie never
            // gets null; the placeholder is cached too, so that file is not decoded again.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        bitmapCache.put(imagePath, bitmap);
        return bitmap;
    }
}
