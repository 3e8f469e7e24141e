/*
 * Decides per scene whether an ad slot request should be sent, using a "type" value from the
 * ad_cost config group. Type 0 allows one request per process, tracked in memory. A positive type
 * is a minimum interval in milliseconds, tracked in a JSON map saved to shared preferences. Any
 * other value, or a missing entry, always allows the request. Callers check shouldRequest before
 * requesting and call recordRequest afterwards, and each call reads the config again.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.SharedPreUtils
import unnamed.BaseConfigContentHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * 描述：广告位请求判断
 * Type : (-1 每次都请求,0 不重复请求,n 代表时间间隔)
 */
object AdsMshowRequestStrategy: BaseConfigContentHelper() {

    private const val TAG = "AdsMshowRequestStrategy"
    private const val GROUP_NAME = "ad_cost"
    private const val CONFIG_KEY = "ads_mshow_config"

    private const val SP_FILE_NAME = "scene_t_config"
    private const val SP_KEY = "scene_t_config_key"
    /**
     * 默认每次都重新请求
     */
    private const val DEFAULT_CACHE_TYPE = -1L

    /**
     * Last request time per scene for type 0. It is lost on process restart, so such scenes may
     * request again after a restart.
     */
    private val memoryRequestTimes = ConcurrentHashMap<String,Long>()

    /**
     * Last request times for positive types, keyed by scene id. The same object serves as the lock
     * for its own writes and the save that follows.
     */
    private lateinit var persistedRequestTimes:JSONObject

    init {
        // Loaded once when the object is first used; the "{}" default yields an empty map.
        val spContent = SharedPreUtils.getInstanceV2(SP_FILE_NAME).getStringStorage(SP_KEY,"{}")
        MilavanLog.i(TAG, "init spContent = $spContent")
        // 解析失败时使用空配置
        persistedRequestTimes = try {
            val parsed: JSONObject = JSONObject.parseObject(spContent)
            parsed
        } catch (e: Throwable) {
            JSONObject()
        }
    }

    /**
     * 记录最新的请求时间
     */
    fun recordRequest(sceneId: String){
        recordRequestTime(sceneId)
    }

    /**
     * 是否减免请求的判断逻辑
     */
    fun shouldRequest(sceneId: String):Boolean{
        return checkShouldRequest(sceneId)
    }

    override fun fetchConfigContent(): String {
        if (AppUtils.isDebug()) {
        } else {
        }
        return "";
    }

    private fun checkShouldRequest(sceneId: String): Boolean {
        var checkResult = true
        val cacheType = getCacheType(sceneId)
        if (cacheType == 0L) {
            // Only presence is checked, not the stored time, so a recorded scene stays blocked
            // until clearRecords.
            checkResult = !memoryRequestTimes.containsKey(sceneId)
            MilavanLog.i(TAG, "checkShouldReq sceneId = $sceneId, cacheType="+ cacheType + ", checkResult = "+checkResult)
        } else if (cacheType > 0) {
            val sceneCache = persistedRequestTimes.getLongValue(sceneId)
            val duration = System.currentTimeMillis() - sceneCache
            // Example: type 60000 recorded 30000 ms ago gives duration 30000, so the result is
            // false. A negative duration, as after a clock change, allows the request. An
            // unrecorded scene reads 0, so duration equals the current time and the request
            // passes.
            checkResult = duration > cacheType || duration < 0
            MilavanLog.i(TAG, "checkShouldReq sceneId = $sceneId, duration = $duration, cacheType = $cacheType, checkResult = $checkResult")
        } else {
            MilavanLog.i(TAG, "checkShouldReq sceneId = $sceneId, cacheType = $cacheType, checkResult = true")
        }

        return checkResult
    }

    private fun recordRequestTime(sceneId: String) {
        val cacheType = getCacheType(sceneId)
        if (cacheType == 0L) {
            memoryRequestTimes[sceneId] = System.currentTimeMillis()
        } else if (cacheType in 1..Long.MAX_VALUE ) {
            synchronized(persistedRequestTimes) {
                // The whole map is rewritten on each record so the saved copy matches memory.
                persistedRequestTimes[sceneId] = System.currentTimeMillis()
                SharedPreUtils.getInstanceV2(SP_FILE_NAME).saveStorage(SP_KEY,persistedRequestTimes.toJSONString())
            }
        }
    }

    private fun getCacheType(sceneId:String):Long{
        val sceneConfig = getConfigContent().getJSONObject(sceneId)
        // A scene missing from the config or lacking "type" gets -1, which means it is always
        // requested.
        val cacheType = if(sceneConfig == null || !sceneConfig.containsKey("type")) DEFAULT_CACHE_TYPE else sceneConfig.getLongValue("type")
        return cacheType
    }

    /**
     * Empties both stores and saves the empty map, so every scene passes its next check.
     */
    fun clearRecords(){
        memoryRequestTimes.clear()
        synchronized(persistedRequestTimes) {
            persistedRequestTimes.clear()
            SharedPreUtils.getInstanceV2(SP_FILE_NAME).saveStorage(SP_KEY,persistedRequestTimes.toJSONString())
        }
    }

    private fun getConfigContent():JSONObject{
        // Delegates to the base helper with the fixed key, and is called again on each cache-type
        // lookup.
        val configContent = getConfigContent(CONFIG_KEY)
        MilavanLog.d(TAG, "getConfigContent content = " + configContent)
        return configContent
    }

    override fun getGroupName(): String {
        return GROUP_NAME
    }
}
