/*
 * Watches the responses of selected network requests and reports pickup operations that failed.
 * doAfter runs after each request and only looks at responses whose lowercased API name is in a
 * whitelist. handleResponse treats a response that is not API-success, or has no data, as a
 * failure right away. Otherwise checkApiResult applies the success rule for that API.
 * postOperationFailed then posts a delayed bus event, records a tracking click and writes a log
 * line.
 */
package com.milavan.wireless.pickup.actions

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.event.EventMessage
import de.greenrobot.event.EventBus
import mtopsdk.framework.domain.MtopContext
import mtopsdk.framework.filter.IAfterFilter
import mtopsdk.mtop.domain.MtopResponse
import org.json.JSONObject
import unnamed.StatisticsTracker
import java.util.Locale

/**
 * 取件相关网络请求监控。
 */
class PickUpMtopMonitor : IAfterFilter {
    companion object {
        private const val TAG = "PickUpMtopMonitor"
    }

    /**
     * 监控白名单，配置中心动态下发，格式如：
     * - mtop.milavan.nbpickup.identitycode.get.cn
     * - mtop.milavan.nbpickup.native.pickup.package.confirm.cn
     */
    private val mtopWhiteList: Set<String> by lazy {
        // Runs once, on the first whitelist lookup. Any non-null config list replaces the
        // defaults, so an empty list turns monitoring off.
        try {
            val whiteList =
                ServiceLocator.getConfig().getListFromJson(
                    "js_pickup_configuration",
                    "pickup_operation_request_whitelist",
                    String::class.java
                )
            if (whiteList != null) {
                return@lazy whiteList.toSet()
            }
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(
                t,
                "com/milavan/wireless/pickup/actions/PickUpMtopMonitor\$mtopWhiteList\$2",
                "",
                "invoke",
                0
            )
            ServiceLocator.getLog().w(TAG, "get pickup_operation_request_whitelist error")
        }

        // These defaults are used when the config is null or the read threw. They are matched
        // against lowercased API names, so every entry must be lowercase.
        setOf(
            "mtop.milavan.nbpickup.native.pickup.package.confirm.cn",
            "mtop.milavan.nbpickup.light.bar.turn.on.cn",
            "mtop.milavan.nbpickup.light.bar.scan.upload.cn",
            "mtop.milavan.nbpickup.light.bar.scan.turn.cn",
            "mtop.milavan.nbpickup.hour.open.door.cn",
            "mtop.milavan.nbpickup.identitycode.get.cn",
            "mtop.milavan.nbpickup.submit.pickup.job.cn",
        )
    }

    override fun doAfter(mtopContext: MtopContext?): String {
        val mtopRequest = mtopContext?.mtopRequest
        val mtopResponse = mtopContext?.mtopResponse

        if (mtopRequest != null && mtopResponse != null) {
            // The name is lowercased so it matches the whitelist whatever its casing in the
            // request. A null name skips monitoring.
            val apiName = mtopRequest.apiName?.lowercase(Locale.getDefault())

            if (apiName != null && mtopWhiteList.contains(apiName)) {
                ServiceLocator.getLog().i(TAG, "do monitor: $apiName")
                handleResponse(apiName, mtopResponse)
            }
        }
        // This is returned on every path, so the monitor never stops the rest of the filter chain.
        return "CONTINUE"
    }

    private fun handleResponse(apiName: String, mtopResponse: MtopResponse) {
        val dataJsonObject = mtopResponse.dataJsonObject
        // A failed call, or a successful one without JSON data, is reported with the transport
        // retCode and retMsg. A null value becomes an empty string.
        if (mtopResponse.isApiSuccess && dataJsonObject != null) {
            // Only payload parsing is guarded here. If it throws, the error is logged and no
            // failure event is posted.
            try {
                checkApiResult(apiName, dataJsonObject)
            } catch (t: Throwable) {
                TryCatchExceptionHandler.process(
                    t,
                    "com/milavan/wireless/pickup/actions/PickUpMtopMonitor",
                    "",
                    "doPickUpMonitor",
                    0
                )
                ServiceLocator.getLog().w(TAG, "doMonitorOnSuccess error:" + t.message)
            }
        } else {
            postOperationFailed(apiName, mtopResponse.retCode ?: "", mtopResponse.retMsg ?: "")
        }
    }

    private fun checkApiResult(apiName: String, json: JSONObject) {
        // The default is success, so a whitelisted API that matches no branch below never reports
        // a failure.
        var success = true
        var errorCode = ""
        var errorMsg = ""

        // The door-open result sits in a nested model. If the model is missing, success is false
        // and the code and message are empty.
        if (apiName == "mtop.milavan.nbpickup.hour.open.door.cn") {
            val model = json.optJSONObject("model")
            errorCode = model?.optString("msgCode") ?: ""
            errorMsg = model?.optString("resultTips") ?: ""
            success = model?.optBoolean("success") ?: false
        } else if (
            apiName == "mtop.milavan.nbpickup.light.bar.scan.turn.cn"
            || apiName == "mtop.milavan.nbpickup.light.bar.turn.on.cn"
            || apiName == "mtop.milavan.nbpickup.light.bar.scan.upload.cn"
        ) {
            // Any non-empty errorCode counts as a failure. errorMsg stays empty for these light
            // bar APIs.
            errorCode = json.optString("errorCode") ?: ""
            success = errorCode.isEmpty()
        } else if (apiName == "mtop.milavan.nbpickup.native.pickup.package.confirm.cn") {
            // Only resultType "1" is success. For example, "0" is reported as error code "0".
            errorCode = json.optString("resultType") ?: ""
            success = errorCode == "1"
        } else if (apiName == "mtop.milavan.nbpickup.identitycode.get.cn") {
            // Success here only means that a model object is present, so a failure carries no code
            // or message.
            success = json.optJSONObject("model") != null
        } else if (apiName == "mtop.milavan.nbpickup.submit.pickup.job.cn") {
            // optBoolean returns false when the value is missing or not a boolean, so such a
            // response is reported as a failure.
            success = json.optBoolean("model")
        }

        if (!success) {
            postOperationFailed(apiName, errorCode, errorMsg)
        }
    }

    /** 发送取件操作失败事件 */
    private object PickupFailedEventPoster : Runnable {
        override fun run() {
            EventBus.getDefault().post(EventMessage("PickupOperationFailedNotification"))
        }
    }

    private fun postOperationFailed(apiName: String, errorCode: String, errorMsg: String) {
        // The bus event is posted 1000 ms later on the UI thread. Tracking and logging happen at
        // once on the caller's thread.
        ServiceLocator.getUiHandle().postTaskToUIThreadDelay(PickupFailedEventPoster, 1000)

        StatisticsTracker.ctrlClick(
            "Page_CNpickpackage",
            "operate_failed",
            hashMapOf("apiName" to apiName, "errorCode" to errorCode, "errorMsg" to errorMsg)
        )

        ServiceLocator.getLog().i(
            TAG,
            "postPickupOperationFailedEvent:$apiName, errorCode:$errorCode, errorMsg:$errorMsg"
        )
    }

    override fun getName(): String {
        return TAG
    }
}
