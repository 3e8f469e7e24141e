package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cache of the mini app that is open: its values by kind ("tmp" among them) and the runtime
 * modules registered for it. init starts it over for an app.
 */
public class AppCache {

    private static final AppCache sInstance = new AppCache();

    private String mAppId;
    private final Map<String, Map<String, Object>> mCaches = new HashMap<>();
    private final List<RuntimeModule> mModules = new ArrayList<>();

    public static AppCache getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context, String appId) {
        if (appId != null && !appId.equals(mAppId)) {
            mCaches.clear();
            mModules.clear();
        }
        mAppId = appId;
    }

    public synchronized String getAppId() {
        return mAppId;
    }

    public synchronized void registerModule(RuntimeModule module) {
        if (module != null) {
            mModules.add(module);
        }
    }

    public synchronized List<RuntimeModule> getModules() {
        return new ArrayList<>(mModules);
    }

    public synchronized void put(String kind, String key, Object value) {
        Map<String, Object> cache = mCaches.get(kind);
        if (cache == null) {
            cache = new HashMap<>();
            mCaches.put(kind, cache);
        }
        cache.put(key, value);
    }

    public synchronized Object get(String kind, String key) {
        Map<String, Object> cache = mCaches.get(kind);
        return cache == null ? null : cache.get(key);
    }

    public synchronized void clearCache(String kind) {
        mCaches.remove(kind);
    }
}
