/*
 * Supplies bitmaps for Lottie image assets by decoding files from a folder whose path comes from
 * LogisticDetailWeatherView.getResourcePath. Each decoded result is cached under its full path, so
 * later requests for the same asset reuse it. The constructor fixes the decode options once, and
 * fetchBitmap is the only method that reads or fills the cache.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailWeatherView;

import java.util.HashMap;
import java.util.Map;

public class LottieImageLoader implements ImageAssetDelegate {
    public static transient volatile IpChange $ipChange;
    private Map<String, Bitmap> bitmapCache = new HashMap();
    private BitmapFactory.Options decodeOptions;
    private String imageFolder;

    public LottieImageLoader(Context context, String imageFolder, boolean enableDpiCompat) {
        this.imageFolder = imageFolder;
        this.decodeOptions = new BitmapFactory.Options();
        if (enableDpiCompat) {
            this.decodeOptions.inScaled = true;
            // Source density is 320 times the screen's scale factor. For example, with density 2.0
            // and densityDpi 320, inDensity is 640 and inTargetDensity is 320, so images decode at
            // half size.
            this.decodeOptions.inDensity = (int) (320.0f * context.getResources().getDisplayMetrics().density);
            this.decodeOptions.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    public LottieImageLoader(Context context, String imageFolder) {
        this(context, imageFolder, true);
    }

    private static final int BASE_DENSITY = 320;

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("b82387a4", new Object[]{this, asset});
        }
        // The cache key is the full file path, so the same file name in another folder is a
        // separate entry.
        String key = LogisticDetailWeatherView.getResourcePath(this.imageFolder) + asset.getFileName();
        // The null check means only a real bitmap is served from the cache.
        if (this.bitmapCache.containsKey(key) && this.bitmapCache.get(key) != null) {
            return this.bitmapCache.get(key);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(key, this.decodeOptions);
        if (bitmap == null) {
            // A failed decode yields a 1x1 ALPHA_8 placeholder, which is cached too, so the same
            // path is not decoded again on later calls.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        this.bitmapCache.put(key, bitmap);
        return bitmap;
    }

}
