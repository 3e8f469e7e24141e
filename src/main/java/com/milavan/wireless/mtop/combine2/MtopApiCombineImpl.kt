/*
 * Sends intercepted MTOP business requests through a batching pipeline. Each request is wrapped in
 * a bridge and checked against the config (combining enabled, whitelist hit). It may then get a
 * cached response, and is queued in a TaskComposer. When the composer flushes, onHandleTaskCombine
 * reports queue metrics and either fails a lone task or hands the whole queue to a new
 * BatchMtopTask. When bridging fails, the combined call errors, or the listener cannot take the
 * combined response, the business is marked to skip combining and started on its own.
 */
package com.milavan.wireless.mtop.combine2

import com.milavan.log.MilavanLog
import com.milavan.wireless.mtop.combine.CombineOptions
import com.milavan.wireless.mtop.combine.Error
import com.milavan.wireless.mtop.combine.cache.CacheKeyBuilder
import com.milavan.wireless.mtop.combine.cache.ICNCache
import com.milavan.wireless.mtop.combine.cache.ISRCache
import com.milavan.wireless.mtop.combine.config.BaseCombineConfig
import com.milavan.wireless.network.CNMtopBusiness
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.CNAssert
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.BaseBridge
import unnamed.IMTOPDataObjectBridge
import unnamed.MtopRequest2
import unnamed.SingleMtopRequestTask
import java.lang.ref.WeakReference
import java.util.Queue

/**
 * name : MtopApiCombineImpl
 * <p>
 * description : mtopAPI合并请求
 */
class MtopApiCombineImpl(config: BaseCombineConfig, private val combineTag: String) : TaskComposer.TaskCombineHandler<TaskComposer.BaseTask>{

    private val tagLazy = lazy {
        "$combineTag.mtopCombine"
    }

    private val TAG by tagLazy
    /**
     * The composer gets this object as its combine handler, which is how queued tasks come back to
     * onHandleTaskCombine.
     */
    private var taskComposer: TaskComposer<TaskComposer.BaseTask> = TaskComposer(config, this)

    private val config: BaseCombineConfig = config

    /**
     * 拿当前HOOK的MtopBusiness生成的bridge，并把他们扔到队列，等待合并发送
     */
    fun startRequest(business: CNMtopBusiness?) {
        if (business == null) return
        var bridge: BaseBridge? = null
        try {
            bridge =
                MtopRequest2(
                    WeakReference<Any>(business.request),
                    null,
                    business.clazz as? Class<out BaseOutDo>)
            // MtopRequest2 is tried first; only if it yields a null or empty apiName is the
            // request rewrapped as IMTOPDataObjectBridge. Both hold the request through a
            // WeakReference.
            if (bridge?.apiName.isNullOrEmpty()) {
                bridge =
                    IMTOPDataObjectBridge(WeakReference<Any>(business.request),
                        null,
                        business.clazz as? Class<out BaseOutDo>)
            }
        } catch (e: Exception) {
            // If the second constructor throws, bridge keeps the MtopRequest2 built before it, so
            // only a throw from the first constructor leaves bridge null.
            CNAssert(false, "startRequest error = $e")
            MilavanLog.e(TAG, "startRequest error =$e")
            CombineMonitor.reportError(Error.ACTION_MTOP_BUSINESS_TO_BRIDGE_ERR.errorCode, "startRequest error = $e", combineTag)
        }
        // bridge生成失败时不合并，直接走原始请求
        if (bridge == null) {
            // The skip mark is set before startRequest so that the re-issued call already carries
            // it.
            CNMtopBusinessUtils.markSkipCombine(business)
            business.startRequest(business.requestType, business.clazz)
            return
        }
        handleBridgeRequest(bridge, object : CombineOptions(combineTag) {
            override fun onSuccess(successCode: Int,
                                   mtopResponse: MtopResponse?,
                                   baseOutDo: BaseOutDo?,
                                   requestContext: Any?): Boolean {
                if (business.listener == null) {
                    // 没有回调直接标记成功
                    return true
                }
                // Only an IRemoteListener can take the combined response directly. Any other
                // listener type falls through to a separate, uncombined request.
                if (business.listener is IRemoteListener) {
                    (business.listener  as IRemoteListener).onSuccess(business.requestType,
                        mtopResponse,
                        baseOutDo,
                        requestContext)
                    return true
                }
                CNMtopBusinessUtils.markSkipCombine(business)
                business.startRequest(business.requestType, business.clazz)
                return true
            }

            // Any combined failure falls back to the plain request rather than reporting the error
            // to the listener.
            override fun onError(errorCode: Int, msg: String?, requestContext: Any?): Boolean {
                CNMtopBusinessUtils.markSkipCombine(business)
                business.startRequest(business.requestType, business.clazz)
                return true
            }
        })
    }

    fun handleBridgeRequest(bridge: BaseBridge?,
                                    callback: CombineOptions?) {
        // Debug builds throw. Release builds report through onFailure, and nothing is notified
        // when the callback itself is null.
        if (bridge == null || callback == null) {
            if (AppUtils.isDebug()) {
                throw IllegalArgumentException("bridge or callback is null")
            } else {
                callback?.onFailure(bridge?.apiName,Error.ACTION_BRIDGE_INVALID_PARAMS.errorCode,Error.ACTION_BRIDGE_INVALID_PARAMS.errorMsg)
            }
            return
        }
        appendRequest(SingleMtopRequestTask(bridge, callback, combineTag))
    }

    private fun isEnable(): Boolean {
        return config.isCombineEnable()
    }


    /**
     * 新增到队列中等待分发合并
     */
    private fun appendRequest(task: SingleMtopRequestTask) {
        try {
            // A disabled config or a whitelist miss fails the task at once, so it never reaches
            // the queue or the cache.
            var error = checkRequest(task)
            if (error.errorCode != Error.SUCCESS.errorCode) {
                task.handleError(error)
                return
            }
            if (!config.isCacheEnable(task.bridge.apiName)) {//属于不支持缓存的Api，直接加入合并队列
                taskComposer.addTask(task)
                return
            }
            val key = buildCacheKey(task)
            if (key.isNotEmpty()) {
                // The lookup is asynchronous, so a cacheable task joins the queue only when the
                // callback runs. On a hit the cached string is delivered first, and the task is
                // still queued for the network call.
                ISRCache.getCache()
                    .asyncGet(key, object : ICNCache.Callback {
                        override fun onResult(result: String, isSuccess: Boolean) {
                            if (isSuccess && result.isNotEmpty()) {
                                task.handleDataRsp(result)
                                taskComposer.addTask(task)
                            } else {
                                taskComposer.addTask(task)
                            }
                        }
                    })
            } else {
                taskComposer.addTask(task)
            }
        } catch (e: Throwable) {
            // Any Throwable, including one from the cache or composer, fails the task with
            // UNKNOWN_ERROR and the exception message.
            MilavanLog.e(TAG, "appendRequest err $e")
            task.handleError(Error.UNKNOWN_ERROR, e.message)
        }
    }

    private fun checkRequest(task: SingleMtopRequestTask) : Error{
        // The enable check runs before the whitelist, so a disabled config reports
        // CONFIG_NOT_ENABLE even for unlisted APIs.
        if (!isEnable()) {
            return Error.CONFIG_NOT_ENABLE
        }
        if (!config.isHitWhiteList(task.bridge.apiName,task.bridge.paramMap)){
            return Error.CONFIG_NOT_HIT_WHITE_LIST
        }
        return Error.SUCCESS
    }


    /**
     * 定时器触发构建合并请求的数据，交由合并任务构造合并请求
     */
    override fun onHandleTaskCombine(taskList: Queue<TaskComposer.BaseTask>) {
        if (taskList.isEmpty()) return
        reportQueueSize(taskList)
        // With one queued task and no extra combine APIs there is nothing to merge, so the task
        // fails with ACTION_INSERT_ONLY_ONE. When extra APIs are configured, even a single task is
        // sent as a batch.
        if (taskList.size == 1 && config.extraCombineApis().isEmpty()) {
            (taskList.poll() as SingleMtopRequestTask).handleError(
                Error.ACTION_INSERT_ONLY_ONE)
            return
        }
        // A new BatchMtopTask is built for each flush, using the configured combine API.
        BatchMtopTask(config.combineApi(),combineTag,config).submitTasks(
            taskList
        )

    }

    /**
     * 上报相关队列长度数据检测
     */
    private fun reportQueueSize(queue: Queue<TaskComposer.BaseTask>) {
        if (queue.isEmpty()) return

        // 队列未满就触发了合并，按超时上报
        if (queue.size != config.maxCombineCount()) {
            CombineMonitor.reportTimeout(config.combineTimeout(), queue.size,combineTag)
        } else {
            CombineMonitor.reportQueueCount(queue.size,combineTag)
        }
    }

    private fun buildCacheKey(task: SingleMtopRequestTask): String{
        // A null apiName yields an empty key, which makes appendRequest skip the cache. An empty
        // apiName still gets a key built.
        if (task.bridge.apiName == null) {
            return ""
        }
        return CacheKeyBuilder.build(task.bridge.apiName!!, task.bridge.paramMap.toMap())
    }


}
