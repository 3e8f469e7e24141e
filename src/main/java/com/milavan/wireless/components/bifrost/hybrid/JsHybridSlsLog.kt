/*
 * Forwards log records from JavaScript to SlsManager.trackEvent. track parses the JSON param into
 * SlsLogModel, destructures its seven fields, checks dataType and fills defaults before handing
 * them on. Every outcome is reported through one messages map whose "des" entry describes what
 * happened.
 */
package com.milavan.wireless.components.bifrost.hybrid

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid
import unnamed.JsCallback
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.bifrost.jsbridge.util.JsResponseProtocalHelper
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.bifrost.model.SlsLogModel
import com.milavan.wireless.components.statistics.sls.SlsManager

class JsHybridSlsLog : JsHybridBaseModule() {

    @JSAsyncHybrid
    fun track(param: String, jsCallback: JsCallback) {
        // Shared by all exit paths; each path writes a single "des" entry before invoking the
        // callback.
        val messages = HashMap<String, String>()
        if (TextUtils.isEmpty(param)) {
            MilavanLog.e("JsHybridSlsLog", "js sls log error param is null ")
            messages["des"] = "param is null "
            jsCallback.invoke(
                JsResponseProtocalHelper.getResponseData(
                    false,
                    JsResponseCodeType.CNJSResponseError,
                    messages
                )
            )
            return
        }
        try {
            val slsLogModel = JSON.parseObject(
                param,
                SlsLogModel::class.java
            )
            // Destructuring calls SlsLogModel's component functions in declaration order, so these
            // names bind by position; if parseObject returned null, the first component call
            // throws and the catch block answers.
            val (
                storeCode,
                dataType,
                fileType,
                fileContent,
                acquireTime,
                type,
                compressFlag) = slsLogModel
            // A missing dataType counts as -1 and is rejected along with negatives: null or -3
            // stop here, while 0 passes.
            if ((dataType ?: -1) < 0) {
                val message = "dataType can not less than 0 "
                messages["des"] = message
                MilavanLog.e("JsHybridSlsLog", message)
                jsCallback.invoke(
                    JsResponseProtocalHelper.getResponseData(
                        false,
                        JsResponseCodeType.CNJSResponseError,
                        messages
                    )
                )
                return
            }
            // dataType is known non-negative here; a null fileContent becomes an empty string and
            // a null compressFlag becomes false, while the other fields pass through as parsed.
            SlsManager.instance.trackEvent(storeCode, fileType, dataType?:0, fileContent ?: "", acquireTime, type, compressFlag?:false)
            messages["des"] = "track success "
            jsCallback.invoke(
                JsResponseProtocalHelper.getResponseData(
                    true,
                    JsResponseCodeType.CNJSResponseError,
                    messages
                )
            )

        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e, "com/milavan/wireless/components/bifrost/hybrid/JsHybridSlsLog", "", "track", 0
            )
            // The exception message is copied into the response so the JS side sees why tracking
            // failed.
            val message = "exception happen:" + e.message
            messages["des"] = message
            MilavanLog.e("JsHybridSlsLog", "js sls log error :" + e.message)
            jsCallback.invoke(
                JsResponseProtocalHelper.getResponseData(
                    false,
                    JsResponseCodeType.CNJSResponseError,
                    messages
                )
            )
        }
    }

    override fun moduleName(): String {
        return "SlsLogManager"
    }
}
