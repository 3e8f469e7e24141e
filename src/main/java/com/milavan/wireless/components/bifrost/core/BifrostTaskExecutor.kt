/*
 * Holds one JSBridge shared by the JS modules of a scope and routes module calls and event
 * registrations through it. The generator passed to the constructor may hand over a bridge at any
 * time. Each new non-null bridge tears down the previous one, then the base class's bridge wait
 * queue is run. attachContext marks initialization complete and runs the second wait queue. After
 * destroy, the bridge is torn down, both queues are cleared and later tasks are dropped.
 */
package com.milavan.wireless.components.bifrost.core

import android.content.Context
import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.Env
import com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager
import java.util.concurrent.Executor

/**
 * 容器模块内, 所有JS Module共享的JSBridge持有对象
 * @param scopeName 模块名称
 * @param jsBridgeGenerator 提供JSBridge, 生成后交给replaceBridge()
 */
class BifrostTaskExecutor internal constructor(private val scopeName: String,
                                               jsBridgeGenerator: ((JSBridge?) -> Unit) -> Unit
) : BaseBifrostJSManager() {
    // 是否当前executor已经被销毁, 若销毁则不再执行任何消息
    @Volatile
    private var destroyed = false

    init {
        // Bridges delivered as null are ignored, so the current bridge, if any, stays in place.
        jsBridgeGenerator { jsBridge: JSBridge? -> if (jsBridge != null) replaceBridge(jsBridge) }
    }

    @Synchronized
    private fun replaceBridge(jsBridge: JSBridge) {
        // Delivering the same bridge again does nothing, so it is not torn down and the queue is
        // not rerun. A bridge arriving after destroy is never attached.
        if (this.destroyed || this.jsBridge == jsBridge) {
            return
        }
        // Passing false tears down only the old bridge and keeps queued tasks, so they can run on
        // the new one.
        release(false)
        this.jsBridge = jsBridge
        runWaitJsBridgeQueue()
    }

    /**
     * 模块上下文通用入口已调用, 表示整个通道可用, 标记Bifrost SDK初始化完成, 并执行WaitQueue中的任务.
     */
    fun attachContext(context: Context) {
        if (destroyed) {
            return
        }
        // The context only reaches a bridge that already exists, yet initialization is still
        // marked complete when the bridge is null.
        jsBridge?.setHybridModuleContext(context)
        initBifrostComplete = true
        runWaitJsBridgeQueueUnderInitComplete()
    }

    override fun getTAG(): String {
        return scopeName
    }

    /**
     * 调用JS模块方法
     */
    fun invokeJsAsync(
        moduleName: String,
        methodName: String,
        value: Any?,
        callback: Function1<String, Unit>,
        callbackExecutor: Executor = Bifrost.uiExecutor
    ) {
        // If the bridge is null when the task runs, the call is skipped and the callback never
        // fires.
        executeTask(Runnable {
            jsBridge?.invokeJSAsyncMethod(
                moduleName,
                methodName,
                value,
                NaitveCallback { result ->
                    callbackExecutor.execute {
                        // Errors thrown by the callback are logged and recorded on the monitor
                        // instead of propagating on the callback executor.
                        try {
                            callback(result)
                        } catch (e: Throwable) {
                            MilavanLog.e(scopeName,
                                "invoke method: $moduleName, $methodName error",
                                e)

                            Env.getMonitor()
                                .recordExceptionWithThrowable(
                                    CNBMonitorExceptionPoint.QueryPackage,
                                    "BifrostTaskExecutor",
                                    e,
                                    null
                                )

                        }
                    }
                })
        })
    }

    /**
     * 注册JS事件监听
     */
    fun addJsEventListener(
        moduleName: String,
        listener: Function1<String, Unit>,
        callbackExecutor: Executor = Bifrost.uiExecutor
    ) {
        // As in invokeJsAsync, the listener runs on callbackExecutor and its errors are logged and
        // recorded, not thrown.
        executeTask(Runnable {
            jsBridge?.registerEventListener(
                moduleName,
                JSBridge.JsEventListener { data ->
                    callbackExecutor.execute {
                        try {
                            listener(data)
                        } catch (e: Throwable) {
                            MilavanLog.e(scopeName,
                                "handler event: $moduleName error",
                                e)

                            Env.getMonitor()
                                .recordExceptionWithThrowable(
                                    CNBMonitorExceptionPoint.QueryPackage,
                                    "BifrostTaskExecutor",
                                    e,
                                    null
                                )

                        }
                    }
                })
        })
    }

    /**
     * 销毁当前模块, 将不再触发任何回调
     */
    fun destroy() {
        release(true)
    }

    /**
     * 销毁当前JSBridge
     * @param destroy 是否彻底销毁, 若为true则丢弃WaitQueue中的任务并标记为已销毁
     */
    @Synchronized
    private fun release(destroy: Boolean) {
        if (jsBridge != null) {
            // Teardown errors are swallowed so the bridge reference is still cleared below.
            try {
                jsBridge!!.distory()
            } catch (t: Throwable) {
            }
        }
        jsBridge = null
        // 若彻底销毁, 则丢弃WaitQueue中的消息
        if (destroy) {
            waitJsBridgeRunQueue.clear()
            waitInitCompleteRunQueue.clear()
            destroyed = true
        }
    }

    override fun executeTask(runnable: Runnable?) {
        // The flag is checked here and again inside the wrapper, so a task queued before destroy
        // does nothing when it later runs.
        if (destroyed) {
            return
        }
        super.executeTask {
            if (destroyed) {
                return@executeTask
            }
            runnable?.run()
        }
    }

    /**
     * 设置模块Context对象, 具体功能参见JSBridge.setHybridModuleContext
     */
    fun setContainerContext(context: Context) {
        jsBridge?.setHybridModuleContext(context)
    }

    /**
     * This manager always returns false here.
     */
    override fun openPerformancePageLoad(): Boolean {
        return false
    }
}
