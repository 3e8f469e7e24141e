/*
 * Supplies Lottie image assets by decoding files from a base directory. Each decoded bitmap is
 * kept in a per-instance map keyed by its full path, so repeated requests reuse it. Decode options
 * are fixed at construction, and the two-argument constructor turns density scaling on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class AssetBitmapFetcher implements ImageAssetDelegate {


    public static transient volatile IpChange $ipChange;
    private static final int   BASE_DENSITY = 480;
    private              Map<String, Bitmap> bitmapCache;
    private              BitmapFactory.Options decodeOptions;
    private              String basePath;

    public AssetBitmapFetcher(Context context, String basePath, boolean isDpiBitmap) {
        this.bitmapCache = new HashMap<String, Bitmap>();
        this.basePath = basePath;
        this.decodeOptions = new BitmapFactory.Options();
        if (isDpiBitmap) {
            this.decodeOptions.inScaled = true;
            // Example: density 3.0 and densityDpi 480 give inDensity 1440 and inTargetDensity 480,
            // so bitmaps are decoded at a third of their pixel size.
            decodeOptions.inDensity = (int) (BASE_DENSITY * (context.getResources().getDisplayMetrics()).density);
            decodeOptions.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        }

    }

    public AssetBitmapFetcher(Context context, String basePath) {
        this(context, basePath, true);
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This is plain string concatenation, so basePath needs a trailing separator for the
            // path to resolve.
            String fileName = this.basePath + asset.getFileName();
            // A cached bitmap that has been recycled fails this check, so it is decoded again and
            // replaces its map entry.
            if (this.bitmapCache.containsKey(fileName) && this.bitmapCache.get(fileName) != null
                    && !this.bitmapCache.get(fileName).isRecycled()) {
                return this.bitmapCache.get(fileName);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(fileName, decodeOptions);
            if (bitmap == null) {
                // A 1x1 placeholder stands in when decoding fails. It is cached like a real
                // bitmap, so a missing file is not retried on later calls.
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            }
            this.bitmapCache.put(fileName, bitmap);
            return bitmap;
        }
        return (Bitmap) ipChange.ipc$dispatch("b82387a4", new Object[]{this, asset});
    }

}
