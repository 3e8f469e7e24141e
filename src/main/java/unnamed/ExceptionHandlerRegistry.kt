/*
 * Collects JS bridge exception handlers and download-error handlers, then passes each incoming
 * error to every registered handler in the order it was added. The registry itself implements the
 * bridge's ExceptionHandler, so it can be installed once while handlers are added and removed
 * later through chainable methods.
 */
package unnamed

import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.bifrost.core.handler.BifrostDownloadErrorHandler

class ExceptionHandlerRegistry : JSBridge.Builder.ExceptionHandler {
    /**
     * Duplicates are allowed, so a handler added twice is called twice. Remove drops only the
     * first matching entry.
     */
    private val exceptionHandlers = mutableListOf<JSBridge.Builder.ExceptionHandler>()
    private val downloadErrorHandlers = mutableListOf<BifrostDownloadErrorHandler>()

    fun addExceptionHandler(handler: JSBridge.Builder.ExceptionHandler): ExceptionHandlerRegistry {
        exceptionHandlers.add(handler)
        return this
    }

    fun removeExceptionHandler(handler: JSBridge.Builder.ExceptionHandler): ExceptionHandlerRegistry {
        exceptionHandlers.remove(handler)
        return this
    }

    fun addDownloadErrorHandler(handler: BifrostDownloadErrorHandler): ExceptionHandlerRegistry {
        downloadErrorHandlers.add(handler)
        return this
    }

    fun removeDownloadErrorHandler(handler: BifrostDownloadErrorHandler): ExceptionHandlerRegistry {
        downloadErrorHandlers.remove(handler)
        return this
    }

    /**
     * Logs with a fallback text when errorMsg is null, but handlers still get the original,
     * possibly null, message.
     */
    fun notifyDownloadError(errorMsg: String?, scopeName: String) {
        ServiceLocator.instance.logger().e(scopeName, errorMsg ?: "unknow error")
        downloadErrorHandlers.forEach { it.onDownloadErrorHandler(errorMsg) }
    }

    override fun jsLogHandler(log: String?) {

    }

    override fun jsExceptionHandler(exception: String?) {
        exceptionHandlers.forEach { it.jsExceptionHandler(exception) }
    }

    override fun javaExceptionHandler(errorMsg: String?) {
        exceptionHandlers.forEach { it.javaExceptionHandler(errorMsg) }
    }
}
