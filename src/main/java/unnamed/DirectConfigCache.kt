/*
 * Serves config-center values by group and key, using an in-memory map of resolved values and a
 * persisted map that is saved as one JSON string in custom storage. The first access loads the
 * persisted map from storage and posts a refresh of the direct switch that repeats every 60
 * seconds. Until the config-center storage is ready, lookups answer only from the persisted map.
 * Once it is ready, the switch is read a single time from getConfig, and each key is then fetched
 * from config3, cached in memory and mirrored to storage. When the switch reads false, both maps
 * are emptied and getConfig returns null.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

/**
 * 对配置中心的配置进行内存及本地缓存
 */
object DirectConfigCache {

    /**
     * Stored in resolvedCache for keys the config center has no value for, and returned to callers
     * as this literal string, so callers must compare against it.
     */
    const val NULL = "NULL"

    // 配置中心的分组
    private const val CONFIG_CENTER_GROUP = "mtop_direct_config_center"

    // 本地持久化缓存的 Key
    private const val CONFIG_KEY = "mtop_direct_config"
    /**
     * Latches true the first time isStorageReady succeeds and is never reset; configSynced
     * likewise makes getConfig call loadDirectSwitch only once, after which RefreshTask keeps the
     * switch current.
     */
    private var storageChecked = false
    private var configSynced = false

    // 若该开关值为 false，则 getConfig 直接返回 null
    private var directOpen = true

    /**
     * resolvedCache holds lookups resolved in this process, including NULL markers; persistedCache
     * holds non-empty values saved to storage and is the only source before storage is ready.
     */
    private val resolvedCache = ConcurrentHashMap<String, String>()
    private val persistedCache = ConcurrentHashMap<String, String>()

    init {
        ServiceLocator.storage3.customStorage(CONFIG_CENTER_GROUP).getString(CONFIG_KEY, null)?.let {
            try {
                // The unchecked cast trusts the stored JSON to be a string map; a parse failure is
                // swallowed and leaves persistedCache empty.
                persistedCache.putAll(JSONObject.parseObject(it, Map::class.java) as Map<String, String>)
            } catch (e: Exception) {
            }
        }
        // The first refresh runs 60 seconds after the object is first touched.
        scheduleRefresh()
    }

    @JvmStatic
    fun getConfig(group: String?, key: String?): String? {
        if (!directOpen || group.isNullOrEmpty() || key.isNullOrEmpty()) {
            return null
        }
        // Example: group "a" and key "b" give the key "a_b", used for both caches.
        val configKey = "${group}_$key"
        if (!configSynced) {
            if (!isStorageReady()) {
                return persistedCache[configKey]
            }
            // 第一次执行到这里，说明配置中心 Storage 已准备完毕，可以直接访问。
            loadDirectSwitch()
            configSynced = true
        }
        // containsKey also matches NULL markers, so known-missing keys return without querying
        // config3 again.
        if (resolvedCache.containsKey(configKey)) {
            return resolvedCache[configKey]
        }
        // A non-empty value is cached and persisted, while an empty one with storage ready becomes
        // a NULL marker and is dropped from storage.
        val value = ServiceLocator.config3.getString(CONFIG_CENTER_GROUP, configKey, null)
        if (!value.isNullOrEmpty()) {
            resolvedCache[configKey] = value
            putPersisted(configKey, value)
        } else if (isStorageReady()) {
            // 只有在 Storage 准备好时，才在内存中缓存 NULL 标记
            resolvedCache[configKey] = NULL
            removePersisted(configKey)
        }
        return resolvedCache[configKey]
    }

    private fun putPersisted(key: String, value: String) {
        persistedCache[key] = value
        persist()
    }

    private fun persist() {
        ServiceLocator.storage3.customStorage(CONFIG_CENTER_GROUP).saveString(CONFIG_KEY, JSONObject.toJSONString(persistedCache))
    }

    private fun removePersisted(key: String) {
        persistedCache.remove(key)
        ServiceLocator.storage3.customStorage(CONFIG_CENTER_GROUP).saveString(CONFIG_KEY, JSONObject.toJSONString(persistedCache))
    }

    /**
     * 通过读取配置中心的系统属性，来检查 Storage 是否初始化完毕
     */
    private fun isStorageReady() : Boolean {
        if (storageChecked) {
            return true
        }
        // Storage counts as ready when the config center returns the group name under the key
        // equal to that group; the "" default means it is not loaded yet.
        if (TextUtils.equals(CONFIG_CENTER_GROUP, ServiceLocator.config3.getString(CONFIG_CENTER_GROUP, CONFIG_CENTER_GROUP, ""))) {
            storageChecked = true
            return true
        }
        return false
    }

    /**
     * 每 60s 更新一次直连配置的开关值
     */
    private fun scheduleRefresh() {
        // 60 * 1000L is 60000 ms, posted to the UI thread.
        ServiceLocator.uiHandle2.postTaskToUIThreadDelay(RefreshTask, 60 * 1000L)
    }

    /**
     * Each run re-reads the switch and then schedules itself again, so the refresh repeats for the
     * life of the process.
     */
    private object RefreshTask : Runnable {
        override fun run() {
            loadDirectSwitch()
            scheduleRefresh()
        }
    }

    private fun loadDirectSwitch() {
        // A missing flag defaults to true, which keeps direct config enabled.
        directOpen = ServiceLocator.config3.isTrue(CONFIG_CENTER_GROUP, "isDirectOpen", true)
        if (!directOpen) {
            persistedCache.clear()
            resolvedCache.clear()
            // Saves the emptied map so that the next process start also loads no stale values.
            persist()
        }
    }
}
