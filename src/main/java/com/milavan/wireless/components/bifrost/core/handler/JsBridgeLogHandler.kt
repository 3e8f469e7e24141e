/*
 * Hands each log entry from the JS bridge, with this handler's scope name, to
 * JSLogFromat.printLog. In debug mode only, it also wraps the message and level in a
 * WebSocketSendBase of type "printLog" and posts it on the default EventBus, where any subscriber
 * can forward it.
 */
package com.milavan.wireless.components.bifrost.core.handler

import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.JSLogFromat

import de.greenrobot.event.EventBus

/**
 * Prints JS bridge logs and, in debug mode, forwards them to the debug log channel.
 */
class JsBridgeLogHandler(private val scopeName: String) : JSBridge.Builder.LogHandler {
    override fun logHandler(contextLog: ContextLog?) {
        JSLogFromat.printLog(contextLog, scopeName)

        if (AppUtils.isDebugMode) {
            val logObject: WebSocketSendBase = WebSocketSendBase()
            logObject.type = "printLog"

            val logData = WebSocketLogInfo()
            logData.transformLogContent(contextLog?.message)
            // When contextLog or its level is null, the level falls back to 1.
            logData.level = contextLog?.level ?: 1

            logObject.data = logData
            EventBus.getDefault().post(logObject)
        }
    }
}
