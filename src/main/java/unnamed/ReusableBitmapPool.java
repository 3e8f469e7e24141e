package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmaps kept for reuse, handed out again for a frame of the same size and config.
 */
public class ReusableBitmapPool {
    private static final ReusableBitmapPool INSTANCE = new ReusableBitmapPool();

    private final List<Bitmap> pool = new ArrayList<>();

    public static ReusableBitmapPool getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a pooled bitmap of that size and config, cleared, or null when there is none.
     */
    public synchronized Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        for (int i = 0; i < pool.size(); i++) {
            Bitmap bitmap = pool.get(i);
            if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
                pool.remove(i);
                bitmap.eraseColor(0);
                return bitmap;
            }
        }
        return null;
    }
}
