/*
 * Supplies Lottie with bitmaps decoded from app assets, optionally rescaled by density, and caches
 * each by file name for reuse until it is recycled.
 */
package com.milavan.wireless.shop.task.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.milavan.wireless.MilavanApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: Lottie fetchBitmap
 */

public class TaskGuideLottieDelete implements ImageAssetDelegate {

    private static final int DENSITY_XHDPI = 320;
    private Map<String, Bitmap> cachedBitmap = new HashMap<>();
    private BitmapFactory.Options opts = new BitmapFactory.Options();
    private String weatherDir;

    public TaskGuideLottieDelete(Context context) {
        this(context, true);
    }

    public TaskGuideLottieDelete(Context context, boolean adapter) {
        if (adapter) {
            opts.inScaled = true;
            // Source density is 320 times the display scale, so on a 2.0 screen it is 640; with a
            // target densityDpi of 320, the bitmap decodes at half size.
            opts.inDensity =
                (int)(DENSITY_XHDPI * context.getResources().getDisplayMetrics().density);
            opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        String key = asset.getFileName();
        // Reuses a cached bitmap only while it is present and not recycled; otherwise the asset is
        // decoded again and the entry is replaced.
        if (cachedBitmap.containsKey(key) && cachedBitmap.get(key) != null
            && !cachedBitmap.get(key).isRecycled()) {
            return cachedBitmap.get(key);
        }
        Bitmap bitmap = null;
        try (InputStream in = MilavanApplication.getInstance().getAssets()
                .open(asset.getDirName() + asset.getFileName())) {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
            // A failed decode is cached as a 1x1 placeholder, so later calls do not reopen the
            // asset.
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            }
            cachedBitmap.put(key, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
