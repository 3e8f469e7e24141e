package unnamed;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.cache.DiskLruCacheHelper;

/**
 * Strings the logistic detail keeps on disk by key (the app's cache folder "logistic_detail").
 * Reads answer null when nothing is stored or no cache can be opened.
 */
public class DiskCacheUtil {

    private static DiskLruCacheHelper diskCache;

    private static synchronized DiskLruCacheHelper getDiskCache() {
        if (diskCache == null) {
            try {
                diskCache = new DiskLruCacheHelper(ServiceLocator.INSTANCE.getEnv2().getApplication(), "logistic_detail");
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", "disk cache open failed " + e.getMessage());
            }
        }
        return diskCache;
    }

    public static String read(String key) {
        DiskLruCacheHelper cache = getDiskCache();
        return cache == null ? null : cache.getAsString(key);
    }

    public static void write(String key, String value) {
        DiskLruCacheHelper cache = getDiskCache();
        if (cache != null) {
            cache.put(key, value);
        }
    }

    public static void remove(String key) {
        DiskLruCacheHelper cache = getDiskCache();
        if (cache != null) {
            cache.remove(key);
        }
    }
}
