/*
 * Supplies Lottie with animation images decoded from files in a directory on disk, not from app
 * assets. Each decoded bitmap is kept in a per-instance map keyed by its full path, so every file
 * is decoded at most once per delegate.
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

public class LogitsicDetailGiftLottieDelete implements ImageAssetDelegate {
    private static final int DENSITY_XHDPI = 320;
    private String baseDir;
    private Map<String, Bitmap> cachedBitmap = new HashMap<>();
    private BitmapFactory.Options opts;

    /**
     * With forScale set, inDensity is 320 times the display density and the target is densityDpi.
     * On a display with density 2.0 and densityDpi 320, the source counts as 640 dpi and is
     * decoded at half width and height. Without forScale, the default options decode each file at
     * its own pixel size.
     */
    public LogitsicDetailGiftLottieDelete(Context context, String assetsName, boolean forScale) {
        this.baseDir = assetsName;
        opts = new BitmapFactory.Options();
        if (forScale) {
            opts.inScaled = true;
            opts.inDensity = (int) (DENSITY_XHDPI * context.getResources().getDisplayMetrics().density);
            opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    public LogitsicDetailGiftLottieDelete(Context context, String assetsName) {
        this(context, assetsName, false);
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        // baseDir is joined as a file-system path: "dir" and "img_0.png" give "dir/img_0.png",
        // which is also the cache key.
        String filePath = baseDir + File.separator + asset.getFileName();

        if (cachedBitmap.containsKey(filePath) && cachedBitmap.get(filePath) != null) {
            return cachedBitmap.get(filePath);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);

        // Fall back to a 1x1 placeholder when the image can't be decoded
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }

        // The placeholder is cached as well, so a missing or undecodable file is not read again on
        // later calls.
        cachedBitmap.put(filePath, bitmap);
        return bitmap;
    }
}
