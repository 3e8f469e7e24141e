/*
 * Lets JS configure, open and close DataBoard through the bridge. request parses a JSON string
 * into a DataBoardRequest, copies each of its fields into DataBoard's static setters and marks
 * DataBoard as opened. It then asks CubeXJSBottomSheetComponent to run hideBottom for a fixed
 * scene. close shuts DataBoard and sends the same hide action. Both calls act on DataBoard's
 * shared global state, so a later request overwrites the values set by an earlier one.
 */
package com.milavan.wireless.components.bifrost.hybrid

import android.text.TextUtils

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid
import unnamed.JsCallback
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper
import com.milavan.wireless.databoard.DataBoard
import com.milavan.wireless.databoard.request.DataBoardRequest

open class JsHybridDataBoardManager : JsHybridBaseModule() {

    override fun moduleName(): String {
        return "JsHybridDataBoardManager"
    }

    @JSAsyncHybrid
    fun request(param: String, jsCallback: JsCallback) {
        try {
            // An empty param skips all the work, and jsCallback is not called.
            if (!TextUtils.isEmpty(param)) {
                val request: DataBoardRequest = BifrostJsonUtil.parseObject(param, DataBoardRequest::class.java)
                DataBoard.setVersion(request.version)
                DataBoard.setEdition(request.edition)
                DataBoard.setInfoType(request.infoType)
                DataBoard.setOs(request.os)
                DataBoard.setDs(request.ds)
                DataBoard.setEventType(request.eventType)
                DataBoard.setEnableTouchDelegate(request.isEnableTouchDelegate)
                // Opened is set only after every field has been copied, so an exception from
                // parsing or from a setter leaves the opened flag as it was.
                DataBoard.setOpened(true)
                val action = ComponentAction
                    .obtainBuilder("CubeXJSBottomSheetComponent")
                    .setActionName("hideBottom")
                    .addParam("sceneName", "pegasus_2503472")
                    .build()
                // build() can yield null, and then no hide action runs.
                action?.doAction()
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e,
                "com/milavan/wireless/components/bifrost/hybrid/JsHybridDataBoardManager",
                "",
                "request",
                0
            )
            // jsCallback is called only here. After TryCatchExceptionHandler records the
            // exception, JS gets an error response with no data.
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError))
        }
    }

    @JSSyncHybrid
    fun close(param: String) {
        // Unlike request, close has no try/catch, so an exception from DataBoard.close or from the
        // action goes up to the bridge caller.
        DataBoard.close()
        val action = ComponentAction
            .obtainBuilder("CubeXJSBottomSheetComponent")
            .setActionName("hideBottom")
            .addParam("sceneName", "pegasus_2503472")
            .build()
        action?.doAction()
    }
}
