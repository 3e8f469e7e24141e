package com.milavan.wireless.ggscancode.capture.alipay.handler

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.utils.RuntimeUtils
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.mriver.api.debug.MriverDebug
import com.mpaas.mriver.api.integration.Mriver
import com.mpaas.mriver.api.resource.MriverResource

class MPaaSPreviewInterceptor(context: Context) : BaseInterceptor(context) {
    companion object {
        const val TAG = "MPaaSPreviewInterceptor"
        const val APP_ID_KEY = "appId"
    }

    /**
     * Returns null instead of throwing, so intercept treats unparseable input as not handled.
     */
    private fun parseUri(url: String?) : Uri? {
        return try {
            Uri.parse(url)
        } catch (throwable: Throwable) {
            ServiceLocator.log2.e(TAG, "uri parse error", throwable)
            null
        }
    }

    override fun intercept(url: String?): Boolean {
        if (url == null || url.isEmpty()) {
            return false
        }

        // debugApp needs an Activity, so any other context never handles a URL.
        if (context !is Activity) {
            return false
        }
        parseUri(url)?.let {
            val scheme = it.scheme
            val host = it.host
            val appId = it.getQueryParameter(APP_ID_KEY)
            if (scheme.isNullOrEmpty() || appId.isNullOrEmpty() || host.isNullOrEmpty()) {
                return false
            }
            if (scheme == "mpaas" && host == "platformapi") {
                MriverDebug.setWssHost("wss://cn-hangzhou-mproxy.cloud.alipay.com/host/")
                debugApp(context as Activity, it)
                return true
            } else if (scheme == "app" && host == "openplatform") {
                // The open-platform form turns on two config switches and deletes the app for
                // appId through MriverResource before launching.
                Mriver.setConfig("mr_experience_required", "YES")
                Mriver.setConfig("mr_support_openplatform", "YES")
                MriverResource.deleteApp(appId)
                debugApp(context as Activity, it)
                return true
            }
        }
        // Reached when parsing gives null or for any other scheme and host pair.
        return false
    }

    private fun debugApp(activity: Activity, uri: Uri) {
        // The user id is set first so it is in place when debugAppByUri runs.
        MPLogger.setUserId(RuntimeUtils.getInstance().userId)
        MriverDebug.debugAppByUri(activity, uri)
    }
}
