/*
 * Keeps configuration entries in a concurrent in-memory map keyed by uuid, mirrored as JSON
 * strings in the "volans_config" shared-preferences store. loadLocalConfig fills the map from
 * storage, persistentConfig writes valid entries to both layers and evicts invalid ones, and the
 * clean methods delete single keys or everything. Lookups re-run isValid on each entry, since
 * validity depends on the current app version and environment.
 */
package com.milavan.wireless.volans.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.cdss.comon.SharedStoreManager;
import com.milavan.wireless.volans.Volans;
import com.milavan.wireless.volans.domain.ConfigDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <class>ConfigCache</class>
 * <p/>
 * 配置的缓存类，提供对配置使用的增删操作
 */
public class ConfigCache {
    private static final String TAG = "ConfigCache";

    /**
     * 配置缓存，以配置的 uuid 为键
     */
    private Map<String, ConfigDO> mConfigMap = new ConcurrentHashMap<String, ConfigDO>();

    private Context context;

    /**
     * Copies Volans.context once; persistentConfig uses this copy, not any later value of
     * Volans.context.
     */
    public ConfigCache() {
        context = Volans.context;
    }

    /**
     * 以配置的 uuid 为键，将配置项加入缓存
     */
    public void cacheConfig(ConfigDO configDO) {
        // Memory only, with no validity check and no storage write; an existing entry with the
        // same uuid is replaced.
        String key = configDO.uuid;
        mConfigMap.put(key, configDO);
    }

    /**
     * 以配置的 uuid 为键，将配置项加入存储和缓存
     */
    public void persistentConfig(ConfigDO configDO) {
        if (configDO == null) {
            return;
        }
        if (configDO.isValid()) {
            AppMonitor.Alarm.a("volans_config", "config_valid");
            String key = configDO.uuid;
            // Stored under the uuid as the full JSON form, which loadLocalConfig parses back into
            // ConfigDO.
            SharedStoreManager.getInstance().saveConfigItem(context, "volans_config", key, JSON.toJSONString(configDO));
            Log.i(TAG, "persistentConfig key:" + key + " content:" + JSON.toJSONString(configDO));

            mConfigMap.put(key, configDO);
        } else {
            AppMonitor.Alarm.a("volans_config", "config_valid", "-1", configDO.toString());
            Log.e(TAG, "persistentConfig invalid key:" + configDO.key + " version:" + configDO.appVersion);
            // An invalid config still displaces an earlier one with the same uuid, which is
            // removed from memory and storage.
            cleanConfigByKey(configDO.uuid);
        }
    }

    /**
     * 从持久化存储中加载到缓存中，并清理无效的配置
     */
    public void loadLocalConfig() {
        Context context = Volans.context;
        Log.i(TAG, "start loadLocalConfig");
        try {
            Map<String, String> configMap = SharedStoreManager.getInstance().getAllConfigItems(context, "volans_config");
            if (configMap != null && !configMap.isEmpty()) {
                Map<String, ConfigDO> invalidConfig = new HashMap<String, ConfigDO>();
                // Stored keys become map keys directly, and these match the uuid for entries
                // written by persistentConfig.
                for (String key : configMap.keySet()) {
                    String configStr = configMap.get(key);
                    // Blank values and values that parse to null stay in storage; only parsed
                    // entries failing isValid are collected for deletion.
                    if (!TextUtils.isEmpty(configStr)) {
                        ConfigDO configDO = JSON.parseObject(configStr, ConfigDO.class);
                        if (configDO == null) {
                            continue;
                        }
                        if (configDO.isValid()) {
                            mConfigMap.put(key, configDO);
                        } else {
                            invalidConfig.put(key, configDO);
                        }
                    }
                }
                if (invalidConfig.size() > 0) {
                    cleanLocalConfig(context, invalidConfig.keySet());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the given keys from storage only, in a single commit, and bumps the removal counter
     * once per call whatever the set size; an empty set still commits, and any exception is caught
     * and ignored.
     */
    public static void cleanLocalConfig(Context context, Set<String> invalidKeys) {
        try {
            AppMonitor.Counter.a("volans_config", "invalid_remove", 1.0);
            SharedPreferences mSharedPreferences = context.getSharedPreferences("volans_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            for (String key : invalidKeys) {
                Log.i(TAG, "cleanLocalConfig " + key);
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Removes one uuid from memory and storage; an absent key changes nothing but the counter.
     */
    public void cleanConfigByKey(String key) {
        mConfigMap.remove(key);
        Set<String> invalidKeys = new HashSet<String>();
        invalidKeys.add(key);
        cleanLocalConfig(Volans.context, invalidKeys);
    }

    /**
     * 从内存以及磁盘中删除所有的缓存
     */
    public void cleanConfig(Context context) {
        try {
            mConfigMap.clear();
            cleanLocalConfig(context);
        } catch (Exception e) {
        }
    }

    /**
     * Empties the whole "volans_config" store, unlike the overload that removes only selected
     * keys; the memory map is not touched here.
     */
    public static void cleanLocalConfig(Context context) {
        try {
            SharedPreferences mSharedPreferences = context.getSharedPreferences("volans_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * 获取一个应用版本下的特定的键值对
     *
     * @param nameSpace  键空间
     * @param configName 配置项的实际键值
     */
    public ConfigDO getConfig(String nameSpace, String configName) {
        // Null or empty arguments return null without scanning.
        if (TextUtils.isEmpty(nameSpace) || TextUtils.isEmpty(configName)) {
            return null;
        }
        // A linear scan is needed because the map is keyed by uuid, not by namespace and key; when
        // several valid entries match, the first one the iteration reaches wins, and
        // ConcurrentHashMap fixes no order.
        Iterator iterator = mConfigMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ConfigDO configDO = (ConfigDO) entry.getValue();
            // Checked on every read, so an entry stays in the map but is hidden once the app
            // version or environment no longer matches it.
            if (!configDO.isValid()) {
                continue;
            }
            if (nameSpace.equals(configDO.nameSpace) && configName.equals(configDO.key)) {
                return configDO;
            }
        }
        return null;
    }

    /**
     * Collects all valid entries of the namespace; the list is empty, never null, when none match.
     */
    public List<ConfigDO> getConfigDO(String nameSpace) {
        List<ConfigDO> result = new ArrayList<ConfigDO>();
        Iterator iterator = mConfigMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ConfigDO configDO = (ConfigDO) entry.getValue();
            if (!configDO.isValid()) {
                continue;
            }
            if (nameSpace.equals(configDO.nameSpace)) {
                result.add(configDO);
            }
        }
        return result;
    }

    /**
     * Unlike the other getters, returns the entry as stored without checking isValid, or null when
     * absent.
     */
    public ConfigDO getConfigByKey(String key) {
        return mConfigMap.get(key);
    }
}
