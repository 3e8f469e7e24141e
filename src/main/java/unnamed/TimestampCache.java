/*
 * Stores timestamps as strings by key in one static map shared through a lazily created singleton,
 * and reads them back as text or as a parsed long, falling back to zero when nothing usable is
 * stored.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.analytics.utils.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TimestampCache {
    /**
     * Static, so every caller sees the same entries whichever reference it holds.
     */
    private static Map<String, String> cache = Collections.synchronizedMap(new HashMap<String, String>());

    private static TimestampCache instance;
    private TimestampCache() {

    }

    public static synchronized TimestampCache getInstance() {
        if (instance == null) {
            instance = new TimestampCache();
        }
        return instance;
    }
    public synchronized void put(String key , String value) {
        cache.put(key, value);
    }

    public synchronized String get(String key) {
        String value = cache.get(key);
        // A missing key and an empty string both read as "0".
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        return value;
    }

    public synchronized long getLong(String key) {
        long lg  = 0;
        String value = cache.get(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            lg = Long.valueOf(value);
        } catch (Throwable t){
            Logger.e("parse Timestamp error", "timestamp", value);
        }
        return lg;
    }
}
