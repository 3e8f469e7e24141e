package com.milavan.wireless.mtop.combine.config

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper

/**
 * A combiner's settings, read from its orange group: "enable", "apiList" (a JSON array of
 * {"apiName","needCache","params":[{...}]}, the fields of ApiConfigEntity), "maxCombineCount", "combineTimeout" (ms a task waits for others),
 * "combineApi" (the combined API's name), "combineApiTimeout" (ms) and "extraCombineApis".
 */
abstract class BaseCombineConfig {

    private var apiConfigs: List<JSONObject>? = null

    private val loadedApiList: MutableList<String?> = mutableListOf()

    abstract fun getLogTag(): String

    abstract fun getGroupName(): String

    abstract fun getApiList(): MutableList<String?>

    val instance: BaseCombineConfig
        get() = this

    fun getConfig(key: String, defaultValue: String): String {
        return OrangeConfigCacheHelper.getInstance().getConfig(getGroupName(), key, defaultValue) ?: defaultValue
    }

    fun getConfigString(key: String, defaultValue: String): String = getConfig(key, defaultValue)

    @Synchronized
    private fun getApiConfigs(): List<JSONObject> {
        if (apiConfigs == null) {
            apiConfigs = try {
                JSON.parseArray(getConfig("apiList", "[]"), JSONObject::class.java) ?: emptyList()
            } catch (t: Throwable) {
                emptyList()
            }
            apiConfigs!!.forEach { loadedApiList.add(it.getString("apiName")) }
        }
        return apiConfigs!!
    }

    fun getLoadedApiList(): MutableList<String?> {
        getApiConfigs()
        return loadedApiList
    }

    fun isCombineEnable(): Boolean = "true" == getConfig("enable", "false").trim().lowercase()

    fun isCombineEnabled(): Boolean = isCombineEnable()

    fun isEnabled(): Boolean = isCombineEnable()

    fun isApiEnabled(apiName: String?): Boolean = !apiName.isNullOrEmpty() && getApiList().contains(apiName)

    fun isAllowed(apiName: String?): Boolean = isApiEnabled(apiName)

    fun isCacheEnable(apiName: String?): Boolean = getApiConfigs().any { it.getString("apiName") == apiName && it.getBooleanValue("needCache") }

    /**
     * Listed, and when the API's entry gives params, the request carries every value of one of them.
     */
    fun isHitWhiteList(apiName: String?, paramMap: Map<String, Any>): Boolean {
        if (!isApiEnabled(apiName)) {
            return false
        }
        val params = getApiConfigs().firstOrNull { it.getString("apiName") == apiName }?.getJSONArray("params")
        if (params.isNullOrEmpty()) {
            return true
        }
        return params.any { p -> (p as? JSONObject)?.all { (k, v) -> paramMap[k]?.toString() == v?.toString() } ?: false }
    }

    fun maxCombineCount(): Int = getConfig("maxCombineCount", "5").toIntOrNull() ?: 5

    fun combineTimeout(): Long = getConfig("combineTimeout", "100").toLongOrNull() ?: 100L

    fun combineApiName(): String = getConfig("combineApi", "")

    /** The combined request's timeout, ms. */
    fun combineApi(): Long = getConfig("combineApiTimeout", "500").toLongOrNull() ?: 500L

    fun extraCombineApis(): List<String> = getConfig("extraCombineApis", "").split(",").filter { it.isNotBlank() }
}
