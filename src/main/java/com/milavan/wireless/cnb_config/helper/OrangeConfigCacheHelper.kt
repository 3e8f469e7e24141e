/*
 * Keeps two in-memory caches of Orange config data by group, restored from JSON in storage3 when
 * the single instance is built, so reads are served from them before falling back to
 * CNBOrangeConfigHelper. The two update methods compare a version stored inside each cached group
 * with the version they are given. On a change they fetch fresh data from OrangeConfig, replace
 * that group's entry and schedule a delayed save on a HandlerThread created on first use. A
 * pending-task field merges updates made within 2000 ms into one write of the whole map.
 */
package com.milavan.wireless.cnb_config.helper

import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.taobao.orange.OrangeConfig
import unnamed.OrangeConfigKeys
import java.util.concurrent.ConcurrentHashMap

/**
 * OrangeConfig缓存Helper类，采用先读取缓存的方式，配置版本变化后更新缓存，并在子线程延迟保存数据。
 */
class OrangeConfigCacheHelper private constructor() {

    /**
     * Maps a group to its key/value configs, plus a versionKey entry holding the version recorded
     * at the last update.
     */
    private var groupConfigs: MutableMap<String, Map<String, String>> = ConcurrentHashMap()
    /**
     * Each value holds only two entries: versionKey mapped to the version and customDataKey mapped
     * to the raw custom config string.
     */
    private var customConfigs: MutableMap<String, Map<String, String>> = ConcurrentHashMap()

    private var cacheHandlerThread: HandlerThread? = null
    private var cacheHandler: Handler? = null
    /**
     * Non-null while a group-cache save is posted but has not started yet.
     */
    private var cacheSaveTask: Runnable? = null

    private var customHandlerThread: HandlerThread? = null
    private var customHandler: Handler? = null
    private var customSaveTask: Runnable? = null

    /**
     * These marker keys share the same maps as real config keys, so a config key with the same
     * text would be overwritten by the version or data entry.
     */
    private val versionKey = "!@#\$%^&*()----GROUP_CONFIG_VERSION_KEY!@#\$%^&*()----"
    private val customDataKey = "!@#\$%^&*()----GROUP_CUSTOM_DATA_KEY!@#\$%^&*()----"

    object InstanceHolder {
        private val instance = OrangeConfigCacheHelper()

        val sharedInstance: OrangeConfigCacheHelper
            get() = instance
    }

    /**
     * An empty stored string leaves the map empty. If the second parse throws, the first map stays
     * restored and only customConfigs stays empty.
     */
    init {
        try {
            val cacheString = ServiceLocator.instance.storage3.getString(OrangeConfigKeys.groupConfigCacheKey, "")
            if (!TextUtils.isEmpty(cacheString)) {
                groupConfigs = ConcurrentHashMap(JSON.parseObject(cacheString, MutableMap::class.java) as MutableMap<String, Map<String, String>>)
            }

            val cacheString2 = ServiceLocator.instance.storage3.getString(OrangeConfigKeys.customConfigCacheKey, "")
            if (!TextUtils.isEmpty(cacheString2)) {
                customConfigs = ConcurrentHashMap(JSON.parseObject(cacheString2, MutableMap::class.java) as MutableMap<String, Map<String, String>>)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A cached group is answered only from the cache. For example, with group "a" cached as
     * {"x":"1"}, getConfig("a","y","d") returns "d" without consulting CNBOrangeConfigHelper.
     */
    fun getConfig(group: String, key: String, defValue: String?): String? {
        var res: String? = defValue
        if (groupConfigs.containsKey(group) && groupConfigs[group] != null) {
            val configs = groupConfigs[group]
            if (configs!!.containsKey(key)) {
                res = CNBOrangeConfigHelper.instance.resolveConfig(group, key, defValue, configs[key])
            }
        } else {
            // Only groups that have no cached entry reach the live helper.
            res = CNBOrangeConfigHelper.instance.getConfig(group, key, defValue)
        }
        return res
    }

    /**
     * Cached custom data is used only when iscross is true and the group has a cached entry.
     * Otherwise the helper is asked directly.
     */
    fun getCustomConfig(group: String, iscross: Boolean, defValue: String?): String? {
        val res: String?
        val configs = customConfigs[group]
        res = if (customConfigs.containsKey(group) && configs != null && iscross) {
            configs[customDataKey]
        } else {
            CNBOrangeConfigHelper.instance.getCustomConfig(group, defValue)
        }
        return res
    }

    /**
     * 通过版本号判断orange定制配置是否发生变化，变化时更新缓存
     */
    fun updateCustomConfigCache(group: String, configVersion: String) {
        var handle = true
        // An empty configVersion always forces a refresh, because the version comparison is
        // skipped.
        if (!TextUtils.isEmpty(configVersion) && customConfigs[group] != null) {
            val configs = customConfigs[group]
            if (TextUtils.equals(configVersion, configs!![versionKey])) {
                handle = false
                ServiceLocator.instance.log2.d(TAG, "两次orange配置版本相同，不进行更新。group$group,version:$configVersion")
            }
        }
        if (!handle) {
            return
        }
        ServiceLocator.instance.log2.d(TAG, "两次orange配置版本不同，进行更新。group$group,version:$configVersion")
        // Using "" as the default keeps the stored data entry a string.
        val customConfig = OrangeConfig.getInstance().getCustomConfig(group, "")
        val versionMap = mapOf(versionKey to configVersion, customDataKey to customConfig)
        // The map is replaced before the save is scheduled, so the save serialises this entry.
        customConfigs[group] = versionMap

        if (customHandlerThread == null) {
            customHandlerThread = HandlerThread("customConfigThread")
            customHandlerThread!!.start()
        }
        if (customHandler == null) {
            val customLooper = customHandlerThread!!.looper
            customHandler = Handler(customLooper)
        }
        // If a save is already pending, no second task is posted. For example, updates at 0 ms and
        // 500 ms produce one write at about 2000 ms that contains both.
        if (customSaveTask == null) {
            customSaveTask = object : Runnable {
                override fun run() {
                    // The field is cleared before writing, so an update that arrives during the
                    // write posts a fresh task.
                    customSaveTask = null
                    ServiceLocator.instance.storage3.saveString(OrangeConfigKeys.customConfigCacheKey, JSON.toJSONString(customConfigs))
                }
            }
            customHandler!!.postDelayed(customSaveTask!!, 2000)
        }
    }

    /**
     * 通过版本号判断orange分组配置是否发生变化，变化时更新缓存
     */
    fun updateConfigCache(group: String, configVersion: String) {
        // Errors from fetching or scheduling are printed and swallowed here, unlike in
        // updateCustomConfigCache.
        try {
            var handle = true
            if (!TextUtils.isEmpty(configVersion) && groupConfigs[group] != null) {
                val configs = groupConfigs[group]
                if (TextUtils.equals(configVersion, configs!![versionKey])) {
                    handle = false
                    MilavanLog.d("OrangeConfigCacheHelper", "两次orange配置版本相同，不进行更新。grop:$group  version:$configVersion")
                }
            }

            if (!handle) {
                return
            }

            MilavanLog.d("OrangeConfigCacheHelper", "两次orange配置版本不相同，进行更新。grop:$group  version:$configVersion")

            val map = OrangeConfig.getInstance().getConfigs(group)
            // The version is written into the map returned by OrangeConfig, so it is persisted
            // together with the group's values.
            map?.put(versionKey, configVersion)
            groupConfigs[group] = map


            if (cacheHandlerThread == null) {
                cacheHandlerThread = HandlerThread("cacheOrangeConfigData")
                cacheHandlerThread!!.start()
            }
            if (cacheHandler == null) {
                val looper = cacheHandlerThread!!.looper
                cacheHandler = Handler(looper)
            }
            if (cacheSaveTask == null) {
                cacheSaveTask = object : Runnable {
                    override fun run() {
                        cacheSaveTask = null
                        ServiceLocator.instance.storage3.saveString(OrangeConfigKeys.groupConfigCacheKey, JSON.toJSONString(groupConfigs))
                    }
                }
                cacheHandler!!.postDelayed(cacheSaveTask!!, 2000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * getInstance returns the one instance in InstanceHolder, which is created when InstanceHolder
     * is first accessed.
     */
    companion object {
        val TAG = "CNBOrangeConfigCacheHelper"

        @JvmStatic
        fun getInstance(): OrangeConfigCacheHelper {
            return InstanceHolder.sharedInstance
        }
    }
}
