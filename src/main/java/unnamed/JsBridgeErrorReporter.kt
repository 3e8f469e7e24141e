/*
 * Handles JS bridge exceptions and logs for one scope. In debug builds each exception is first
 * mirrored to a local debug channel through EventBus. It is then reported as a resource-load step
 * when a config item was given, or to BifrostMonitor otherwise, and finally logged with a
 * debug-only toast. slsArgs supplies extra fields that are added to every report.
 */
package unnamed

import android.text.TextUtils
import android.widget.Toast

import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo
import com.milavan.wireless.utils.ToastUtil

import de.greenrobot.event.EventBus

import java.util.HashMap
import java.util.LinkedHashMap

class JsBridgeErrorReporter(
        private val scopeName: String,
        private val slsArgs: HashMap<String, String>,
        private val resourceConfigItem: CNResourceConfigItem? = null
) : JSBridge.Builder.ExceptionHandler {

    /**
     * Wraps the message in a printLog socket payload and posts it on the default EventBus, where
     * only subscribers to that event type receive it.
     */
    private fun transformToLocalServer(contextLog: ContextLog) {
        val logObject = WebSocketSendBase()
        logObject.type = "printLog"
        val webSocketLogInfo = WebSocketLogInfo()
        webSocketLogInfo.transformLogContent(contextLog.message)
        webSocketLogInfo.level = contextLog.level
        logObject.data = webSocketLogInfo
        EventBus.getDefault().post(logObject)
    }

    override fun jsExceptionHandler(errorMsg: String?) {
        if (ServiceLocator.instance.env().isDebug) {
            val item = ContextLog()
            item.level = 4
            item.message = errorMsg
            transformToLocalServer(item)
        }
        reportError("jsException", errorMsg)
    }

    override fun javaExceptionHandler(errorMsg: String?) {
        if (ServiceLocator.instance.env().isDebug) {
            val item = ContextLog()
            item.level = 4
            item.message = errorMsg
            transformToLocalServer(item)
        }
        reportError("javaException", errorMsg)
    }

    override fun jsLogHandler(log: String?) {
        MilavanLog.i(scopeName, "jsLogHandler", log)
    }

    /**
     * With an item, a null or empty message becomes reason "unknown" and the step is
     * JS_EXECUTE_ERROR. Without one, the raw message goes to BifrostMonitor. Logging and the toast
     * happen on both paths.
     */
    private fun reportError(type: String, errorMessage: String?) {
        if (resourceConfigItem != null) {
            val extParam = LinkedHashMap<String, Any>()
            val reason = if (TextUtils.isEmpty(errorMessage)) "unknown" else errorMessage!!
            extParam["reason"] = reason
            // Added after reason, so a "reason" key in slsArgs would replace the message.
            extParam.putAll(buildErrorParams(type))
            ServiceLocator.instance.resource().reportResourceStep(resourceConfigItem, ConfigLoadStep.JS_EXECUTE_ERROR, extParam)
        } else {
            BifrostMonitor.reportError(scopeName, errorMessage, buildErrorParams(type))
        }
        MilavanLog.e(scopeName, type, errorMessage)
        showDebugToast("$type 异常 具体查看log日志")
    }

    /**
     * Copies slsArgs and then sets type, so type always wins: {page=a, type=b} with "jsException"
     * gives {page=a, type=jsException}.
     */
    private fun buildErrorParams(type: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map.putAll(slsArgs)
        map["type"] = type
        return map
    }

    private fun showDebugToast(msg: String) {
        if (ServiceLocator.instance.env().isDebug) {
            ToastUtil.show(ServiceLocator.instance.env().application, "[$scopeName]：$msg", Toast.LENGTH_LONG)
        }
    }
}
