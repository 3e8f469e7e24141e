// Stand-in for the maker's remote config SDK (com.taobao.orange). There is no config server here: no
// namespace is ever loaded, so getConfig answers the caller's default, getConfigs and
// getCustomConfig answer nothing, and the registered listeners are kept but never told of an
// update. The init settings are kept. a(...) are the same calls under the names that part of the
// app uses.
package com.taobao.orange;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrangeConfig {

    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, List<Object>> listeners = new HashMap<String, List<Object>>();
    private Context context;
    private String appKey;
    private String appVersion;
    private int envIndex;
    private int serverIndex;

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public static OrangeConfig a() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appKey, String appVersion, int envIndex, int serverIndex,
            String userId, String ackHost) {
        this.context = context;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.envIndex = envIndex;
        this.serverIndex = serverIndex;
    }

    public synchronized void init(Context context) {
        this.context = context;
    }

    public void a(Context context) {
        init(context);
    }

    /** The value of key in namespace: the caller's default, as no namespace is loaded. */
    public String getConfig(String namespace, String key, String defaultValue) {
        return defaultValue;
    }

    public String a(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    /** All values of a namespace: null, as no namespace is loaded. */
    public Map<String, String> getConfigs(String namespace) {
        return null;
    }

    public String getCustomConfig(String namespace, String defaultValue) {
        return defaultValue;
    }

    public void registerListener(String[] namespaces, OrangeConfigListener listener) {
        keep(namespaces, listener);
    }

    public void registerListener(String[] namespaces, OConfigListener listener) {
        keep(namespaces, listener);
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        keep(namespaces, listener);
    }

    public void a(String[] namespaces, OrangeConfigListener listener) {
        registerListener(namespaces, listener);
    }

    public void a(String[] namespaces, OConfigListener listener) {
        registerListener(namespaces, listener);
    }

    public void a(String[] namespaces, OConfigListener listener, boolean append) {
        registerListener(namespaces, listener, append);
    }

    public synchronized void unregisterListener(String[] namespaces) {
        if (namespaces != null) {
            for (String namespace : namespaces) {
                listeners.remove(namespace);
            }
        }
    }

    /** Drops the one listener from the namespaces; others stay. */
    public synchronized void unregisterListener(String[] namespaces, OConfigListener listener) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String namespace : namespaces) {
            List<Object> kept = listeners.get(namespace);
            if (kept != null) {
                kept.remove(listener);
            }
        }
    }

    private synchronized void keep(String[] namespaces, Object listener) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String namespace : namespaces) {
            List<Object> kept = listeners.get(namespace);
            if (kept == null) {
                kept = new ArrayList<Object>();
                listeners.put(namespace, kept);
            }
            kept.add(listener);
        }
    }
}
