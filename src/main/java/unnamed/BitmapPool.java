/*
 * Supplies a bitmap of the requested size and config. It reuses one from the shared reusable pool
 * when pooling is enabled, and otherwise allocates a new one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public class BitmapPool {
    private static final BitmapPool instance = new BitmapPool();

    public static BitmapPool getInstance() {
        return instance;
    }

    @NonNull
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = null;
        if (PoolConfig.isPoolEnabled()) {
            bitmap = ReusableBitmapPool.getInstance().getBitmap(width, height, config);
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }
        return bitmap;
    }
}
