/*
 * Decides whether an API request made on the home page may be batched with others, and batches it.
 * At construction, init reads the home_mtop_combine config (enable, white_list, wait_period,
 * timeout) into atomic fields. sendRequest sends requests matched by CombineConfig or
 * HCombineConfig to MtopApiCombineFacade. Other requests are checked in appendRequest and posted
 * to a main-looper CombineHandler, which adds them to requestQueue. A single delayed flush
 * message, sent waitPeriod milliseconds after the first request, drains the queue into one
 * BaseCombineTask, or fails the request if it was the only one.
 */
package com.milavan.wireless.mtop.combine

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.mtop.combine.config.CombineConfig
import com.milavan.wireless.mtop.combine.config.HCombineConfig
import com.milavan.wireless.mtop.combine2.MtopApiCombineFacade
import com.milavan.wireless.soloader.utils.LogUtil
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.JSONUtilKt
import com.milavan.wireless.utils.SharedPreUtils
import unnamed.BaseBridge
import unnamed.ReplayUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 首页接口合并触发相关业务管理类（该类本身是单例的）
 */
class HomeMtopCombineManager private constructor() {
    companion object {

        /**
         * When this field is non-null, getInstance passes its arguments to ipc$dispatch and
         * returns that result. Every method below with the same check does this too, and skips its
         * own body.
         */
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null

        /**
         * Log tag shared by the manager and CombineHandler.
         */
        private const val TAG = "HomeMtopCombine"

        //插入消息
        private const val MSG_APPEND_REQUEST = (1 shl 20) + 1
        //延迟触发发送消息
        private const val MSG_FLUSH_QUEUE = (1 shl 20) + 2

        /**
         * Callers reach the one shared manager through InstanceHolder.
         */
        @JvmStatic
        fun getInstance(): HomeMtopCombineManager {
            return if (`$ipChange` != null) {
                `$ipChange`?.`ipc$dispatch`("cf2a03af", *arrayOf<Any?>(this))
            } else {
                InstanceHolder.getInstance()
            } as HomeMtopCombineManager
        }
    }

    object InstanceHolder {

        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null

        /**
         * Built when InstanceHolder is first loaded. The constructor runs init, so the config is
         * read on whichever thread first calls getInstance.
         */
        private val manager = HomeMtopCombineManager()

        fun getInstance(): HomeMtopCombineManager {
            return if (`$ipChange` != null) {
                `$ipChange`?.`ipc$dispatch`("cf2a03af", *arrayOf<Any?>(this))
            } else {
                manager
            } as HomeMtopCombineManager
        }
    }

    /**
     * 是否在首页界面
     */
    private var isHomePage: AtomicBoolean = AtomicBoolean(false)

    /**
     * hit returns false unless this has been set to true, so callers must keep it in step with
     * home page visibility.
     */
    fun setHomePage(homePage: Boolean) {
        if (`$ipChange` != null) {
            `$ipChange`?.`ipc$dispatch`("f94be5ae", *arrayOf<Any?>(this, homePage))
            return
        }
        isHomePage.set(homePage)
    }

    //总配置开关（请看针对Orange的key获取配置值的代码，方便准确填写配置）
    private val enabled: AtomicBoolean = AtomicBoolean(false)

    //白名单（请看针对Orange的key获取配置值的代码，方便准确填写配置）
    private val whiteList = CopyOnWriteArrayList<String>()

    //等待周期时间（请看针对Orange的key获取配置值的代码，方便准确填写配置）
    private var waitPeriod: AtomicLong = AtomicLong(0)

    //请求超时时间（请看针对Orange的key获取配置值的代码，方便准确填写配置）
    private var timeout: AtomicLong = AtomicLong(500)

    //请求队列（相同类型请求排队）
    private var requestQueue: ConcurrentLinkedQueue<Pair<BaseBridge, CombineOptions?>> = ConcurrentLinkedQueue()

    //主线程的Handler
    private val handler: Handler

    /**
     * Puts every setting back to its default before reloading. A key that is missing or fails to
     * parse then leaves the default: disabled, an empty white list, waitPeriod 0 (which blocks
     * batching), and timeout 500. Synchronized so two reloads cannot interleave their clears and
     * adds.
     */
    @Synchronized
    private fun init() {
        if (`$ipChange` != null) {
            `$ipChange`?.`ipc$dispatch`("fede197", *arrayOf<Any?>(this))
            return
        }
        enabled.set(false)
        whiteList.clear()
        waitPeriod.set(0)
        timeout.set(500)
        //总开关
        refreshConfigEnable()
        //白名单
        refreshConfigWhiteList()
        //等待周期
        refreshConfigWaitPeriod()
        //超时时间
        refreshConfigTimeout()
    }

    /**
     * 总开关
     */
    private fun refreshConfigEnable() {
        // Can only switch enabled on. A value other than "true" leaves it unchanged, so only init
        // turns it off. sendRequest also calls this before each queued request.
        if (`$ipChange` != null) {
            `$ipChange`?.`ipc$dispatch`("7fe86d6e", *arrayOf<Any?>(this))
            return
        }
        try {
            // In debug builds with replay enabled, the config is skipped and enabled keeps its
            // current value.
            if (AppUtils.isDebug() && ReplayUtils.isReplaySpEnabled()) {
                return
            }

            val enableCF = OrangeConfigManager.getOrangeConfig().getConfig("home_mtop_combine",
                "enable",
                "false")

            LogUtil.i(TAG, "init, enableCF: $enableCF")

            if (!enableCF.isNullOrEmpty()) {
                // Trimmed and lowercased, so " TRUE " enables batching, while "1" or "yes" do not.
                if (enableCF.trim().lowercase() == true.toString()) {
                    enabled.set(true)
                }
            }
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/mtop/combine/HomeMtopCombineManager", "",
                "refreshConfigEnable", 0)
            LogUtil.e(TAG, "refreshConfigEnable: $e")
        }
    }

    /**
     * 白名单
     */
    private fun refreshConfigWhiteList() {
        if (`$ipChange` != null) {
            `$ipChange`?.`ipc$dispatch`("7ff684ef", *arrayOf<Any?>(this))
            return
        }
        // Expects a JSON array of API names. The default "[]" gives an empty list, which makes hit
        // return false. This method only adds to whiteList, and init clears it first.
        val whiteListCF = OrangeConfigManager.getOrangeConfig().getConfig("home_mtop_combine",
            "white_list",
            "[]")

        LogUtil.i(TAG, "init, whiteListCF: $whiteListCF")

        if (!whiteListCF.isNullOrEmpty()) {
            if (JSONUtilKt.isJSON(whiteListCF.trim())) {
                try {
                    val whiteListJSONList = JSON.parseArray(whiteListCF.trim())
                    whiteListJSONList?.let { itWhiteListJSONList ->
                        for (obj in itWhiteListJSONList) {
                            // Non-string entries such as numbers or objects are skipped without an
                            // error.
                            if (obj is String) {
                                whiteList.add(obj)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/mtop/combine/HomeMtopCombineManager", "",
                        "refreshConfigWhiteList", 0)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 等待周期
     */
    private fun refreshConfigWaitPeriod() {
        if (`$ipChange` != null) {
            `$ipChange`?.`ipc$dispatch`("80049c70", *arrayOf<Any?>(this))
            return
        }
        // Expects a JSON object mapping a device level to milliseconds, for example
        // {"LV0":100,"LV1":200,"LV2":400}. Only the entry for this device's level is used, in
        // updateWaitPeriod.
        val waitPeriodCF = OrangeConfigManager.getOrangeConfig().getConfig("home_mtop_combine",
            "wait_period",
            "{}")

        LogUtil.i(TAG, "init, waitPeriodCF: $waitPeriodCF")

        if (!waitPeriodCF.isNullOrEmpty()) {
            if (JSONUtilKt.isJSON(waitPeriodCF.trim())) {
                try {
                    val waitPeriodMap = ConcurrentHashMap<String, Long>()
                    val jsonObject = JSON.parseObject(waitPeriodCF.trim())
                    jsonObject?.let { itJsonObject ->
                        for ((key, value) in itJsonObject.entries) {
                            // Only numeric values count. A quoted value such as "200" fails the
                            // Number check and is dropped.
                            if (!key.isNullOrEmpty() && value is Number) {
                                waitPeriodMap[key] = value.toLong()
                            }
                        }
                    }
                    LogUtil.w(TAG, "init, waitPeriodMap: $waitPeriodMap")
                    updateWaitPeriod(waitPeriodMap)
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/mtop/combine/HomeMtopCombineManager", "",
                        "refreshConfigWaitPeriod", 0)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 请求超时时间
     */
    private fun refreshConfigTimeout() {
        if (`$ipChange` != null) {
            `$ipChange`?.`ipc$dispatch`("8012b3f1", *arrayOf<Any?>(this))
            return
        }
        // The trimmed value must contain digits only. "800" sets timeout to 800. "-1" or "0.5"
        // fail the check and keep 500. A digit string too long for a Long throws in toLong, which
        // is caught and also keeps 500.
        val timeoutCF = OrangeConfigManager.getOrangeConfig().getConfig("home_mtop_combine",
            "timeout",
            "500")

        LogUtil.i(TAG, "init, timeoutCF: $timeoutCF")

        if (!timeoutCF.isNullOrEmpty()) {
            try {
                if (TextUtils.isDigitsOnly(timeoutCF.trim())) {
                    timeout.set(timeoutCF.trim().toLong())
                }
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/mtop/combine/HomeMtopCombineManager", "",
                    "refreshConfigTimeout", 0)
                e.printStackTrace()
            }
        }
    }

    /**
     * 是否在白名单中（内部调用）
     */
    private fun isInWhiteList(apiName: String?): Boolean {
        // In debug builds, membership comes from CombineConfig/HCombineConfig instead of
        // whiteList. A debug build can therefore queue APIs that are absent from the white list.
        if (`$ipChange` != null) {
            return `$ipChange`?.`ipc$dispatch`(
                "74a47054",
                *arrayOf<Any?>(this, apiName)
            ) as Boolean
        }
        if (apiName.isNullOrEmpty()) {
            return false
        }
        return if (AppUtils.isDebug()) {
            isInConfigList(apiName)
        } else {
            whiteList.contains(apiName)
        }
    }

    /**
     * 获得服务器下发的等待时间周期
     */
    private fun updateWaitPeriod(waitPeriodMap: ConcurrentHashMap<String, Long>) {
        if (`$ipChange` != null) {
            `$ipChange`?.`ipc$dispatch`(
                "461a3bb",
                *arrayOf<Any?>(this, waitPeriodMap)
            )
            return
        }
        // Maps the stored device score to a level. The default 60 gives LV1. A score of 15 gives
        // LV2 and 85 gives LV0. Scores outside 0..100, such as -1 or 120, give "null" and return
        // early, so waitPeriod stays 0 and batching stays off.
        val deviceScore = SharedPreUtils.getInstance()
            .getIntStorage("oldDeviceScore", 60)
        LogUtil.i(TAG, "getWaitPeriodTime, deviceScore: $deviceScore")
        val level: String = if (deviceScore in 0..19) {
            "LV2"
        } else if (deviceScore in 20..79) {
            "LV1"
        } else if (deviceScore in 80..100) {
            "LV0"
        } else {
            "null"
        }
        if ("null" == level) {
            return
        }
        // An empty map (for example from "{}") leaves waitPeriod unchanged.
        if (waitPeriodMap.isNullOrEmpty()){
            return
        }
        val waitPeriodTime = waitPeriodMap[level]
        // A missing, zero or negative entry leaves waitPeriod as it was. For example, {"LV1":300}
        // with score 60 sets 300, while {"LV0":300} with the same score keeps 0.
        if (waitPeriodTime != null && waitPeriodTime > 0) {
            waitPeriod.set(waitPeriodTime)
        }
        LogUtil.i(TAG, "getWaitPeriodTime, waitPeriodTime: $waitPeriodTime")
    }

    /**
     * 是否命中白名单（对外调用）
     */
    fun hit(apiName: String?): Boolean {
        if (`$ipChange` != null) {
            return `$ipChange`?.`ipc$dispatch`(
                "bed60995",
                *arrayOf<Any?>(this, apiName)
            ) as Boolean
        }
        // Gates are checked in order: a non-empty name, on the home page, enabled, waitPeriod
        // above 0, a non-empty white list, then membership. The first one that fails returns
        // false. Unlike isInWhiteList, this method checks whiteList even in debug builds. Any
        // exception also yields false.
        LogUtil.d(TAG, "hit, apiName: $apiName")
        try {
            if (apiName.isNullOrEmpty()) {
                return false
            }
            //是否在首页
            if (!isHomePage.get()) {
                LogUtil.w(TAG, "hit, 当前不是首页！")
                return false
            }
            //是否启用
            if (!enabled.get()) {
                LogUtil.w(TAG, "hit, 总开关未开启！")
                return false
            }
            //是否拿到了等待时间周期
            if (waitPeriod.get() <= 0) {
                LogUtil.w(TAG, "hit, 超时时间<=0")
                return false
            }
            //白名单是否为空
            if (whiteList.isEmpty()) {
                LogUtil.w(TAG, "hit, 白名单为空")
                return false
            }
            return if (whiteList.contains(apiName)) {
                LogUtil.w(TAG, "hit, >>> $apiName 命中白名单<<<")
                true
            } else {
                LogUtil.e(TAG, "hit, === $apiName 未命中白名单===")
                false
            }
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/mtop/combine/HomeMtopCombineManager", "", "hit",
                0)
            e.printStackTrace()
            return false
        }
    }

    /**
     * Whether sendRequest can take this API: combined by the configs, or hit on the home page.
     */
    fun isCombineApi(apiName: String?): Boolean {
        // True if either source accepts the name. The config check runs first, so hit and its home
        // page gate are reached only when no config matches.
        return isInConfigList(apiName) || hit(apiName)
    }

    /**
     * Gives the same answer as isCombineApi.
     */
    fun isCombineEnabled(apiName: String?): Boolean {
        return isCombineApi(apiName)
    }

    /**
     * 是否命中合并配置（CombineConfig或HCombineConfig）
     */
    private fun isInConfigList(apiName: String?): Boolean {
        if (`$ipChange` != null) {
            return `$ipChange`?.`ipc$dispatch`(
                "907a2d6",
                *arrayOf<Any?>(this, apiName)
            ) as Boolean
        }
        if (apiName.isNullOrEmpty()) {
            return false
        }
        // An API matches if either config is enabled and allows it. A null or empty name never
        // matches.
        return (CombineConfig.isEnabled()
                && CombineConfig.isAllowed(apiName))
                || (HCombineConfig.isEnabled()
                && HCombineConfig.isAllowed(apiName))
    }

    /**
     * 队列发送请求
     */
    fun sendRequest(element: BaseBridge?, sendCallback: CombineOptions?) {
        // Callers are expected to pass only APIs accepted by isCombineApi. Rejections are reported
        // through sendCallback.onFailure, not thrown.
        if (`$ipChange` != null) {
            `$ipChange`?.`ipc$dispatch`(
                "1ee2c9d8",
                *arrayOf<Any?>(this, element, sendCallback)
            )
            return
        }
        // APIs covered by the configs go straight to the facade and skip the queue, the wait
        // period and the checks in appendRequest.
        if (isInConfigList(element?.apiName)) {
            //触发CF合并请求
            MtopApiCombineFacade.submitWithTag(element, sendCallback)
        } else {
            //刷新一下总开关
            refreshConfigEnable()
            //入队
            appendRequest(element, sendCallback)

            // Only one flush is pending at a time, so requests arriving within one waitPeriod
            // share a batch. For example, with waitPeriod 300, a request at t=0 schedules a flush
            // at 300. A request at t=100 adds no new message, and both are flushed together at
            // 300. The flush is scheduled even if appendRequest rejected the request, in which
            // case it finds an empty queue.
            if (!handler.hasMessages(MSG_FLUSH_QUEUE)) {
                handler.sendEmptyMessageDelayed(MSG_FLUSH_QUEUE,
                    waitPeriod.get())
            }
        }
    }

    /**
     * 接口请求入队
     */
    private fun appendRequest(
        element: BaseBridge?,
        sendCallback: CombineOptions?,
    ) {
        // Checks run in a fixed order: null element, enabled, white list, then waitPeriod. Each
        // check reports its own Error code and returns without queueing.
        if (`$ipChange` != null) {
            `$ipChange`?.`ipc$dispatch`(
                "945cf019",
                *arrayOf<Any?>(this, element, sendCallback)
            )
            return
        }
        try {
            if (element == null) {
                sendCallback?.onFailure(null,
                    Error.ACTION_BRIDGE_INVALID_PARAMS.errorCode,
                    Error.ACTION_BRIDGE_INVALID_PARAMS.errorMsg)
                return
            }
            if (!enabled.get()) {
                sendCallback?.onFailure(element.apiName,
                    Error.CONFIG_NOT_ENABLE.errorCode,
                    Error.CONFIG_NOT_ENABLE.errorMsg)
                return
            }
            if (!isInWhiteList(element.apiName)) {
                sendCallback?.onFailure(element.apiName,
                    Error.CONFIG_NOT_HIT_WHITE_LIST.errorCode,
                    Error.CONFIG_NOT_HIT_WHITE_LIST.errorMsg)
                return
            }
            if (waitPeriod.get() <= 0) {
                sendCallback?.onFailure(element.apiName,
                    Error.CONFIG_NOT_GET_WAIT_PERIOD.errorCode,
                    Error.CONFIG_NOT_GET_WAIT_PERIOD.errorMsg)
                return
            }

            // The request is handed to the handler rather than added to requestQueue here, so
            // every addition happens on the main looper. It is sent without delay, while the flush
            // uses a delay, so on the same looper the request is queued before that flush runs.
            val pairBridgeSendCallback = Pair<BaseBridge, CombineOptions?>(element,
                sendCallback)
            val successMsg = Message()
            successMsg.what = MSG_APPEND_REQUEST
            successMsg.obj = pairBridgeSendCallback
            //消息插入队列失败
            if (!handler.sendMessage(successMsg)) {
                //消息插入队列异常通知
                sendCallback?.onFailure(element.apiName,
                    Error.ACTION_INSERT_QUEUE_EXP.errorCode,
                    Error.ACTION_INSERT_QUEUE_EXP.errorMsg)
            }
        } catch (e: Throwable) {
            // Any exception while checking or posting is reported as ACTION_INSERT_QUEUE_EXP. If
            // the element was null, the API name passed is null.
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/mtop/combine/HomeMtopCombineManager", "",
                "appendRequest", 0)
            LogUtil.e(TAG, e.toString())
            //消息插入队列异常通知
            sendCallback?.onFailure(element?.apiName,
                Error.ACTION_INSERT_QUEUE_EXP.errorCode,
                Error.ACTION_INSERT_QUEUE_EXP.errorMsg)
        }
    }

    //Handler的继承类，主要处理入队与刷新队列
    class CombineHandler(
        private val owner: HomeMtopCombineManager,
        looper: Looper,
    ) : Handler(looper) {

        companion object {
            @JvmField
            @Volatile
            @Transient
            var `$ipChange`: IpChange? = null
        }

        /**
         * Runs on the main looper, so the add and flush steps never run at the same time as each
         * other.
         */
        override fun handleMessage(msg: Message) {
            if (`$ipChange` != null) {
                `$ipChange`?.`ipc$dispatch`(
                    "282a8c19",
                    *arrayOf<Any?>(this, msg)
                )
                return
            }
            super.handleMessage(msg)
            when (msg.what) {
                MSG_APPEND_REQUEST -> {
                    val obj = msg.obj
                    if (obj is Pair<*, *>) {
                        val itObj: Pair<BaseBridge, CombineOptions?> =
                            obj as Pair<BaseBridge, CombineOptions?>
                        // The second check requires a non-null callback. A request sent with a
                        // null sendCallback fails it and is dropped here without any notice.
                        if (itObj.first is BaseBridge && itObj.second is CombineOptions) {
                            //插入队列
                            if (!owner.requestQueue.offer(itObj)) {
                                LogUtil.e(TAG, itObj.toString() + "插入队列异常")
                                (itObj.second as CombineOptions).onFailure(itObj.first.apiName,
                                    Error.ACTION_INSERT_ERROR.errorCode,
                                    Error.ACTION_INSERT_ERROR.errorMsg)
                            }
                        }
                    }
                }

                MSG_FLUSH_QUEUE -> {
                    //刷新队列
                    if (!owner.requestQueue.isNullOrEmpty()) {
                        // A lone request is not batched. It is failed with ACTION_INSERT_ONLY_ONE,
                        // and the caller must send it by other means.
                        if (owner.requestQueue.size == 1) {
                            //队列里就只有一个，直接返回不执行
                            while (!owner.requestQueue.isNullOrEmpty()) {
                                val element = owner.requestQueue.poll()
                                element?.let { itElement ->
                                    (itElement.second as CombineOptions?)?.onFailure(
                                        itElement.first.apiName,
                                        Error.ACTION_INSERT_ONLY_ONE.errorCode,
                                        Error.ACTION_INSERT_ONLY_ONE.errorMsg)
                                }
                            }
                        } else {
                            // Two or more requests go into one task, which uses the configured
                            // timeout (500 by default). The task is built with CombineConfig even
                            // when the requests came through the white list.
                            val combineTask = BaseCombineTask(owner.timeout.get(),
                                "cCombine",
                                CombineConfig)
                            while (!owner.requestQueue.isNullOrEmpty()) {
                                val element = owner.requestQueue.poll()
                                // A request the task refuses is failed with ACTION_INSERT_ERROR.
                                // The remaining requests are still appended, and execute runs once
                                // all of them have been added.
                                if (!combineTask.append(element)) {
                                    element?.let { itElement ->
                                        (itElement.second as CombineOptions?)?.onFailure(
                                            itElement.first.apiName,
                                            Error.ACTION_INSERT_ERROR.errorCode,
                                            Error.ACTION_INSERT_ERROR.errorMsg)
                                    }
                                }
                            }
                            //提交任务
                            combineTask.execute()
                        }
                    }
                    //清空消息
                    removeMessages(MSG_FLUSH_QUEUE)
                }
            }
        }
    }

    /**
     * Init blocks run in declaration order after the field initializers above. The handler is
     * therefore assigned before the config load in the next block, and all atomics and the queue
     * already exist by then.
     */
    init {
        handler = CombineHandler(this, Looper.getMainLooper())
    }

    /**
     * Loads the config once per instance. After this, only refreshConfigEnable, called from
     * sendRequest, rereads any setting.
     */
    init {
        init()
    }
}
