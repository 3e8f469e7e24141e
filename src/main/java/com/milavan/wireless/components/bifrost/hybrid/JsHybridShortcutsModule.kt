/*
 * Exposes app shortcut operations to JavaScript by delegating to the ShortcutsHelper singleton: a
 * sync support check, an async publish of dynamic shortcuts and a sync clear. Each result is
 * wrapped with ProtocolHelper, with the helper's boolean passed as the first argument alongside
 * the success code.
 */
package com.milavan.wireless.components.bifrost.hybrid

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid
import unnamed.JsCallback
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper
import com.milavan.wireless.widget.shortcuts.ShortcutsHelper
import com.milavan.wireless.widget.shortcuts.bean.DynamicShortcutsInfo

open class JsHybridShortcutsModule : JsHybridBaseModule() {
    private val TAG = "JsHybridShortcutsModule"

    override fun moduleName(): String = "AppShortcuts"

    /**
     * Ignores param; the support flag from ShortcutsHelper becomes the response's first argument.
     */
    @JSSyncHybrid
    fun supportTouchShortcuts(param: String): Map<String, String> {
        return ProtocolHelper.getJsResponseData(
            ShortcutsHelper.getInstance().isShortcutSupported, null, JsResponseCodeType.CNJSResponseSuccess
        ) as Map<String, String>
    }

    /**
     * param must be a JSON array of DynamicShortcutsInfo objects; a blank param or any thrown
     * exception, including a parse failure, answers with CNJSResponseError, while a parsed list is
     * published and its boolean outcome is sent to JS before being logged.
     */
    @JSAsyncHybrid
    fun setShortcuts(param: String, callback: JsCallback) {
        try {
            if (!TextUtils.isEmpty(param)) {
                val info = JSON.parseArray(param, DynamicShortcutsInfo::class.java)
                val set = ShortcutsHelper.getInstance().publishDynamicShortcuts(info as ArrayList<DynamicShortcutsInfo>?)
                callback.invoke(
                    ProtocolHelper.getJsResponseData(set, null, JsResponseCodeType.CNJSResponseSuccess)
                )
                MilavanLog.d(TAG, "set result :$set")
            } else {
                MilavanLog.e(TAG, "param is empty")
                callback.invoke(
                    ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError)
                )
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e, "com/milavan/wireless/components/bifrost/hybrid/JsHybridShortcutsModule", "", "setShortcuts", 0
            )
            MilavanLog.e(TAG, e.message)
            callback.invoke(
                ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError)
            )
        }
    }

    /**
     * Also ignores param; the return of ShortcutsHelper.clearAll() is reported the same way as the
     * support check.
     */
    @JSSyncHybrid
    fun clearAll(param: String): Map<String, String> {
        return ProtocolHelper.getJsResponseData(
            ShortcutsHelper.getInstance().clearAll(), null, JsResponseCodeType.CNJSResponseSuccess
        ) as Map<String, String>
    }
}
