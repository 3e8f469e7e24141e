/*
 * Keeps a per-namespace copy of Orange config values in memory and in shared preferences. The
 * lazily built singleton loads the JSON saved under "orange_cached_config_key". getConfig answers
 * from that map when it holds the namespace, and otherwise asks OrangeConfig directly.
 * cacheConfigs copies a namespace's current configs into the map. It then schedules one save on a
 * background HandlerThread two seconds later, so several calls before the save share one write.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.orange;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

public class OrangeConfigCacheHelper {
    public static transient volatile IpChange $ipChange;
    private static volatile OrangeConfigCacheHelper instance;
    private Runnable cleanupTask;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Maps namespace to (key to value). The constructor replaces it with the parsed JSON. Puts and
     * the JSON snapshot both run under the instance lock.
     */
    private Map<String, Map<String, String>> configCache = new HashMap();

    private OrangeConfigCacheHelper() {
        // A failure to read or parse the saved JSON is printed, and the empty map stays in place,
        // so the helper then starts with no cached namespaces.
        try {
            String cacheConfig = SharedPreUtils.getInstance().getStringStorage("orange_cached_config_key", "");
            if (!TextUtils.isEmpty(cacheConfig)) {
                this.configCache = JSON.parseObject(cacheConfig, Map.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OrangeConfigCacheHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OrangeConfigCacheHelper) ipChange.ipc$dispatch("1ffe3c2d", new Object[0]);
        }
        // Double-checked locking. The volatile instance field lets other threads see the fully
        // built helper.
        if (instance == null) {
            synchronized (OrangeConfigCacheHelper.class) {
                if (instance == null) {
                    instance = new OrangeConfigCacheHelper();
                }
            }
        }
        return instance;
    }

    public String getConfig(@NonNull String namespace, @NonNull String key, @Nullable String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("611c4ee3", new Object[]{this, namespace, key, defaultValue});
        }
        // Once a namespace is cached, its map decides the result. With {"ns":{"a":"1"}},
        // getConfig("ns","a",x) gives "1" and getConfig("ns","b","d") gives "d" without asking
        // OrangeConfig. getConfig("other","a","d") falls through to OrangeConfig.
        if (this.configCache.containsKey(namespace) && this.configCache.get(namespace) != null) {
            if (this.configCache.get(namespace).containsKey(key)) {
                return this.configCache.get(namespace).get(key);
            }
            return defaultValue;
        }
        return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
    }

    public void cacheConfigs(@NonNull String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9bbee1e0", new Object[]{this, namespace});
            return;
        }
        try {
            Map<String, String> namespaceConfig = OrangeConfig.getInstance().getConfigs(namespace);
            synchronized (this) {
                // Overwrites any earlier entry for the namespace. A null from getConfigs is stored
                // as is, and getConfig then treats that namespace as uncached.
                this.configCache.put(namespace, namespaceConfig);
            }
            // The thread and handler are created on the first call and reused for every later
            // save.
            if (this.mHandlerThread == null) {
                this.mHandlerThread = new HandlerThread("cacheOrangeConfigData");
                this.mHandlerThread.start();
            }
            if (this.mHandler == null) {
                this.mHandler = new Handler(this.mHandlerThread.getLooper());
            }
            // Persist the cache once, shortly after updates, instead of on every call.
            if (this.cleanupTask == null) {
                this.cleanupTask = new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // Cleared before serializing, so a cacheConfigs call arriving after this
                        // point schedules a fresh save.
                        OrangeConfigCacheHelper.this.cleanupTask = null;
                        String cacheJson;
                        // The snapshot is taken under the same lock as the put, so it never sees a
                        // half-applied update. The preference write happens outside the lock.
                        synchronized (OrangeConfigCacheHelper.this) {
                            cacheJson = JSON.toJSONString(OrangeConfigCacheHelper.this.configCache);
                        }
                        SharedPreUtils.getInstance().saveStorage("orange_cached_config_key", cacheJson);
                    }
                };
                // Namespaces cached within these 2000 ms are written in this single save.
                this.mHandler.postDelayed(this.cleanupTask, 2000L);
            }
        } catch (Exception e) {
            // An exception from getConfigs leaves the map unchanged. Every exception here is
            // printed and not rethrown to the caller.
            e.printStackTrace();
        }
    }
}
