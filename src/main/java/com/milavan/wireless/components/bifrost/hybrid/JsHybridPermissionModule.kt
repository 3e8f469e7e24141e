/*
 * Bridges JavaScript permission calls to Android runtime permissions, with an async request path
 * and a sync status check. Both parse a JSON param, translate names through PERMISSION_MAPPING
 * (falling back to the raw string) and call PermissionUtils. The async path starts one request per
 * name, gathers the outcomes into a shared map and answers the JS callback once a countdown
 * reaches zero. Blank or unparseable input is answered with a parameter-exception response.
 */
package com.milavan.wireless.components.bifrost.hybrid

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid
import unnamed.JsCallback
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.bifrost.hybrid.permission.PermissionRequest
import com.milavan.wireless.components.bifrost.hybrid.permission.PermissionStatus
import com.milavan.wireless.components.bifrost.util.permission.PermissionRequestListener
import com.milavan.wireless.components.bifrost.util.permission.PermissionUtils
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper
import java.util.concurrent.atomic.AtomicInteger

/**
 * 权限管理的 JsHybridModule（同步和异步都要支持）
 *
 */
class JsHybridPermissionModule : JsHybridBaseModule() {

    /**
     * Only READ_SMS is listed, so any other name passes through unchanged and must already be a
     * full Android permission string such as android.permission.CAMERA.
     */
    private val PERMISSION_MAPPING = mutableMapOf(
        "READ_SMS" to Manifest.permission.READ_SMS
    )

    /**
     * Expects a JSON object parsed into PermissionRequest, with a permissions list and an optional
     * reason; a blank param, a null parse result or an empty list each answer at once with a
     * parameter exception and request nothing.
     */
    @JSAsyncHybrid
    fun requestPermission(param: String, callback: JsCallback) {
        if (TextUtils.isEmpty(param)) {
            callback.invoke(
                ProtocolHelper.getJsResponseData(
                    false, null, JsResponseCodeType.CNJSResponseParameterException
                )
            )
            return
        }
        try {
            val request = JSON.parseObject(param, PermissionRequest::class.java)
            if (request == null) {
                callback.invoke(
                    ProtocolHelper.getJsResponseData(
                        false, null, JsResponseCodeType.CNJSResponseParameterException
                    )
                )
                return
            }

            val permissions = request.permissions
            if (permissions.isEmpty()) {
                callback.invoke(
                    ProtocolHelper.getJsResponseData(
                        false, null, JsResponseCodeType.CNJSResponseParameterException
                    )
                )
                return
            }

            // 使用现有的 PermissionUtils 请求权限
            // 需要将自定义权限名称映射到 Android 权限名称
            val remaining = AtomicInteger(permissions.size)
            // Each listener outcome decrements remaining, and only the decrement that reaches zero
            // replies: with three permissions the counter goes 3, 2, 1, 0 and the callback fires
            // once, after the third answer. Results are keyed by the name JS sent, so a name
            // listed twice fills one entry but counts twice.
            val results = HashMap<String, PermissionStatus>()

            // Only the first entry carries the caller's reason (null becomes empty); later
            // requests get an empty reason.
            permissions.forEachIndexed { index, permission ->
                val reason = if (index == 0) request.reason ?: "" else ""
                // 将自定义权限名称映射到 Android 权限
                val androidPermission = PERMISSION_MAPPING[permission] ?: permission
                // Each permission is requested on its own with a one-element array, so every name
                // gets its own listener and its own status.
                PermissionUtils.requestPermission(
                    arrayOf(androidPermission),
                    reason,
                    object : PermissionRequestListener {
                        override fun onPermissionGranted() {
                            results[permission] = PermissionStatus.GRANTED
                            if (remaining.decrementAndGet() == 0) {
                                callbackAuth(callback, results)
                            }
                        }

                        override fun onPermissionDenied() {
                            results[permission] = PermissionStatus.DENIED
                            if (remaining.decrementAndGet() == 0) {
                                callbackAuth(callback, results)
                            }
                        }

                        override fun onPermissionDeniedForever() {
                            results[permission] = PermissionStatus.DENIED_FOREVER
                            if (remaining.decrementAndGet() == 0) {
                                callbackAuth(callback, results)
                            }
                        }
                    }
                )
            }
        } catch (e: Exception) {
            // Reached when fastjson cannot parse param or a request call throws; the error is
            // reported and logged, then answered as a parameter exception.
            TryCatchExceptionHandler.process(
                e, "com/milavan/wireless/components/bifrost/hybrid/JsHybridPermissionModule", "", "requestPermission", 0
            )
            ServiceLocator.instance.log2.e("JsHybridPermissionModule", "parse param error ${e.message}")
            callback.invoke(
                ProtocolHelper.getJsResponseData(
                    false, null, JsResponseCodeType.CNJSResponseParameterException
                )
            )
        }
    }

    /**
     * param must be a JSON array of names such as ["READ_SMS"]; blank or empty input gives a
     * parameter exception, and a container context that is not an Activity gives
     * CNJSResponseError.
     */
    @JSSyncHybrid
    fun getPermissionStatus(param: String): Map<String, String> {
        if (TextUtils.isEmpty(param)) {
            return ProtocolHelper.getJsResponseData(
                false, null, JsResponseCodeType.CNJSResponseParameterException
            ) as Map<String, String>
        }
        try {
            val list = JSON.parseArray(param, String::class.java)
            if (list == null || list.isEmpty()) {
                return ProtocolHelper.getJsResponseData(
                    false, null, JsResponseCodeType.CNJSResponseParameterException
                ) as Map<String, String>
            }
            val activity = mContainerContext
            if (activity == null || activity !is Activity) {
                return ProtocolHelper.getJsResponseData(
                    false, null, JsResponseCodeType.CNJSResponseError
                ) as Map<String, String>
            }

            val result = HashMap<String, Any?>()
            list.forEach { permissionName ->
                // 将自定义权限名称映射到 Android 权限
                val androidPermission = PERMISSION_MAPPING[permissionName] ?: permissionName
                // Keys the result by the name JS sent, not the mapped string, so ["READ_SMS"]
                // yields an entry under READ_SMS holding whatever checkPermission returns.
                result[permissionName] = PermissionUtils.checkPermission(androidPermission, activity)
            }
            return ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess) as Map<String, String>
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e, "com/milavan/wireless/components/bifrost/hybrid/JsHybridPermissionModule", "", "getPermissionStatus", 0
            )
            ServiceLocator.instance.log2.e("JsHybridPermissionModule", "parse param error ${e.message}")
            return ProtocolHelper.getJsResponseData(
                false, null, JsResponseCodeType.CNJSResponseParameterException
            ) as Map<String, String>
        }
    }

    /**
     * Replies with success true even when permissions were denied; the per-name GRANTED, DENIED or
     * DENIED_FOREVER values carry the outcome.
     */
    private fun callbackAuth(callback: JsCallback, results: HashMap<String, PermissionStatus>) {
        callback.invoke(
            ProtocolHelper.getJsResponseData(true, results, JsResponseCodeType.CNJSResponseSuccess)
        )
    }

    override fun moduleName(): String {
        return "Permission"
    }
}
