/*
 * Caches fastjson results keyed by the raw JSON text: preParseObject parses ahead of time and
 * stores the result, and parseObject returns a stored result for the same text or parses afresh.
 * The one instance is created lazily with double-checked locking on a volatile field.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.json;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

import java.util.HashMap;
import java.util.Map;

public class JsonParseCacheHelper {
    public static transient volatile IpChange $ipChange;
    private static volatile JsonParseCacheHelper instance;
    /**
     * Entries are keyed by the exact JSON text alone, not by the target class, and this class
     * never removes them.
     */
    private Map<String, Object> parsedCache = new HashMap<>();

    private JsonParseCacheHelper() {
    }

    public static JsonParseCacheHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JsonParseCacheHelper) ipChange.ipc$dispatch("1ca0adcb", new Object[0]);
        }
        // The second null check inside the lock keeps two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (JsonParseCacheHelper.class) {
                if (instance == null) {
                    instance = new JsonParseCacheHelper();
                }
            }
        }
        return instance;
    }

    public <T> void preParseObject(String str, Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d76e78c7", new Object[]{this, str, cls});
            return;
        }
        // On a parse failure the warning is logged and nothing is cached, so parseObject later
        // parses that text again.
        try {
            T t = JSON.parseObject(str, cls);
            this.parsedCache.put(str, t);
        } catch (Exception e) {
            MilavanLog.w("JsonParseCacheHelper preParseObject", e.getMessage());
        }
    }

    public final <T> T parseObject(String str, Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (T) ipChange.ipc$dispatch("7e42d1b8", new Object[]{this, str, cls});
        }
        try {
            // A cached result is returned with an unchecked cast, so callers must ask for the same
            // class the text was pre-parsed with. A null entry counts as a miss.
            if (this.parsedCache.containsKey(str) && this.parsedCache.get(str) != null) {
                return (T) this.parsedCache.get(str);
            }
        } catch (Exception e) {
            MilavanLog.w("JsonParseCacheHelper parseObject", e.getMessage());
        }
        // A cache miss parses without storing the result, and any parse exception goes to the
        // caller.
        return JSON.parseObject(str, cls);
    }
}
