/*
 * Serves configuration values from OrangeConfig, grouped by name, and caches a group's map once an
 * update for that group arrives. The first read of an uncached group sets up one group listener
 * through ensureGroupListener and then reads OrangeConfig directly. Later updates store fresh maps
 * in groupConfigs, so reads after that come from the cache. Per-key listeners made by
 * registerListener are kept in keyListeners, so unregisterListener can pass the same object back
 * to OrangeConfig.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置中心接入，基于 OrangeConfig 实现 IConfigProxy
 */
public class ConfigProxy implements IConfigProxy {
    /**
     * Maps a group name to the map last delivered by its group listener. It is filled only from
     * onConfigUpdate, so a group appears here only after its first update callback.
     */
    private Map<String, Map<String, String>> groupConfigs = new ConcurrentHashMap<String, Map<String, String>>();
    /**
     * Maps a group name to its listener; ensureGroupListener checks this map so each group gets at
     * most one listener per instance.
     */
    private volatile Map<String, OConfigListener> groupListeners = new HashMap<String, OConfigListener>();
    /**
     * Maps a key to the listener made by registerListener, so unregisterListener can hand back the
     * same object. Registering the same key again replaces the stored entry.
     */
    private volatile Map<String, OConfigListener> keyListeners = new HashMap<String, OConfigListener>();

    public ConfigProxy() {
    }


    @Override
    public Map<String, String> getConfigsByGroup(String groupName) {
        try {
            if (TextUtils.isEmpty(groupName)) {
                return null;
            }
            Map<String, String> configs = null;
            // A cached group returns the stored map. Otherwise the listener is set up first so
            // future updates reach the cache, and the current values are read from OrangeConfig.
            if (groupConfigs.containsKey(groupName)) {
                configs = groupConfigs.get(groupName);
            } else {
                ensureGroupListener(groupName);
                if (OrangeConfig.a().getConfigs(groupName) != null) {
                    configs = OrangeConfig.a().getConfigs(groupName);
                }
            }
            // A group with no configuration yields an empty map rather than null, so the defaults
            // below can still be added.
            if (configs == null) {
                configs = new HashMap<String, String>();
            }
            // Only for this group, footprint_enable and favor_enable default to "true" when
            // absent; values already present are kept.
            if (TextUtils.equals(groupName, "group_windmill_common")) {
                if (!configs.containsKey("footprint_enable")) {
                    configs.put("footprint_enable", "true");
                }
                if (!configs.containsKey("favor_enable")) {
                    configs.put("favor_enable", "true");
                }
            }
            return configs;
        } catch (Throwable throwable) {
            // Any throwable is logged and an empty map returned, so null comes back only for an
            // empty group name.
            RVLogger.e("Triver:ConfigProxy", "getConfigsByGroup error:" + groupName, throwable);
        }
        return new HashMap<String, String>();
    }

    @Override
    public String getConfigsByGroupAndName(String groupName, String name, String defaultValue) {
        try {
            // An empty group or name gives "" rather than defaultValue.
            if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(name)) {
                return "";
            }
            // From the cache, a name that is not present returns defaultValue.
            if (groupConfigs.containsKey(groupName)) {
                Map<String, String> finalConfigs = groupConfigs.get(groupName);
                if (finalConfigs.containsKey(name)) {
                    return finalConfigs.get(name);
                } else {
                    return defaultValue;
                }
            } else {
                // For an uncached group, the listener is registered first and OrangeConfig then
                // applies defaultValue itself.
                ensureGroupListener(groupName);
                return OrangeConfig.a().getConfig(groupName, name, defaultValue);
            }
        } catch (Throwable throwable) {
            RVLogger.e("Triver:ConfigProxy", "getConfigsByGroupAndName error:" + name, throwable);
        }
        return "";
    }

    @Override
    public String getCustomConfigsByGroup(String groupName) {
        try {
            if (TextUtils.isEmpty(groupName)) {
                return null;
            }
            // Reads OrangeConfig directly, with no caching and no listener; returns null for an
            // empty name or on any error.
            return OrangeConfig.a().getCustomConfig(groupName, null);
        } catch (Throwable throwable) {
            RVLogger.e("Triver:ConfigProxy", "getConfigsByGroup error:" + groupName, throwable);
        }
        return null;
    }

    @Override
    public void registerListener(final String key, final ConfigListener configListener) {
        // The callback ignores the map argument. Only updates whose name equals key re-read the
        // whole group through getConfigs and pass it to configListener when that is non-null.
        OConfigListener listener = new OConfigListener() {
            @Override
            public void onConfigUpdate(String s, Map<String, String> map) {
                if (s.equals(key)) {
                    Map<String, String> finalConfigs = OrangeConfig.a().getConfigs(key);
                    if (configListener != null) {
                        configListener.A(finalConfigs);
                    }
                }
            }
        };
        keyListeners.put(key, listener);
        OrangeConfig.a().a(new String[] {key}, listener, true);
    }

    @Override
    public void unregisterListener(String key, ConfigListener configListener) {
        // The stored listener is removed and passed back by key alone; the configListener argument
        // plays no part in choosing it.
        OConfigListener listener = keyListeners.remove(key);
        OrangeConfig.a().a(new String[] {key}, listener);
    }

    /**
     * Double-checked creation: the unlocked check skips the lock on the usual path, and the
     * re-check inside the class-wide lock stops two threads from both creating a listener for one
     * group.
     */
    private void ensureGroupListener(final String group) {
        if (groupListeners.containsKey(group)) {
            return;
        }
        synchronized (ConfigProxy.class) {
            if (groupListeners.containsKey(group)) {
                return;
            }
            OConfigListener listener = new OConfigListener() {
                @Override
                public void onConfigUpdate(String s, Map<String, String> map) {
                    // Re-reads the updated group by its name s and caches it; a null read leaves
                    // any earlier cached map in place.
                    Map<String, String> finalConfigs = OrangeConfig.a().getConfigs(s);
                    if (finalConfigs != null) {
                        groupConfigs.put(s, finalConfigs);
                    }
                }
            };
            groupListeners.put(group, listener);
            OrangeConfig.a().a(new String[] {group}, listener, true);
        }
    }
}
