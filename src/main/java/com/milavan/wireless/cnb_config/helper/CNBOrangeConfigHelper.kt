/*
 * Reads remote config values through OrangeConfig and can rewrite them using BNN rules. A BNN
 * value is a JSON array whose first element holds bnn_config or bnn_configKey. From that array,
 * the first element that passes the filters supplies either an inline value or another key to read
 * from the same group. Special filters are consulted first and can decide the outcome alone.
 * Normal filters must then all avoid FALSE. Listener methods keep a map from caller listeners to
 * their OrangeConfig wrappers so the same wrapper can later be unregistered.
 */
package com.milavan.wireless.cnb_config.helper

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.cnb_config.helper.filter.BaseOrangeFilter
import com.milavan.wireless.cnb_config.helper.filter.MilavanVersionOrangeFilter
import com.milavan.wireless.cnb_config.helper.filter.DeviceLevelOrangeFilter
import com.milavan.wireless.cnb_config.helper.filter.GrayRateOrangeFilter
import com.milavan.wireless.cnb_config.helper.filter.InternalGrayOrangeFilter
import com.milavan.wireless.cnb_config.helper.filter.VersionOrangeFilter
import com.milavan.wireless.cnb_config.helper.filter.WhiteBlackListOrangeFilter
import com.taobao.orange.OConfigListener
import com.taobao.orange.OrangeConfig
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor is private, so instances come only from the holder object, giving one helper and
 * one shared filter set per class loader.
 */
class CNBOrangeConfigHelper private constructor() {

    /**
     * Every read and listener call goes through this field, so setOrangeConfig redirects later
     * calls, while listeners already registered stay with the instance they were added to.
     */
    private var orangeConfig: OrangeConfig = OrangeConfig.getInstance()

    /**
     * The value is the wrapper handed to OrangeConfig, kept because unregistering needs that same
     * wrapper object.
     */
    private val listenerMap: MutableMap<CNBOrangeConfigListener, OConfigListener> =
        ConcurrentHashMap()

    /** 普通过滤器 */
    private val filters: MutableList<BaseOrangeFilter> = ArrayList()

    /** 特殊过滤器 */
    private val specialFilters: MutableList<BaseOrangeFilter> = ArrayList()

    /**
     * The white/black list filter is the only default special filter. Normal filters run in the
     * order listed, and matchFilter stops at the first FALSE.
     */
    init {
        // 默认添加白名单过滤器
        addSpecialFilter(WhiteBlackListOrangeFilter())
        // 默认添加普通过滤器
        addFilters(object : ArrayList<BaseOrangeFilter>() {
            // This anonymous ArrayList subclass fills itself in its init block before addFilters
            // copies its elements.
            init {
                add(GrayRateOrangeFilter())
                add(MilavanVersionOrangeFilter())
                add(VersionOrangeFilter())
                add(DeviceLevelOrangeFilter())
                add(InternalGrayOrangeFilter())
            }
        })
    }

    /**
     * 设置OrangeConfig
     * @param param
     */
    fun setOrangeConfig(param: OrangeConfig) {
        this.orangeConfig = param
    }

    /**
     * 添加普通过滤器
     * @param filter
     */
    fun addFilter(filter: BaseOrangeFilter) {
        // Added filters go after the defaults, so they are checked last.
        filters.add(filter)
    }

    /**
     * 添加特殊过滤器
     * @param filter
     */
    fun addSpecialFilter(filter: BaseOrangeFilter) {
        specialFilters.add(filter)
    }

    /**
     * 添加普通过滤器们
     * @param filterList
     */
    fun addFilters(filterList: List<BaseOrangeFilter>) {
        // An empty list changes nothing.
        if (filterList.isEmpty()) {
            return
        }
        filters.addAll(filterList)
    }

    /**
     * 获取orange配置
     * @param group
     * @param key
     * @param defaultValue
     */
    fun getConfig(group: String, key: String, defaultValue: String?): String? {
        // OrangeConfig supplies defaultValue when the key is absent, and the result is then passed
        // through BNN resolution like any stored value.
        val value = orangeConfig.getConfig(group, key, defaultValue)
        return resolveConfig(group, key, defaultValue, value)
    }

    /**
     * 获取自定义Orange配置，不做处理，直接返回value
     * @param group
     * @param defaultValue
     */
    fun getCustomConfig(group: String, defaultValue: String?): String? {
        // This skips resolveConfig, so BNN arrays come back as raw JSON text.
        return orangeConfig.getCustomConfig(group, defaultValue)
    }

    /**
     * 检查解析orange配置的返回值
     * @param group
     * @param key
     * @param defaultValue
     * @param value
     */
    fun resolveConfig(
        group: String,
        key: String,
        defaultValue: String?,
        value: String?,
    ): String? {
        // A null or empty value is returned as it is, not replaced by defaultValue.
        if (TextUtils.isEmpty(value)) {
            return value
        }
        try {
            // Text that is not a JSON array makes parseArray throw, so the catch below returns
            // plain values unchanged.
            val array = JSONObject.parseArray(value)
            if (!isBnnFormat(array)) {
                MilavanLog.d(TAG, "非BNN格式，直接返回配置信息：group ${group}key  $key   value  $value")
                return value
            }
            MilavanLog.d(TAG, "解析BNN格式的配置： group  $group  key  $key  value  $value")
            // The first element that passes wins. For example, with [{"bnn_config":"A",…failing
            // filters}, {"bnn_config":"B"}] the result is "B". Only the first element was checked
            // for BNN fields, so a later match carrying neither field yields null.
            for (i in 0 until array.size) {
                val jsonObject = array.getJSONObject(i)
                if (!matchFilter(jsonObject)) {
                    continue
                }
                // A configKey points to another key in the same group. That key's value is
                // returned without further resolution and is looked up twice, once for the log and
                // once to return.
                val configKey = jsonObject.getString(BNN_CONFIG_KEY)
                if (!TextUtils.isEmpty(configKey)) {
                    val finalConfig = orangeConfig.getConfig(group, configKey, defaultValue)
                    MilavanLog.d(TAG, "返回BNN解析结果 : configKey $configKey\nfinalConfig: $finalConfig")
                    return orangeConfig.getConfig(group, configKey, defaultValue)
                }
                val bnnConfig = jsonObject.getString(BNN_CONFIG)
                MilavanLog.d(TAG, "返回BNN解析结果:$bnnConfig")
                return bnnConfig
            }
            MilavanLog.d(TAG, "未解析到满足条件的配置，返回默认值；$defaultValue")
            // When no element passes, the result is defaultValue even though a raw value existed.
            return defaultValue
        } catch (e: Exception) {
            // This also catches failures inside the loop, such as a non-object element or a filter
            // that throws, and falls back to the raw value.
            MilavanLog.d(TAG, "非BNN格式，直接返回配置信息：group ${group}key  $key")
        }

        return value
    }

    /**
     * 判断某一条BNN配置是否满足条件
     * @param bnnJsonObject
     */
    fun matchFilter(bnnJsonObject: JSONObject): Boolean {
        // A FALSE from a special filter rejects the element and a TRUE accepts it without running
        // normal filters. Any other result moves on to the next special filter. Each filter's
        // matches may be called twice.
        if (specialFilters.size > 0) {
            specialFilters.forEach {
                if (it.matches(bnnJsonObject) == BaseOrangeFilter.RESULT_TYPE.FALSE) {
                    MilavanLog.d(TAG, "比对特殊过滤器：" + it.javaClass.simpleName + "  结果：false")
                    return false
                } else if (it.matches(bnnJsonObject) == BaseOrangeFilter.RESULT_TYPE.TRUE) {
                    MilavanLog.d(TAG, "比对特殊过滤器：" + it.javaClass.simpleName + "  结果：true")
                    return true
                }
            }
        }
        // With no normal filters, every element not already decided is accepted.
        if (filters.size == 0) {
            return true
        }
        // Any result other than FALSE counts as a pass.
        filters.forEach {
            if (it.matches(bnnJsonObject) == BaseOrangeFilter.RESULT_TYPE.FALSE) {
                MilavanLog.d(TAG, "比对过滤器：" + it.javaClass.simpleName + "  结果：false")
                return false
            } else {
                MilavanLog.d(TAG, "比对过滤器：" + it.javaClass.simpleName + "  结果：true")
            }
        }

        return true
    }

    // 第一条数据包含bnn_config或bnn_configKey字段时才是BNN格式
    private fun isBnnFormat(array: JSONArray?): Boolean {
        // A null or empty array is not BNN, so resolveConfig returns the raw value.
        if (array == null || array.size == 0) {
            return false
        }
        try {
            // A first element that is not a JSON object throws, and the exception is swallowed,
            // giving false.
            val jsonObject = array.getJSONObject(0)
            return jsonObject.containsKey(BNN_CONFIG) || jsonObject.containsKey(BNN_CONFIG_KEY)
        } catch (e: Exception) {
        }

        return false
    }

    /**
     * unregisterListener
     * @param namespaces
     */
    @Synchronized
    fun unregisterListener(namespaces: Array<String>) {
        if (namespaces.isNullOrEmpty()) {
            MilavanLog.e(CONFIG_IMPL_TAG, "unregisterListeners error as namespaces is null")
            return
        }
        // This removes every listener on these namespaces in OrangeConfig, but listenerMap keeps
        // its entries, so registerListener later ignores those same listeners.
        orangeConfig.unregisterListener(namespaces)
    }

    /**
     * removeListener
     * @param namespaces
     * @param listener
     */
    @Synchronized
    fun removeListener(namespaces: Array<String>, listener: CNBOrangeConfigListener) {
        if (namespaces.isNullOrEmpty()) {
            MilavanLog.e(CONFIG_IMPL_TAG, "unregisterListeners error as param is null")
            return
        }

        // The wrapper is taken out of the map and passed to OrangeConfig. An unknown listener only
        // logs.
        if (listenerMap[listener] != null) {
            orangeConfig.unregisterListener(namespaces, listenerMap.remove(listener)!!)
        } else {
            MilavanLog.e(CONFIG_IMPL_TAG, "unregisterListeners error as listener map is null")
        }
    }

    /**
     * Register a listener
     * @param namespaces
     * @param listener
     */
    fun addListener(namespaces: Array<String>, listener: CNBOrangeConfigListener) {
        // Registration through this method always forces.
        registerListener(namespaces, listener, true)
    }

    /**
     * registerListener
     * @param namespaces the list of namespaces
     * @param listener the callback
     * @param isForce passed on to OrangeConfig.registerListener
     */
    @Synchronized
    fun registerListener(
        namespaces: Array<String>,
        listener: CNBOrangeConfigListener?,
        isForce: Boolean,
    ) {
        if (listener == null) {
            MilavanLog.e(CONFIG_IMPL_TAG, "registerListener error as param null")
            return
        }
        // A listener already in the map is ignored, even when different namespaces are given.
        if (listenerMap[listener] != null) {
            return
        }
        // The wrapper only forwards the group name and arguments to the caller's listener.
        val l = OConfigListener { groupName, args ->
            listener?.onConfigUpdate(groupName, args)
        }
        orangeConfig.registerListener(namespaces, l, isForce)
        // The wrapper is stored only after OrangeConfig has accepted it, so a throwing
        // registration leaves no entry.
        listenerMap[listener] = l
    }

    companion object {

        private const val TAG = "OrangeFilterHelper"
        private const val CONFIG_IMPL_TAG = "OrangeConfigImpl"

        /**
         * These are the field names that mark an element as BNN and carry its result.
         */
        private const val BNN_CONFIG = "bnn_config"
        private const val BNN_CONFIG_KEY = "bnn_configKey"

        @JvmStatic
        fun getInstance(): CNBOrangeConfigHelper = SingletonHolder.getInstance()

        /** The single helper, as a property (its getter renamed on the JVM, beside getInstance()). */
        @get:JvmName("instanceProperty")
        val instance: CNBOrangeConfigHelper
            get() = getInstance()
    }

    /**
     * The holder is initialized by the JVM on first access, so the helper and its default filters
     * are built lazily on the first getInstance call.
     */
    private object SingletonHolder {
        private val instance = CNBOrangeConfigHelper()
        fun getInstance(): CNBOrangeConfigHelper = instance
    }
}
