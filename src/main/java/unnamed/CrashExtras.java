/*
 * Collects key/value pairs that are handed back to the crash reporter whenever it reports a crash;
 * a put with an empty key or a null value is ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashExtras implements IUTCrashCaughtListener {
    private ConcurrentHashMap<String, Object> extras = new ConcurrentHashMap<>();

    public void putExtra(String key, Object object) {
        if (!TextUtils.isEmpty(key) && object != null) {
            extras.put(key, object);
        }
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        return extras;
    }
}
