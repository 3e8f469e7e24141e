package com.taobao.update.datasource;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the update flows find the app's context and the last update answers, by kind ("main"
 * for the apk, "dynamic" for bundles), until an update uses them up.
 */
public class UpdateDataSource {

    /** The app's context, set when the update engine starts. */
    public static Context sContext;

    private static final UpdateDataSource INSTANCE = new UpdateDataSource();

    private final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public void putCache(String kind, Object answer) {
        cache.put(kind, answer);
    }

    /** The answers kept now, by kind. */
    public Map<String, Object> getCachedAnswers() {
        return new HashMap<String, Object>(cache);
    }

    /** Drops every kept answer, so the next check asks the server again. */
    public void clearCache() {
        cache.clear();
    }

    /** The bundle answer is installed: it is not handed out again. */
    public void onBundleUpdated() {
        cache.remove("dynamic");
    }
}
