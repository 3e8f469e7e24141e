/*
 * Supplies bitmaps for Lottie image assets by decoding files from a weather directory. The
 * directory comes from LogisticDetailWeatherView.getTargetFileWeatherDir, and each file is cached
 * by its full path. All decoding uses one BitmapFactory.Options that the constructor can set up
 * for screen-density scaling. A file that is missing or cannot be decoded yields a 1x1
 * placeholder, which is cached like a real bitmap.
 */
package com.taobao.cainiao.logistic.ui.view.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailWeatherView;

import java.util.HashMap;
import java.util.Map;

public class LogitsicDetalWeatherLottieDelete implements ImageAssetDelegate {
    private static final int DENSITY_XHDPI = 320;
    private BitmapFactory.Options opts;
    private String weatherDir;
    /**
     * Keyed by the full file path; nothing in this class removes entries, so each decoded bitmap
     * stays here for the life of the instance.
     */
    private Map<String, Bitmap> cachedBitmap = new HashMap();

    public LogitsicDetalWeatherLottieDelete(Context context, String weatherDir) {
        // The two-argument form always turns density scaling on.
        this(context, weatherDir, true);
    }

    public LogitsicDetalWeatherLottieDelete(Context context, String weatherDir, boolean autoScaleDensity) {
        this.weatherDir = weatherDir;
        this.opts = new BitmapFactory.Options();
        if (autoScaleDensity) {
            this.opts.inScaled = true;
            float screenDensity = context.getResources().getDisplayMetrics().density;
            // The source density is 320 times the density factor, and the target is the screen's
            // dpi. For example, density 2.0 gives inDensity 640 against densityDpi 320, so the
            // image is decoded at half size.
            this.opts.inDensity = (int) (320.0F * screenDensity);
            this.opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        }

    }

    public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
        String targetName = LogisticDetailWeatherView.getTargetFileWeatherDir(this.weatherDir) + lottieImageAsset.getFileName();
        // A hit returns the stored bitmap with no new decode.
        if (this.cachedBitmap.containsKey(targetName) && this.cachedBitmap.get(targetName) != null) {
            return this.cachedBitmap.get(targetName);
        } else {
            Bitmap bitmap;
            if ((bitmap = BitmapFactory.decodeFile(targetName, this.opts)) == null) {
                // The 1x1 ALPHA_8 bitmap keeps the result non-null, and caching it means a failed
                // path is not decoded again.
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            }

            this.cachedBitmap.put(targetName, bitmap);
            return bitmap;
        }
    }
}
