/*
 * Answers two questions about a web URL: whether its query asks for full-screen display, and
 * whether full screen is switched on and the URL contains a whitelisted fragment. The switch and
 * the whitelist start from defaults, are overwritten from config once when the companion is
 * initialized, and can be replaced later through the setters. isUrlFullScreen reads the options
 * parameter, falls back to the legacy name, decodes and parses it, and accepts only a fullScreen
 * value of exactly YES. Any exception is logged, recorded with the monitor and turned into false.
 */
package com.milavan.wireless.mvp.activities.helper

import android.net.Uri
import android.text.TextUtils
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.utils.UrlParamUtil
import java.net.URLDecoder

class WebViewFullScreenUtil {
    companion object {
        const val TAG = "WebViewFullScreenUtil"
        private const val OPTIONS_PARAM = "__webview_options__"
        private const val LEGACY_OPTIONS_PARAM = "cn_web_opts"
        private const val FULL_SCREEN_PARAM = "fullScreen"
        private var whiteList: Array<String> = arrayOf("cn-app-web/pickup-queue/index.html")
        private var fullScreenSwitch: Boolean = true

        init {
            fullScreenSwitch = ServiceLocator.config3.isTrue("common", "webview_full_screen_switch", true)
            // A null or empty config array keeps the built-in default list instead of clearing it.
            ServiceLocator.config3.getArrayFromString("common", "webview_full_screen_white_list", ",")?.let {
                if (it.isNotEmpty()) {
                    whiteList = it
                }
            }
        }
        fun setWhiteList(list: Array<String>) {
            whiteList = list
        }

        fun getWhiteList(): Array<String> {
            return whiteList;
        }

        fun getFullScreenSwitch(): Boolean {
            return fullScreenSwitch;
        }

        fun setFullScreenSwitch(isFullScreen: Boolean) {
            fullScreenSwitch = isFullScreen;
        }

        fun isUrlFullScreen(targetUrl: String?): Boolean {
            targetUrl?.let { url ->
                try {
                    val uri = Uri.parse(url)
                    var webViewOptions = uri.getQueryParameter(OPTIONS_PARAM)
                    if (TextUtils.isEmpty(webViewOptions)) {
                        webViewOptions = uri.getQueryParameter(LEGACY_OPTIONS_PARAM)
                    }

                    if (TextUtils.isEmpty(webViewOptions)) {
                        return false
                    }

                    // Uri.getQueryParameter has already decoded the value once, so this call
                    // decodes it a second time. A query value of fullScreen%253DYES arrives as
                    // fullScreen%3DYES and becomes fullScreen=YES, and a malformed % escape throws
                    // and lands in the catch.
                    val params = UrlParamUtil.saxURLParams(URLDecoder.decode(webViewOptions, "UTF-8"))
                    val value: String? = params.get(FULL_SCREEN_PARAM)
                    // The comparison is case-sensitive, so yes, Yes or a missing key all give
                    // false.
                    return TextUtils.equals(value, "YES")
                } catch (e: Exception) {
                    TryCatchExceptionHandler.process(
                        e,
                        "com/milavan/wireless/mvp/activities/helper/WebViewFullScreenUtil\$Companion",
                        "",
                        "isUrlFullScreen",
                        0
                    )
                    ServiceLocator.log2.e(TAG, "isUrlFullScreen error :" + e.message)
                    MonitorManager.getInstance().recordFailure("CN_webview", "url_params_pars", "handle_param_error", url, hashMapOf(
                        "error" to e.message
                    ))
                    return false
                }
            }
            return false
        }

        fun isUrlInWhiteList(targetUrl: String?): Boolean {
            targetUrl?.let {
                if (!getFullScreenSwitch()) {
                    return false
                }
                // The match is by substring anywhere in the URL, so any host or query around
                // cn-app-web/pickup-queue/index.html still matches the default entry.
                getWhiteList().forEach { whiteItem ->
                    if (it.contains(whiteItem)) {
                        return true
                    }
                }
            } ?: return false

            return false
        }
    }
}
