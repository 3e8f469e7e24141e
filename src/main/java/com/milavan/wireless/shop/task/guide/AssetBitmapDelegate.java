/*
 * Supplies bitmaps to Lottie from the application's assets, decoding each image once and keeping
 * it in a per-instance map keyed by file name. When density scaling is on, the decode options
 * shrink images relative to the screen density. A failed decode is cached as a 1x1 placeholder,
 * while an I/O error returns null and caches nothing, so the next call tries again.
 */
package com.milavan.wireless.shop.task.guide;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetBitmapDelegate implements ImageAssetDelegate {
    private static final int BASE_DENSITY = 320;
    public static transient volatile IpChange $ipChange;
    private String assetFolder;
    private Map<String, Bitmap> bitmapCache = new HashMap<>();
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    /**
     * With z true, decoding scales by densityDpi / (320 * density); for density 2.0 and 320 dpi
     * that is 320 / 640, so images load at half width and height. With z false the options keep
     * their defaults and no scaling is applied.
     */
    public AssetBitmapDelegate(Context context, boolean z) {
        if (z) {
            BitmapFactory.Options options = this.decodeOptions;
            options.inScaled = true;
            options.inDensity = (int) (((float) 320) * context.getResources().getDisplayMetrics().density);
            this.decodeOptions.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    public AssetBitmapDelegate(Context context) {
        this(context, true);
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset imageAsset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("b82387a4", new Object[]{this, imageAsset});
        }
        String fileName = imageAsset.getFileName();
        // Only the file name is the key, so assets with equal names in different folders share one
        // entry; a null or recycled entry is decoded again and replaced.
        if (this.bitmapCache.containsKey(fileName) && this.bitmapCache.get(fileName) != null && !this.bitmapCache.get(fileName).isRecycled()) {
            return this.bitmapCache.get(fileName);
        }
        Bitmap bitmap = null;
        try {
            AssetManager assets = ServiceLocator.instance.getEnv2().getApplication().getAssets();
            try (InputStream in = assets.open(imageAsset.getDirName() + imageAsset.getFileName())) {
                bitmap = BitmapFactory.decodeStream(in, null, this.decodeOptions);
            }
            // Cache a 1x1 placeholder when the asset cannot be decoded
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            }
            this.bitmapCache.put(fileName, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
