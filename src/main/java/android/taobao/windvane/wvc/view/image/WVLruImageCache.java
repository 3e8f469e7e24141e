/*
 * Process-wide in-memory bitmap cache keyed by image URL, wrapping an android.util.LruCache whose
 * size is counted in kilobytes. A HashSet mirrors the cached keys so evictAll can recycle every
 * bitmap before clearing. Evictions take keys out of the set through entryRemoved, and remove()
 * drops them directly. On API 11 and below no LruCache is built, so get returns null and the other
 * methods do nothing.
 */
package android.taobao.windvane.wvc.view.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.taobao.windvane.util.TaoLog;
import android.util.LruCache;

import java.util.HashSet;
import java.util.Iterator;

public class WVLruImageCache {
    private static final String TAG = "WVLruImageCache";
    private static WVLruImageCache memoryCache;
    private LruCache<String, Bitmap> mLruImageCache;
    private HashSet<String> urlKey = new HashSet<>();

    public WVLruImageCache() {
        // Capacity in KB is one hundredth of the maximum heap: dividing bytes by 102400 is
        // dividing by 1024 and then by 100, so a 268435456-byte heap gives 2621 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 102400L);
        TaoLog.d(TAG, "maxSize:" + maxMemory);
        if (Build.VERSION.SDK_INT > 11) {
            this.mLruImageCache = new LruCache<String, Bitmap>(maxMemory) {
                @Override // android.util.LruCache
                @TargetApi(12)
                protected int sizeOf(String str, Bitmap bitmap) {
                    // Each entry weighs its pixel byte count in KB, the same unit as the capacity.
                    return bitmap.getByteCount() / 1024;
                }

                @Override // android.util.LruCache
                protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    // Only LRU evictions clear the key here; explicit removals and replacements by
                    // put are left to the callers.
                    if (evicted) {
                        urlKey.remove(key);
                    }
                }
            };
        }
    }

    /**
     * Lazily creates the single shared instance; every caller, including ImageAsyncTask on
     * background threads, gets the same cache.
     */
    public static synchronized WVLruImageCache getInstance() {
        WVLruImageCache wVLruImageCache;
        synchronized (WVLruImageCache.class) {
            if (memoryCache == null) {
                synchronized (WVLruImageCache.class) {
                    if (memoryCache == null) {
                        memoryCache = new WVLruImageCache();
                    }
                }
            }
            wVLruImageCache = memoryCache;
        }
        return wVLruImageCache;
    }

    @TargetApi(12)
    public Bitmap get(String str) {
        if (this.mLruImageCache != null && str != null) {
            Bitmap bitmap = this.mLruImageCache.get(str);
            // A bitmap recycled elsewhere counts as a miss and returns null, so callers download
            // it again.
            if (bitmap != null && !bitmap.isRecycled()) {
                if (TaoLog.getLogStatus()) {
                    TaoLog.d(TAG, "get from cache, " + str + " size:" + bitmap.getByteCount() + " total:" + this.mLruImageCache.size());
                }
                return bitmap;
            }
            return null;
        }
        return null;
    }

    @TargetApi(12)
    public void put(String str, Bitmap bitmap) {
        if (this.mLruImageCache != null && str != null && bitmap != null) {
            // The key is recorded before insertion so evictAll can reach it; a null key or bitmap
            // is ignored.
            this.urlKey.add(str);
            this.mLruImageCache.put(str, bitmap);
            if (TaoLog.getLogStatus()) {
                TaoLog.d(TAG, "put cache, " + str + " size:" + bitmap.getByteCount() + " total:" + this.mLruImageCache.size());
            }
        }
    }

    @TargetApi(12)
    public void remove(String str) {
        if (this.mLruImageCache != null && str != null) {
            Bitmap bitmap = this.mLruImageCache.get(str);
            if (bitmap != null) {
                // The bitmap is recycled before removal, so it must no longer be drawn by any
                // view.
                bitmap.recycle();
            }
            this.mLruImageCache.remove(str);
            this.urlKey.remove(str);
            if (TaoLog.getLogStatus()) {
                TaoLog.d(TAG, "remove cache, " + str);
            }
        }
    }

    @TargetApi(12)
    public void evictAll() {
        if (this.mLruImageCache != null) {
            // Recycles each tracked bitmap first; LruCache.evictAll then empties the cache, and
            // its entryRemoved callbacks take the keys out of urlKey.
            Iterator<String> it = this.urlKey.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (this.mLruImageCache != null && next != null) {
                    Bitmap bitmap = this.mLruImageCache.get(next);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
            this.mLruImageCache.evictAll();
        }
    }
}
