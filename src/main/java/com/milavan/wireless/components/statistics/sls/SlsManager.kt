/*
 * Sends analytics records to an Aliyun Log Service producer once a temporary access token has been
 * fetched, and caches records that could not be queued so they can be retried. init reads a remote
 * on/off switch, registers for login events and requests a token. The token callback builds the
 * producer the first time and only resets its credentials afterwards, then schedules the next
 * refresh on the main looper. trackEvent and trackEventSimple build a flat string map, pass it to
 * realTrack, and save it to the local cache when it is not accepted. After the first successful
 * send, a single-thread scheduler re-sends cached records every 60 seconds.
 */
package com.milavan.wireless.components.statistics.sls

import android.os.Handler
import android.os.Looper

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerResult
import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.eventbus.event.LoginSuccessEvent
import com.milavan.wireless.components.nativelib.module.SoModuleAliyunLog
import com.milavan.wireless.components.statistics.sls.bean.ExtendBean
import com.milavan.wireless.components.statistics.sls.constant.BizCode
import com.milavan.wireless.components.statistics.sls.constant.ErrorCode
import com.milavan.wireless.components.statistics.sls.constant.PayloadType
import com.milavan.wireless.components.statistics.sls.db.SlsLogCacheHelper
import com.milavan.wireless.components.statistics.sls.db.SlsLogDbBean
import com.milavan.wireless.components.statistics.sls.mtop.SlsTokenData
import com.milavan.wireless.utils.RuntimeUtils
import com.taobao.orange.OrangeConfig

import de.greenrobot.event.EventBus

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.LazyThreadSafetyMode

class SlsManager {

    /**
     * Created on first use in scheduleRefresh; refreshTask is posted to it, so token refreshes run
     * on the main thread.
     */
    private var handler: Handler? = null

    /**
     * Stays true until init reads the remote switch, so records tracked before init still reach
     * the cache. Once it is false, realTrack rejects everything and failed records are not cached.
     */
    private var slsOpen = true

    /**
     * Kept after creation so a token refresh can reset credentials in place; it is set back to
     * null when producer creation throws, which makes the next refresh rebuild it.
     */
    private var logConfig: LogProducerConfig? = null

    private var logClient: LogProducerClient? = null

    private var tokenApi: SlsTokenApi? = null

    /**
     * Runs only the cache drain started by scheduleDbUpload.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Becomes true only after the producer client has been built. It stops init from requesting a
     * second initial token and makes realTrack refuse records until then.
     */
    private val hasInit = AtomicBoolean(false)

    /**
     * Writes and the copy into each record lock on this map itself; its entries are merged into
     * every record.
     */
    private val commonParams = HashMap<String, String>()

    // set after the first successful send; starts the periodic upload of cached logs
    private val logSent = AtomicBoolean(false)

    /**
     * Passed to the remote config as the fallback, so a missing key leaves the switch on.
     */
    private val defaultOpenSls = true

    fun init() {
        val appInstance = MilavanApplication.getInstance()
        if (SoModuleAliyunLog.isPrepared(appInstance)) {
            val orangeConfig = OrangeConfig.getInstance().getConfig("common", "open_sls", defaultOpenSls.toString())
            // A null config counts as off; toBoolean gives true only for "true" in any letter
            // case.
            slsOpen = orangeConfig?.toBoolean() ?: false
            if (!slsOpen) {
                MilavanLog.i(TAG, "orange not open ,ignore sls function")
                return
            }
            // Registration happens before the token request, so a user who is not yet logged in
            // can still finish init later through onEvent.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            if (hasInit.get()) {
                return
            }
            requestToken()
        }
    }


    /**
     * With initial true a token creates the producer; with false it refreshes the existing one.
     * Nothing happens while logged out. A null token schedules no further refresh, so the refresh
     * chain stops until the next login event.
     */
    private fun requestToken(initial: Boolean = true) {
        if (tokenApi == null) {
            tokenApi = SlsTokenApi()
        }
        if (RuntimeUtils.isLogin()) {
            tokenApi?.requestToken(object : SlsTokenApi.OnResultListener {
                override fun onResult(data: SlsTokenData?) {
                    if (null != data) {
                        scheduleRefresh()
                        MilavanLog.d(TAG, "get sls token info :${data.accessKeyId}")
                        if (initial) {
                            createLogProducer(data)
                        } else {
                            refreshAccessToken(data)
                        }
                    }
                }


            })
        }
    }

    /**
     * The delay is in milliseconds; the default 1,500,000 is 25 minutes.
     */
    private fun scheduleRefresh() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        var interval: Long
        try {
            val orangeConfig = OrangeConfig.getInstance().getConfig("common", "refresh_sls_token_config_key", 1500000.toString())
            // A non-numeric value throws NumberFormatException and falls back to the default;
            // "1500000" passes through unchanged.
            interval = orangeConfig.toLong().toInt().toLong()
        } catch (e: Exception) {
            MilavanLog.d(TAG, "parse orange config error:${e.message}")
            interval = 1500000L
        }
        // Removing first keeps at most one pending refresh, even though every successful token
        // response reschedules.
        handler?.removeCallbacks(refreshTask)
        handler?.postDelayed(refreshTask, interval)
    }

    /**
     * Calls requestToken with false so the current config only gets new credentials.
     */
    private val refreshTask = Runnable {
        MilavanLog.i(TAG, "it is time to refresh token !")
        requestToken(false)
    }

    /**
     * 添加公参
     * @param key String
     * @param value String
     * @return Boolean
     */
    fun addCommonParam(key: String, value: String): Boolean {
        // A duplicate key is rejected without overwriting, so changing a value needs
        // removeCommonParam first.
        try {
            if (commonParams.containsKey(key)) {
                MilavanLog.e(TAG, "add param error:same key exist:$key")
                return false
            }
            synchronized(commonParams) { commonParams[key] = value }
            return true
        } catch (e: Exception) {
            MilavanLog.e(TAG, "add common error:${e.message}")
            return false
        }
    }

    /**
     * 添加公参
     * @param map HashMap<String, String>
     * @return Boolean
     */
    fun addCommonParams(map: HashMap<String, String>): Boolean {
        try {
            // All or nothing: if any key already exists, none of the map is added; an empty map
            // returns true.
            for (entry in map) {
                if (commonParams.containsKey(entry.key)) {
                    MilavanLog.e(TAG, "add params error:same key exist:${entry.key}")
                    return false
                }
            }
            synchronized(commonParams) { commonParams.putAll(map) }
            return true
        } catch (e: Exception) {
            MilavanLog.e(TAG, "add params error:${e.message}")
            return false
        }
    }

    /**
     * 删除公参
     * @param key String
     */
    fun removeCommonParam(key: String) {
        try {
            synchronized(commonParams) { commonParams.remove(key) }
        } catch (e: Exception) {
            MilavanLog.e(TAG, "remove param error:${e.message}")
        }
    }

    /**
     * A null config means an earlier creation failed, so a fresh producer is built from this
     * token.
     */
    private fun refreshAccessToken(data: SlsTokenData) {
        if (null != logConfig) {
            MilavanLog.i(TAG, "refresh access token ")
            logConfig?.resetSecurityToken(data.accessKeyId, data.accessKeySecret, data.securityToken)
        } else {
            MilavanLog.i(TAG, "log config is null ,refresh it !")
            createLogProducer(data)
        }
    }


    /**
     * Delivered by EventBus after registration in init. Before init completes it runs the full
     * init, which now passes the login check; after that it only fetches fresh credentials.
     */
    fun onEvent(event: LoginSuccessEvent) {
        if (!hasInit.get()) {
            init()
        } else {
            requestToken(false)
        }
    }

    private fun createLogProducer(data: SlsTokenData) {
        try {
            MilavanLog.d(TAG, "token result :${data.accessKeyId}")
            // Endpoint, project and logstore are fixed here; only the token fields come from the
            // response.
            logConfig = LogProducerConfig("cn-zhangjiakou.log.aliyuncs.com", "example-app-logs", "app-logstore",
                data.accessKeyId, data.accessKeySecret, data.securityToken)
            logConfig?.let {
                // Batching limits: 2 MiB or 1024 records per packet, a packet timeout of 3000, a
                // 64 MiB buffer cap and three send threads.
                it.setPacketLogBytes(1024 * 1024 * 2)
                it.setPacketLogCount(1024)
                it.setPacketTimeout(3000)
                it.setMaxBufferLimit(64 * 1024 * 1024)
                it.setSendThreadCount(3)
                logClient = LogProducerClient(it) { resultCode, reqId, errorMessage, logBytes, compressedBytes ->
                    MilavanLog.d(TAG, "resultCode:$resultCode,reqId:$reqId,errorMessage:$errorMessage,logBytes:$logBytes,compressedBytes:$compressedBytes")
                    // compareAndSet lets only the first successful result (code 0) start the cache
                    // drain, so scheduleDbUpload runs at most once per manager.
                    if (resultCode == 0 && logSent.compareAndSet(false, true)) {
                        scheduleDbUpload()
                    }
                }

                // Set only after the client exists, so realTrack never sees hasInit true without a
                // producer having been built.
                hasInit.set(true)
            }
        } catch (e: Exception) {
            // Resetting the flag lets a later login event run init again.
            hasInit.set(false)
            logConfig = null
            MilavanLog.e(TAG, "error:${e.message},init failed ,init again later")
        }
    }

    private fun scheduleDbUpload() {
        // First run is immediate (delay 0), then every 60 seconds on the scheduler thread.
        scheduler.scheduleAtFixedRate({
            MilavanLog.d(TAG, "start to upload db data")
            uploadCachedLogs()
        }, 0, 60, TimeUnit.SECONDS)
    }

    private fun uploadCachedLogs() {
        SlsLogCacheHelper.apply {
            instance.query(object : SlsLogCacheHelper.QueryResult {
                // Invoked per cached record. The stored content is the JSON form of a saved params
                // map and is re-sent without the immediate-send flag; the return value reports
                // whether the producer accepted it.
                override fun onQuery(result: SlsLogDbBean?): Boolean {
                    if (result == null) {
                        return false
                    }
                    var trackSuccess = false
                    try {
                        val type = object : TypeReference<Map<String, String>>() {}
                        val params = JSON.parseObject(result.content, type)
                        trackSuccess = realTrack(params, false)
                    } catch (e: Exception) {
                        MilavanLog.e(TAG, "upload  failed ${e.message}")
                    }
                    return trackSuccess
                }

            })
        }
    }


    /**
     * 参数模式
     * @param params Map<String, String>?
     * @param bizCode Int?
     * @param payloadType Int
     * @param traceId String
     * @param errorCode Int?
     * @param errorMsg String?
     * @param transmit Boolean
     */
    fun trackEvent(params: Map<String, String>?, bizCode: Int? = BizCode.DEFAULT_BIZ_CODE.code, payloadType: Int = PayloadType.NONE_TYPE.getType(),
                   traceId: String = "", errorCode: Int? = ErrorCode.COMMON_SUCCESS.code,
                   errorMsg: String? = "", transmit: Boolean = false) {
        // Caller params are wrapped as JSON inside "extend" together with payloadType. The four
        // fields below are set last, so they override same-named common params; a null bizCode
        // becomes the string "null".
        val paramsMap = buildTrackParams(payloadType, params)
        paramsMap["bizCode"] = bizCode.toString()
        paramsMap["errorCode"] = errorCode.toString()
        paramsMap["errorMsg"] = errorMsg ?: ""
        paramsMap["traceId"] = traceId
        if (!realTrack(paramsMap, transmit)) {
            MilavanLog.d(TAG, "not track success ,record it")
            if (slsOpen) {
                SlsLogCacheHelper.instance.save(paramsMap)
            } else {
                MilavanLog.d(TAG, "not open sls function")
            }
        }
    }


    /**
     * 简单模式
     * @param params Map<String, String>?
     * @param bizCode Int?
     * @param traceId String
     * @param errorCode Int?
     * @param errorMsg String?
     * @param transmit Boolean
     */
    fun trackEventSimple(params: Map<String, String>?, bizCode: Int? = BizCode.DEFAULT_BIZ_CODE.code,
                         traceId: String = "", errorCode: Int? = ErrorCode.COMMON_SUCCESS.code,
                         errorMsg: String? = "", transmit: Boolean = false) {
        // Unlike trackEvent, caller params sit at top level and are merged after the common
        // params, so they override both the base fields and common params; the four fields below
        // still override everything.
        val paramsMap = buildCommonParams(params)
        paramsMap["bizCode"] = bizCode.toString()
        paramsMap["errorCode"] = errorCode.toString()
        paramsMap["errorMsg"] = errorMsg ?: ""
        paramsMap["traceId"] = traceId
        if (!realTrack(paramsMap, transmit)) {
            MilavanLog.d(TAG, "not track success ,record it")
            if (slsOpen) {
                SlsLogCacheHelper.instance.save(paramsMap)
            } else {
                MilavanLog.d(TAG, "not open sls function")
            }
        }
    }


    /**
     * Synchronized because calls come from caller threads and from the scheduler's drain thread.
     */
    @Synchronized
    private fun realTrack(params: Map<String, String>, transmit: Boolean = false): Boolean {
        try {
            if (!slsOpen) {
                MilavanLog.i(TAG, "not open sls function")
                return false
            }
            if (!hasInit.get()) {
                MilavanLog.d(TAG, "not init success ,ignore")
                return false
            }
            logClient?.let {
                val slsLog = Log()
                slsLog.content.putAll(params)
                MilavanLog.d(TAG, "content:${JSON.toJSONString(slsLog.content, true)}")
                // transmit is passed as 1 or 0 in addLog's second argument; only LOG_PRODUCER_OK
                // counts as accepted.
                val result = it.addLog(slsLog, if (transmit) 1 else 0)
                MilavanLog.d(TAG, "add log result $result")
                return result == LogProducerResult.LOG_PRODUCER_OK
            }
            return true
        } catch (e: Exception) {
            MilavanLog.e(TAG, "error when realTrack :${e.message}")
            return false
        }
    }


    /**
     * Common params are merged after the base fields, so a common param named "userId", for
     * example, replaces the generated value. Null params become the JSON text "{}".
     */
    private fun buildTrackParams(payloadType: Int, params: Map<String, String>?): HashMap<String, String> {
        val paramsMap = hashMapOf<String, String>()
        paramsMap["appkey"] = SlsCommonGenerate.getAppKey() ?: ""
        paramsMap["appVer"] = SlsCommonGenerate.getAppVersion() ?: ""
        paramsMap["deviceId"] = SlsCommonGenerate.getDeviceID() ?: ""
        paramsMap["userId"] = SlsCommonGenerate.getUserId() ?: ""
        // ttime is the build time in epoch milliseconds, so a record re-sent from the cache keeps
        // its original timestamp.
        paramsMap["ttime"] = System.currentTimeMillis().toString()
        paramsMap["logVersion"] = "1"
        val contentStr = JSON.toJSONString(params ?: HashMap<String, String>())
        val extendStr = JSON.toJSONString(ExtendBean(payloadType, contentStr))
        paramsMap["extend"] = extendStr
        synchronized(commonParams) { paramsMap.putAll(commonParams) }
        return paramsMap
    }


    private fun buildCommonParams(params: Map<String, String>?): HashMap<String, String> {
        val paramsMap = hashMapOf<String, String>()
        paramsMap["appkey"] = SlsCommonGenerate.getAppKey() ?: ""
        paramsMap["appVer"] = SlsCommonGenerate.getAppVersion() ?: ""
        paramsMap["deviceId"] = SlsCommonGenerate.getDeviceID() ?: ""
        paramsMap["userId"] = SlsCommonGenerate.getUserId() ?: ""
        paramsMap["ttime"] = System.currentTimeMillis().toString()
        paramsMap["logVersion"] = "1"
        synchronized(commonParams) { paramsMap.putAll(commonParams) }
        params?.let {
            paramsMap.putAll(it)
        }
        return paramsMap
    }

    /**
     * Unregisters first so a login event cannot restart work. shutdownNow is final for this
     * executor, and the singleton keeps using the same scheduler.
     */
    fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        handler?.removeCallbacks(refreshTask)
        scheduler.shutdownNow()
        logClient?.destroyLogProducer()
        SlsLogCacheHelper.instance.destroy()
    }


    companion object {

        private const val TAG = "SlsManager"

        /**
         * One lazily created instance per process; creation is synchronized so concurrent first
         * callers share it.
         */
        val instance: SlsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SlsManager() }
    }


}
