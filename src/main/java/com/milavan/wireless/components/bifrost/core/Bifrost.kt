/*
 * Binds one scope's JS bundle to a BifrostTaskExecutor, through which JS methods are called and JS
 * events are received. The init block adds JS error reporting, a performance monitor and a
 * context-attach callback to the builder, then calls build. rebuild destroys the executor and
 * creates a new one. Each call takes an Executor that decides which thread runs the callback, and
 * it defaults to the UI thread.
 */
package com.milavan.wireless.components.bifrost.core

import android.content.Context
import com.alibaba.fastjson.JSON
import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import unnamed.BifrostPerformanceMonitor
import unnamed.JsBridgeErrorReporter
import java.util.concurrent.Executor

/**
 * Bifrost 任务调用者：按模块（scopeName）调用 JS 方法、注册和触发 JS 事件。
 */
@TryCatchMonitor(moduleName = "QueryPackage")
class Bifrost constructor(
        val context: Context,
        val builder: BifrostBuilder) {

    fun rebuild() {
        // destroy must come before build, because build overwrites the only reference to the old
        // executor.
        destroy()
        build()
    }

    private lateinit var executor: BifrostTaskExecutor

    // 注册初始化回调、抓取JS异常和性能监控
    init {
        // The lambda reads the executor field each time it runs, so after rebuild it attaches to
        // the newest executor. If it ran before build had assigned the field, the lateinit access
        // would throw.
        builder.onInitComplete += {
            executor.attachContext(context)
        }
        val logInfo = builder.buildLogInfo()
        builder.exceptionHandler.addExceptionHandler(JsBridgeErrorReporter(builder.scopeName,
                logInfo,
                builder.resourceConfig))
        builder.setMonitorHelper(BifrostPerformanceMonitor(builder.scopeName, logInfo))
        build()
    }

    private fun build() {
        // When the executor needs a bridge, it asks the builder to load the bundle and passes the
        // bridge on to creator, which may be null. The second callback argument is dropped.
        executor = BifrostTaskExecutor(builder.scopeName) { creator ->
            builder.loadJsBundle(context) { bridge: JSBridge?, _: String? -> creator(bridge) }
        }
        // Each build registers the data event again. For example, scope "Cart" listens for
        // "onCartData" and forwards it to builder.loadCallback when that is set.
        registerEvent("on${builder.scopeName}Data", { success, data ->
            builder.loadCallback?.invoke(success, data)
        })
    }

    /**
     * 销毁
     */
    fun destroy() {
        executor.destroy()
    }

    /**
     * 注入新的容器内容
     */
    fun setContainerContext(context: Context) {
        executor.setContainerContext(context)
    }

    /**
     * 注册JS事件
     */
    fun registerEvent(moduleName: String,
                      listener: (success: Boolean, data: Any?) -> Unit,
                      callbackExecutor: Executor = uiExecutor) {
        executor.addJsEventListener(moduleName, fun(resultString: String?) {
            // Null or blank results are dropped, and the listener is not called.
            if (resultString.isNullOrBlank()) return
            var success = false
            var data: Any? = null
            // If parsing or reading fails, the error is logged and the listener still runs with
            // the values set so far, at worst false and null.
            try {
                val jResult = JSON.parseObject(resultString)
                success = jResult.getBoolean("success")
                data = jResult.get("data")
            } catch (tx: Throwable) {
                MilavanLog.e(builder.scopeName, "handler event $moduleName error", tx)
            }
            listener(success, data)
        }, callbackExecutor)

    }

    /**
     * 调用当前模块中JS方法
     */
    fun callMethod(methodName: String,
                   jsonArgument: Any?,
                   callback: (result: String) -> Unit,
                   callbackExecutor: Executor = uiExecutor) {
        callModuleMethod(builder.scopeName, methodName, jsonArgument, callback, callbackExecutor)
    }

    /**
     * 调用容器中JS方法
     */
    fun callModuleMethod(moduleName: String,
                         methodName: String,
                         jsonArgument: Any?,
                         callback: (result: String) -> Unit,
                         callbackExecutor: Executor = uiExecutor) {
        executor.invokeJsAsync(moduleName, methodName, jsonArgument, callback, callbackExecutor)
    }

    /**
     * 触发一个JS事件
     */
    fun fireEvent(args: Any, callback: ((result: String?) -> Unit)? = null) {
        val method = "fireEvent"
        // The args are wrapped as {"events": args}. A throwing callback is caught and logged, and
        // the result is logged only after the callback returns normally.
        callMethod(method, mutableMapOf("events" to args), fun(result: String?) {
            try {
                callback?.invoke(result)
                ServiceLocator.instance.getLog().i(builder.scopeName, "fireEvent result: " + result)
            } catch (tx: Throwable) {
                ServiceLocator.instance.getLog().e(builder.scopeName, "fireEvent error", tx)
            }
        })
    }

    companion object {
        // UI线程执行
        val uiExecutor: Executor = UiThreadExecutor

        // 直接执行（跟随调用者）
        val directExecutor: Executor = DirectExecutor

        // 后台任务执行
        val backgroundExecutor: Executor = BackgroundExecutor

    }
}
