/*
 * Handles log entries emitted by the JS bundle. Each message goes to the app log under the
 * manager's tag plus a js log suffix. In debug environments the whole entry is also posted on the
 * default EventBus for any subscriber to show.
 */
package com.taobao.cainiao.dynamic_logistic.manager

import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog
import com.milavan.wireless.ServiceLocator
import com.taobao.cainiao.dynamic_logistic.entity.event.LogisticJsLogEvent

import de.greenrobot.event.EventBus

import unnamed.LogUtil2

object JsLogHandler : JSBridge.Builder.LogHandler {
    override fun logHandler(contextJsLog: ContextLog) {
        LogUtil2.i(NewLogisticDetailJsManager.TAG + " js log", contextJsLog.message)
        if (ServiceLocator.instance.env.isDebug) {
            // debug包把js日志转发出去，方便调试
            EventBus.getDefault().post(LogisticJsLogEvent(contextJsLog))
        }
    }
}
