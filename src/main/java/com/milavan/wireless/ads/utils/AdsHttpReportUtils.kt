/*
 * Records ad tracking events by keeping a request id and request timestamp per pit (or reward
 * slot) in two in-memory maps, and sending each event as a JSON report through SlsLogger. Callers
 * enter through report, sendReport, sendReportWithExt or buildRewardReportJson, which first create
 * or keep the request id according to the action name and then post a SendReportTask or
 * SendRewardReportTask to TaskManager. The tasks read requestIdMap and requestTsMap when they run,
 * not when they are posted, so an id written in between is the one reported. A pit needs an id
 * stored (for example by APP_INIT_REQUEST_ID or APP_GET_REQUEST) before its later actions, or
 * those reports carry no requestId. All state lives in the companion object and is shared
 * process-wide, including sendFlag, which links an APP_SEND_REQUEST for pit "600" to the next
 * APP_GET_REQUEST for it.
 */
package com.milavan.wireless.ads.utils

import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.velrinix.wrieless.advertisement.ui.util.UserAgentUtils
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.bean.AdsRewardVideoParamsBean
import com.milavan.wireless.ads.utils.sls.SlsLogger
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.OAIDUtils
import com.ut.device.UTDevice
import java.util.UUID

/*
* 广告埋点
* 备注: 基础字段(pitId,requestId,device等) 已经固化.
* actionName -- 埋点点位 通过枚举包装
* requestTs  -- 记录在内存缓存中
* ext -- 扩展埋点字段
* */
class AdsHttpReportUtils {

    /**
     * All fields are companion members, so every caller in the process shares one set of maps and
     * one sendFlag.
     */
    companion object {
        // Java callers reach the companion as INSTANCE
        @JvmField val INSTANCE = this


        // Callers reach the shared report state as reportTracker too.
        @JvmField val reportTracker = this

        private const val prodReportUrl = "https://ads.example/adMonitor/standard?e="
        private const val preReportUrl = "https://pre-ads.example/adMonitor/standard?e="
        private const val testReportUrl = "https://ads-test.example/adMonitor/standard?e="

        // 上报路径, 后接JSON内容
        private var reportPath = "/adMonitor/standard?e="

        private var mainPitType = "1"

        private var altPitType = "2"

        /**
         * report() always sends this value as pitType, whatever the caller's context.
         */
        private var pitTypeLoad = "1"

        private var pitTypeExpose = "2"

        //按pitId保存的requestId和requestTs
        private val requestIdMap = HashMap<String, String>()
        /**
         * Holds System.currentTimeMillis() as a decimal string; every code path writes it together
         * with requestIdMap under the same key, so both maps always hold the same keys.
         */
        private val requestTsMap = HashMap<String, String>()

        //realTimeBizCode、prefetchBizCode 上报时pitId替换为bizCode
        private var bizCode = "553"

        /**
         * Used as map keys; buildReport reports either of these two keys under pitId bizCode, e.g.
         * "553_prefetch" is sent as pitId "553" while its id is still looked up under
         * "553_prefetch".
         */
        private var realTimeBizCode = "553_real_time"

        private var prefetchBizCode = "553_prefetch"

        /**
         * Set true only by a successful APP_SEND_REQUEST for pit "600", and cleared by the next
         * APP_GET_REQUEST for "600", which then keeps the id that send created instead of making a
         * new one.
         */
        private var sendFlag = false

        private var sdkCodeA = "22"
        private var defaultDspId = "-99"
        private var sdkCodeB = "6"
        private var sdkCodeC = "126"
        private var noneCode = "-1"

        fun getMainPitType(): String {
            return mainPitType
        }

        fun getAltPitType(): String {
            return altPitType
        }

        fun getPitTypeLoad(): String {
            return pitTypeLoad
        }

        fun getPitTypeExpose(): String {
            return pitTypeExpose
        }

        fun getRequestIdMap(): HashMap<String, String> {
            return requestIdMap
        }

        fun getRequestTsMap(): HashMap<String, String> {
            return requestTsMap
        }

        fun getBizCode(): String {
            return bizCode
        }

        fun getRealTimeBizCode(): String {
            return realTimeBizCode
        }

        fun getPrefetchBizCode(): String {
            return prefetchBizCode
        }

        /**
         * These properties return the same map and keys as the getters above, so a change made
         * through one is seen through the other.
         */
        val clientReqIdMap: HashMap<String, String>
            get() = requestIdMap
        val prefetchReqIdKey: String
            get() = prefetchBizCode
        val realTimeReqIdKey: String
            get() = realTimeBizCode

        // requestIdMap keys of the splash requests, by the names the splash callers use
        fun getRequestKey(): String = bizCode

        /**
         * Returns the same key as getRequestKey.
         */
        fun getCurrentRequestKey(): String = bizCode

        fun getRealTimeRequestKey(): String = realTimeBizCode

        fun getPrefetchRequestKey(): String = prefetchBizCode

        /** A new request id. */
        fun getRequestId(): String = UUID.randomUUID().toString()

        /** The extra fields of a report the banner sends: none. */
        fun getReportExtra(): JSONObject? = null

        /**
         * Reports [actionName] for [pitId] under [requestId]: the id becomes the pit's current one
         * (APP_INIT_REQUEST_ID only records it, as in [sendReportWithExt]).
         */
        fun report(actionName: ActionName, pitId: String, requestId: String, ext: JSONObject?) {
            // Each call replaces the pit's id and timestamp with the caller's values before the
            // task is posted.
            requestIdMap[pitId] = requestId
            requestTsMap[pitId] = System.currentTimeMillis().toString()
            // The posted report always uses pitTypeLoad and defaultDspId, so the pitType passed by
            // callers elsewhere has no effect here and dspId is left out of the JSON.
            if (actionName != ActionName.APP_INIT_REQUEST_ID) {
                TaskManager.getInstance().postTask(SendReportTask(actionName, pitId, pitTypeLoad, defaultDspId, ext))
            }
        }


        fun getSendFlag(): Boolean {
            return sendFlag
        }

        fun setSendFlag(sendFlag: Boolean) {
            this.sendFlag = sendFlag
        }

        fun getSdkCodeA(): String {
            return sdkCodeA
        }

        fun getDefaultDspId(): String {
            return defaultDspId
        }

        fun getSdkCodeB(): String {
            return sdkCodeB
        }

        fun getSdkCodeC(): String {
            return sdkCodeC
        }

        fun getNoneCode(): String {
            return noneCode
        }

        fun sendReport(
            actionName: ActionName,
            pitId: String,
            pitType: String,
            dspId: String = defaultDspId
        ) {
            // Passes isSuccess = false, so an APP_SEND_REQUEST sent through this overload never
            // creates a new id for pit "600" or sets sendFlag.
            sendReportWithExt(actionName, pitId, pitType, false, dspId, null)
        }

        fun sendReport(
            actionName: ActionName,
            pitId: String,
            pitType: String,
            isSuccess: Boolean,
            dspId: String = defaultDspId
        ) {
            sendReportWithExt(actionName, pitId, pitType, isSuccess, dspId, null)
        }


        //激励视频埋点专用
        fun buildRewardReportJson(
            actionName: ActionName,
            data: AdsRewardVideoParamsBean, isPreloadRewardVideo: Boolean?
        ) {
            // The reward slot id is the key into both maps, playing the role pitId plays for other
            // reports.
            val androidSlotId = data.androidSlotId
            // Only an APP_INIT_REQUEST_ID with a non-empty slot id stores a new id and returns;
            // with an empty slot id the action is posted as a report like any other.
            if (TextUtils.equals(
                    actionName.name,
                    ActionName.APP_INIT_REQUEST_ID.name
                ) && !TextUtils.isEmpty(androidSlotId)
            ) {
                val cn_requestId = UUID.randomUUID().toString()
                requestIdMap[androidSlotId] = cn_requestId
                requestTsMap[androidSlotId] = System.currentTimeMillis().toString()
                return
            }

            TaskManager.getInstance().postTask(
                SendRewardReportTask(
                    actionName,
                    data,
                    isPreloadRewardVideo
                )
            )
        }

        /*
        * isSuccess 仅在APP_SEND_REQUEST中有效
        * */
        fun sendReportWithExt(
            actionName: ActionName,
            pitId: String,
            pitType: String,
            isSuccess: Boolean,
            dspId: String = defaultDspId,
            ext: JSONObject?
        ) {
            // Comparing enum names gives the same result as comparing the constants; the branch
            // decides only the id handling, and every branch except APP_INIT_REQUEST_ID still
            // posts the report at the end.
            if (TextUtils.equals(
                    actionName.name,
                    ActionName.APP_GET_REQUEST.name
                )
            ) {
                if (TextUtils.equals(pitId, "600")) {
                    // Both branches clear sendFlag: with the flag false a fresh id is made; with
                    // it true the id created by the successful APP_SEND_REQUEST is kept, so the
                    // get and the send share one id.
                    if (!sendFlag) {
                        val cn_requestId = UUID.randomUUID().toString()
                        requestIdMap["600"] = cn_requestId
                        requestTsMap["600"] = System.currentTimeMillis().toString()
                        setSendFlag(false)
                    } else {
                        setSendFlag(false)
                    }
                } else if (!TextUtils.equals(pitId, getRealTimeBizCode())) {
                    val cn_requestId = UUID.randomUUID().toString()
                    requestIdMap[pitId] = cn_requestId
                    requestTsMap[pitId] = System.currentTimeMillis().toString()
                }
            } else if (TextUtils.equals(
                    actionName.name,
                    ActionName.APP_SEND_REQUEST.name
                )
            ) {
                // A failed send, or a send for any other pit, keeps the pit's current id and only
                // posts the report.
                if (isSuccess && TextUtils.equals(
                        pitId,
                        "600"
                    )
                ) {
                    val cn_requestId = UUID.randomUUID().toString()
                    requestIdMap["600"] = cn_requestId
                    requestTsMap["600"] = System.currentTimeMillis().toString()
                    setSendFlag(true)
                }
            } else if (TextUtils.equals(
                    actionName.name,
                    ActionName.APP_INIT_REQUEST_ID.name
                )
            ) {
                val cn_requestId = UUID.randomUUID().toString()
                requestIdMap[pitId] = cn_requestId
                requestTsMap[pitId] = System.currentTimeMillis().toString()
                // Returning here means APP_INIT_REQUEST_ID only stores an id and never sends a
                // report.
                return
            } else if (TextUtils.equals(
                    actionName.name,
                    ActionName.APP_SEND_PRELOAD_REQUEST.name
                )
            ) {
                //全部生成唯一的requestId
                val cn_requestId = UUID.randomUUID().toString()
                requestIdMap[pitId] = cn_requestId
                requestTsMap[pitId] = System.currentTimeMillis().toString()
            }
            TaskManager.getInstance()
                .postTask(SendReportTask(actionName, pitId, pitType, dspId, ext))
        }

        class SendRewardReportTask(
            private val actionName: ActionName, private val bean: AdsRewardVideoParamsBean,
            private val isPreloadRewardVideo: Boolean?
        ) :
            Runnable {
            /**
             * Builds the JSON on the task's thread, then sends reportPath followed directly by the
             * JSON text after "e=".
             */
            override fun run() {
                buildRewardReport(actionName, bean, isPreloadRewardVideo)
                    .let {
                        if (!TextUtils.isEmpty(it)) {
                            val reportUrl = reportPath + it
                            SlsLogger.getInstance().report(reportUrl)
                        }
                    }
            }

            private fun buildRewardReport(
                actionName: ActionName,
                bean: AdsRewardVideoParamsBean,
                isPreloadRewardVideo: Boolean?
            ): String {
                // adPlaceId and adId are fixed values here, unlike SendReportTask, which takes
                // them from the caller's extra object.
                val externalPid = bean.androidSlotId
                val adPlaceId = bean.pid
                val dspId = bean.dspId
                val report = JSONObject()
                val appInfo = JSONObject()
                val deviceInfo = JSONObject()
                val userInfo = JSONObject()
                val extInfo = JSONObject()
                // Both entries are null when no id was stored for this slot; fastjson leaves null
                // values out of the output by default, so the keys are then absent.
                report["requestId"] = requestIdMap[externalPid]
                report["requestTs"] = requestTsMap[externalPid]
                report["actionName"] = actionName.name
                report["adPlaceId"] = "935"
                report["pid"] = adPlaceId
                report["dspId"] = dspId
                report["adId"] = "0"
                report["ts"] = System.currentTimeMillis().toString()
                // ===== appInfo =====
                appInfo["version"] = AppUtils.getAppVerName(ServiceLocator.getEnv2().application)
                appInfo["app"] = "exampleapp"
                report["appInfo"] = appInfo
                // ===== extInfo =====
                extInfo["externalPid"] = externalPid
                // Three states: null leaves the key out, true sends "1", false sends "0".
                if (isPreloadRewardVideo != null) {
                    extInfo["isPreloadRewardVideo"] = if (isPreloadRewardVideo) "1" else "0"
                }
                report["extInfo"] = extInfo
                // ===== deviceInfo =====
                deviceInfo["os"] = "Android"
                deviceInfo["osv"] = Build.VERSION.RELEASE
                deviceInfo["ua"] = UserAgentUtils.getUserAgent()
                deviceInfo["oaid"] = OAIDUtils.getOAID(
                    ServiceLocator
                        .getEnv2().application
                )
                deviceInfo["androidId"] = ServiceLocator.getDevice2().androidId
                deviceInfo["utdId"] =
                    UTDevice.getUtdid(ServiceLocator.getEnv2().application)
                report["deviceInfo"] = deviceInfo
                // ===== userInfo =====
                if (!TextUtils.isEmpty(ServiceLocator.getUser2().userId)) {
                    userInfo["cnUserId"] = ServiceLocator.getUser2().userId
                } else {
                    userInfo["cnUserId"] = ""
                }
                report["userInfo"] = userInfo
                return JSONObject.toJSONString(report)
            }
        }

        class SendReportTask(
            private val actionName: ActionName,
            private val pitId: String,
            private val pitType: String,
            private val dspId: String,
            private val extra: JSONObject?
        ) : Runnable {

            override fun run() {
                // buildReport always returns an object, so the emptiness check below passes for
                // every report.
                buildReport(actionName, pitId, pitType, dspId, extra).toJSONString().let {
                    if (!TextUtils.isEmpty(it)) {
                        val reportUrl = reportPath + it
                        SlsLogger.getInstance().report(reportUrl)
                    }
                }
            }

            private fun buildReport(
                actionName: ActionName,
                pitId: String,
                pitType: String,
                dspId: String = defaultDspId,
                extra: JSONObject? = null
            ): JSONObject {
                val report = JSONObject()
                val appInfo = JSONObject()
                val deviceInfo = JSONObject()
                val userInfo = JSONObject()
                val extInfo = extra
                // Looked up by the raw pitId, before any bizCode replacement below.
                report["requestId"] = requestIdMap[pitId]
                report["requestTs"] = requestTsMap[pitId]
                report["actionName"] = actionName.name
                // Example: pitId "553_real_time" is reported as pitId "553", while any other pitId
                // is reported as given.
                if (TextUtils.equals(
                        pitId,
                        getRealTimeBizCode()
                    ) || TextUtils.equals(pitId, getPrefetchBizCode())
                ) {
                    report["pitId"] = getBizCode()
                } else {
                    report["pitId"] = pitId
                }
                report["pitType"] = pitType
                report["ts"] = System.currentTimeMillis().toString()
                // ===== appInfo =====
                appInfo["version"] = AppUtils.getAppVerName(ServiceLocator.getEnv2().application)
                appInfo["app"] = "exampleapp"
                report["appInfo"] = appInfo
                // ===== deviceInfo =====
                deviceInfo["os"] = "Android"
                deviceInfo["osv"] = Build.VERSION.RELEASE
                deviceInfo["ua"] = UserAgentUtils.getUserAgent()
                deviceInfo["oaid"] = OAIDUtils.getOAID(
                    ServiceLocator
                        .getEnv2().application
                )
                deviceInfo["androidId"] = ServiceLocator.getDevice2().androidId
                deviceInfo["utdId"] =
                    UTDevice.getUtdid(ServiceLocator.getEnv2().application)
                report["deviceInfo"] = deviceInfo
                // ===== userInfo =====
                if (!TextUtils.isEmpty(ServiceLocator.getUser2().userId)) {
                    userInfo["cnUserId"] = ServiceLocator.getUser2().userId
                } else {
                    userInfo["cnUserId"] = ""
                }
                report["userInfo"] = userInfo
                // ===== 可选字段 =====
                if (!TextUtils.equals(dspId, defaultDspId)) {
                    report["dspId"] = dspId
                }
                //外部埋点
                if (extInfo != null && extInfo.containsKey("adPlaceId")) {
                    report["adPlaceId"] = extInfo.getString("adPlaceId")
                    extInfo.remove("adPlaceId")
                }
                if (extInfo != null && extInfo.containsKey("pid")) {
                    report["pid"] = extInfo.getString("pid")
                    extInfo.remove("pid")
                }
                if (extInfo != null && extInfo.containsKey("adId")) {
                    report["adId"] = extInfo.getString("adId")
                    extInfo.remove("adId")
                }
                // Whatever keys remain go under extInfo; a null extra adds no extInfo key, and an
                // extra holding only the three moved keys adds an empty object.
                if (extInfo != null) {
                    report["extInfo"] = extInfo
                }
                return report
            }
        }
    }


    /**
     * The constant's name is sent as the actionName string, so renaming a constant changes the
     * reported value; APP_GET_REQUEST, APP_SEND_REQUEST, APP_INIT_REQUEST_ID and
     * APP_SEND_PRELOAD_REQUEST also choose how the request id is handled.
     */
    enum class ActionName {
        HALF_SPLASH_SCREEN_75,

        APP_GET_REQUEST,

        APP_SEND_REQUEST,

        GET_AD_SUCCESS,

        APP_SEND_PRELOAD_REQUEST,

        FINISH_LOAD,

        EXPOSURE,

        EXPOSURE_FAIL,

        //SDK请求失败
        REQUEST_SDK_FAIL,

        CLICK,

        SKIP,

        DISMISS,

        FINISH,

        /**
         * Through report and sendReportWithExt this action only records an id and sends nothing;
         * through buildRewardReportJson that holds only when the slot id is non-empty.
         */
        APP_INIT_REQUEST_ID,

        REQUEST_SDK,

        //SDK请求成功
        REQUEST_SDK_SUCCESS,

        GET_AD_TIMEOUT,

        SPLASH_VIDEO_REAL_PLAY,

        DISPLAY_IMP_CALL_BACK,

        CACHE_AD_DATA_SUCCESS,

        //奖励
        REWARD,

        READY_EXPOSURE,

        LAUNCH_BY_URL_SCHEME,

        REMOVE_CACHE_AD_BY_CLOSE_SHAKE,

        REMOVE_CACHE_AD_BY_ELDER_MODE,

        //获取缓存的广告上报
        GET_CACHE_AD_SUCCESS,

        //尝试通过deeplink打开对应app
        TRY_DEEP_LINK,

        //打开失败
        LAUNCH_FAIL,

        KGB_THIRD_CLICK
    }
}
