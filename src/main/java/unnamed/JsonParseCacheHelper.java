/*
 * Lazily created singleton that parses JSON with fastjson ahead of use: preParseObject stores the
 * parsed object under its source text, and parseObject returns that stored object for the same
 * text or parses afresh.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

import java.util.HashMap;
import java.util.Map;

public class JsonParseCacheHelper {

    private static volatile JsonParseCacheHelper instance = null;
    public static transient volatile IpChange $ipChange;
    /**
     * Keyed by the full JSON text; no method here removes an entry, so every pre-parsed result
     * stays for the singleton's life.
     */
    private Map<String, Object> cache = new HashMap();

    private JsonParseCacheHelper() {
    }

    public static JsonParseCacheHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JsonParseCacheHelper) ipChange.ipc$dispatch("799b8603", new Object[0]);
        } else if (instance == null) {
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
            ipChange.ipc$dispatch("e2221e01", new Object[]{this, str, cls});
            return;
        }
        try {
            // A failed parse is logged and stores nothing; a null result is stored but parseObject
            // treats it as absent.
            this.cache.put(str, JSON.parseObject(str, cls));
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
            // A hit is not checked against cls: the object stored by preParseObject comes back as
            // is.
            if (this.cache.containsKey(str) && this.cache.get(str) != null) {
                return (T) this.cache.get(str);
            }
        } catch (Exception e) {
            MilavanLog.w("JsonParseCacheHelper parseObject", e.getMessage());
        }
        // On a miss the result is not cached, and a parse error here reaches the caller.
        return JSON.parseObject(str, cls);
    }
}
