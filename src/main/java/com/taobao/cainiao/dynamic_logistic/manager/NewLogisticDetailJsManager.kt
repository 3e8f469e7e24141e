/*
 * Drives a JS bundle that turns raw logistics-detail data into page protocol models for the detail
 * screen. Construction picks a bundle URL and local path, downloads the bundle, and builds the JS
 * bridge if the download succeeds. Calls made before then are queued by executeTask and replayed
 * once the bridge exists. Outbound calls (data, ad data, notification status, tap events,
 * bury-point ids) invoke named async methods on the JS side. The @JSEvent methods receive JS
 * results, parse the nested JSON and hand the models to the presenter or to shared page state,
 * while destroy or a debug URL event tears the bridge down and resets the first-update flag.
 */
package com.taobao.cainiao.dynamic_logistic.manager

import android.app.Activity
import android.support.annotation.Keep
import android.text.TextUtils
import android.util.Log

import com.alibaba.analytics.core.network.NetworkUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.bifrost.jsbridge.BifrostHybridManager
import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.annotation.JSEvent
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.ServiceLocator
import com.taobao.cainiao.JSBridgeService
import com.taobao.cainiao.logistic.entity.DebugUrlEvent
import com.taobao.cainiao.logistic.hybrid.ILogisticDetailJsManager
import com.taobao.cainiao.logistic.hybrid.JsNativeBridgeManager
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsName
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils
import com.taobao.cainiao.logistic.hybrid.model.JSBaseResponse
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticResponseProtocolModel
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticProtocolModuleEnum
import com.taobao.cainiao.logistic.util.AppMonitorTools
import com.taobao.milavan.logistic.util.LogisticViewUtils
import com.taobao.cainiao.dynamic_logistic.ui.main.NewLogisticDetailFragmentPresenter
import com.taobao.cainiao.service.LogisticDetailAppMonitorService
import com.taobao.cainiao.util.KeyValueStore
import com.milavan.wireless.utils.ToastUtil
import de.greenrobot.event.EventBus

import java.util.HashMap
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

import mtopsdk.mtop.domain.IMTOPDataObject

import org.json.JSONException

import unnamed.ApplicationServiceManager
import unnamed.LogisticDetailContainer
import unnamed.LogUtil2
import unnamed.ModuleProtocolEvent
import unnamed.PageTimingReporter
import unnamed.SpmTracker
import unnamed.EnvironmentServiceProxy

/**
 * 新详情交互Js管理器
 */
@Keep
class NewLogisticDetailJsManager(
    private var mContext: Activity?,
    map: Map<String, Any>?,
    private val mPresent: NewLogisticDetailFragmentPresenter?,
    private val logisticsDetailUseResourceCenter: Boolean
) : ILogisticDetailJsManager, LogisticDetailJsName, IMTOPDataObject {
    /**
     * Null until a bundle download succeeds, and null again after destroy or a debug reload;
     * executeTask uses it to decide between running a task and queueing it.
     */
    private var mJsBridge: JSBridge? = null
    /**
     * Tasks posted while no bridge exists, guarded by this queue's own monitor and drained in
     * posting order right after the bridge is built.
     */
    private val waitJsBridgeRunQueue: Queue<Runnable> = LinkedBlockingQueue()
    /**
     * Drained in FIFO order by the init-complete handler, before the resource-center take-effect
     * report.
     */
    private val waitInitCompleteRunQueue: Queue<Runnable> = LinkedBlockingQueue()
    /**
     * Set to the default bus in initJsBridge and used by destroy to unregister; this object
     * receives DebugUrlEvent through onEvent.
     */
    private var mEventBus: EventBus? = null
    /**
     * The non-null cast makes construction throw if the monitor service is not registered when the
     * manager is created.
     */
    private val mAppMonitorService: LogisticDetailAppMonitorService = ApplicationServiceManager.getInstance()
        .findServiceByInterface(LogisticDetailAppMonitorService::class.java.name) as LogisticDetailAppMonitorService
    private var jsBridgeService: JSBridgeService? = ApplicationServiceManager.getInstance()
        .findServiceByInterface(JSBridgeService::class.java.name) as JSBridgeService?
    private var mJsEngineType: JSBridge.JSEngineType = JSBridge.JSEngineType.JSI
    /**
     * Resource-center config for the bundle, set by each initJsBridge. Both this config and the
     * constructor flag are required before any resource-center step report is sent.
     */
    private var mLoadConfigSync: CNResourceConfigItem? = null
    /**
     * Also decides whether a JS exception calls the degrade hook: only exceptions that arrive
     * before the first data update do.
     */
    private var mDataUpdateFirst = false //第一次数据更新

    /**
     * Registers this instance with the page container and data manager singletons, then starts
     * loading with an empty debug URL so the stored or resource-center URL is used.
     */
    init {
        LogisticDetailContainer.getInstance().jsManager = this
        LogisticDetailDataManager.jsManager = this
        initJsBridge("")
    }

    /**
     * Runs the task at once when a bridge exists. Otherwise it re-checks under the queue lock,
     * because the download callback assigns the bridge before taking the same lock to drain. A
     * task therefore either sees the bridge there and runs directly, or is queued before the drain
     * and replayed by it. Queued tasks stay queued if the download fails.
     */
    override fun executeTask(runnable: Runnable) {
        if (mJsBridge != null) {
            runnable.run()
        } else {
            synchronized(waitJsBridgeRunQueue) {
                if (mJsBridge == null) {
                    waitJsBridgeRunQueue.offer(runnable)
                    return
                }
            }
            // Reached only when the bridge appeared between the unlocked check and the lock; it
            // runs outside the lock on the caller's thread.
            runnable.run()
        }
    }

    /**
     * Sends the current notification permission state to the JS protocolDataSource module as a map
     * with the single key notificationStatus.
     */
    fun notifyNotificationChange(isNotificationOpen: Boolean) {
        executeTask {
            val updateDataMap = java.util.HashMap<String, Any>()
            updateDataMap.put("notificationStatus", isNotificationOpen)
            mJsBridge?.invokeJSAsyncMethod(
                "protocolDataSource",
                "notifyNotificationChange",
                updateDataMap,
                NotifyCallback
            )
        }
    }

    /**
     * The empty-page reason is set in shared state before queueing, and the queued task reads it
     * when it runs. With a null body, offline gives off_online. Online gives server_error only if
     * no reason is set yet, so an earlier reason survives. A non-null body clears the reason.
     */
    fun updateNewLogisticsData(mtopResponseBody: JSONObject?, legoData: JSONObject?) {
        LogUtil2.i(TAG, "请求物流详情页面数据 updatelogisticsData start:")
        // The timing mark is taken on the calling thread before the push is queued, so it comes
        // before any wait for the bridge.
        PageTimingReporter.getInstance().pageInvokeJSTime(mJsEngineType.toString())
        //如果响应之后数据为空，此时判断当前的网络状态
        if (mtopResponseBody == null) {
            if (!NetworkUtil.isConnectInternet(mContext)) {
                LogisticDetailState.getInstance().bizType = "off_online" //离线状态
            } else if (TextUtils.isEmpty(LogisticDetailState.getInstance().bizType)) {
                LogisticDetailState.getInstance().bizType = "server_error" //服务异常
            }
        } else {
            LogisticDetailState.getInstance().bizType = ""
        }
        executeTask {
            // A null body is logged as the text null instead of failing, because Kotlin's toString
            // accepts a null receiver.
            Log.i(TAG,
                "请求物流详情页面数据 updatelogisticsData source:" + mtopResponseBody.toString()
            )
            val updateDataMap = HashMap<String, Any?>()
            updateDataMap.put("pageProtocolMtopData", mtopResponseBody)
            updateDataMap.put("legoProtocolData", legoData)
            val envir = EnvironmentServiceProxy.getInstance()
            updateDataMap.put("appName", envir.containerType.toString())
            updateDataMap.put("isNewMap", "true")
            // closeStationMap carries the auto-refresh flag as a string; for example, true is sent
            // as "true".
            updateDataMap.put("closeStationMap", LogisticDetailState.getInstance().autoRefresh.toString())
            val businessMap = HashMap<String, Any?>()
            // Order identifiers are added only when a presenter with an entry parameter exists;
            // emptyType and an empty adConfigData map are always sent.
            if (mPresent != null) {
                val entryParam = mPresent.entryParam
                if (entryParam != null) {
                    businessMap.put("mailNo", entryParam.mailNo)
                    businessMap.put("cpCode", entryParam.cpCode)
                    businessMap.put("tradeId", entryParam.tradeId)
                    businessMap.put("orderCode", entryParam.orderCode)
                }
            }
            businessMap.put("emptyType", LogisticDetailState.getInstance().bizType)
            businessMap.put("adConfigData", java.util.HashMap<Any, Any>())
            updateDataMap.put("businessData", businessMap)
            // The ?. call skips the push if the bridge was cleared after executeTask released this
            // task.
            mJsBridge?.invokeJSAsyncMethod(
                "protocolDataSource",
                "updatelogisticsData",
                updateDataMap,
                LogisticsUpdateCallback
            )
        }
    }

    @JSEvent
    fun logisticsNewDataUpdate(param: String) {
        // Reports the data-refresh metric only on the first callback after each bridge load,
        // because destroy and the debug reload both reset the flag.
        if (!mDataUpdateFirst) {
            mDataUpdateFirst = true
            AppMonitorTools.onDataRefresh()
        }

        // 耗时统计
        PageTimingReporter.getInstance().pageInvokeJSCallbackTime()
        LogUtil2.i("logistic_detail_tag", "new logisticsDataUpdate：$param")
        // The parsing and presenter update run on the UI thread, while the timing mark and log
        // above stay on the calling thread.
        LogisticViewUtils.runOnUiThread {
            LogUtil2.e("logistic_detail_tag", "runOnUiThread：")
            handlerLogisticsNewDataUpdate(param)
        }
    }

    /**
     * 同步刷新
     */
    @JSEvent
    fun logisticsNewDataCache(param: String) {
        LogUtil2.i("logistic_detail_tag", "new logisticsNewDataCache：$param")
        // Expects data to be a JSON string whose pageProtocolData field is itself JSON, parsed
        // with fastjson into the cached page model. This handler runs on the calling thread,
        // unlike the update handler.
        val jsResponse = JsParamParserUtils.parseObject(param, JSBaseResponse::class.java) ?: return
        if (!TextUtils.isEmpty(jsResponse.data)) {
            try {
                val jsData = org.json.JSONObject(jsResponse.data)
                // getString throws when pageProtocolData is missing; the catch below logs it, and
                // nothing is cached.
                val pageProtocolData = jsData.getString("pageProtocolData")
                if (!TextUtils.isEmpty(pageProtocolData)) {
                    val protocolModel = JSON.parseObject(
                        pageProtocolData,
                        LogisticMtopUIPageProtocolModel::class.java
                    )
                    // 缓存数据
                    LogisticDetailState.getInstance().setProtocolModel(protocolModel)
                }
            } catch (e: Exception) {
                // Errors go to the shared exception handler and the log, and the previously cached
                // model is left as it was.
                TryCatchExceptionHandler.process(
                    e,
                    "com/taobao/cainiao/dynamic_logistic/manager/NewLogisticDetailJsManager",
                    "",
                    "logisticsNewDataCache",
                    0
                )
                LogUtil2.e(TAG, "logisticsNewDataCache parse error is$e")
            }
        }
    }

    /**
     * Unwraps two levels: the outer response's data string is itself a JSBaseResponse, and its
     * data holds the protocol model JSON. Both failure paths still call the presenter with null.
     * The two tracked labels, json_fail and json_fail_detail, tell an outer failure from an inner
     * one.
     */
    private fun handlerLogisticsNewDataUpdate(response: String) {
        val jsResponse = JsParamParserUtils.parseObject(response, JSBaseResponse::class.java)
        if (jsResponse == null || TextUtils.isEmpty(jsResponse.data)) {
            LogUtil2.e("logistic_detail_tag", "handlerLogisticsNewDataUpdate handlerJSData：$response")
            SpmTracker.sendPageFieldClick(
                "Page_CNMailDetail",
                "json_fail"
            )
            mPresent?.handlerProtocolData(null)
            return
        }
        // data 中还包着一层响应，协议数据在其 data 中
        val jsDataResponse = JsParamParserUtils.parseObject(jsResponse.data, JSBaseResponse::class.java)
        if (jsDataResponse != null && !TextUtils.isEmpty(jsDataResponse.data)) {
            val protocolModel = JsParamParserUtils.parseObject(
                jsDataResponse.data,
                LogisticResponseProtocolModel::class.java
            )
            mPresent?.handlerProtocolData(protocolModel)
        } else {
            LogUtil2.e("logistic_detail_tag", "handlerLogisticsNewDataUpdate handlerJSData response：$response")
            SpmTracker.sendPageFieldClick(
                "Page_CNMailDetail",
                "json_fail_detail"
            )
            mPresent?.handlerProtocolData(null)
        }
    }

    @JSEvent
    fun logisticsMapDataUpdate(param: String?) {
    }

    /**
     * Body updates and map-layer changes share one parser; the payload's own key decides which
     * module is refreshed, not the event name.
     */
    @JSEvent
    fun logisticsBodyDataUpdate(param: String) {
        updateNewProtocolModule(param)
    }

    @JSEvent
    fun logisticsMapLayerChange(param: String) {
        updateNewProtocolModule(param)
    }

    /**
     * Expects data to be a JSON string holding a body or background array plus an optional
     * showTopAnimation flag, and body wins when both keys exist. For example, a payload with a
     * body array and showTopAnimation true refreshes the body module with animation.
     */
    private fun updateNewProtocolModule(param: String?) {
        LogUtil2.i("logistic_detail_tag", "new updateNewProtocolModule：$param")
        if (TextUtils.isEmpty(param)) {
            return
        }
        val response = JsParamParserUtils.parseObject(param, JSBaseResponse::class.java)
        if (response == null || TextUtils.isEmpty(response.data)) {
            return
        }
        var mtopModels: List<LogisticMtopGroupTemplateModel?>? = null
        var key: String? = ""
        var showTopAnimation = false
        //解析数据
        try {
            val data = org.json.JSONObject(response.data)
            if (data.has(LogisticProtocolModuleEnum.BODY.key)) {
                key = LogisticProtocolModuleEnum.BODY.key
            } else if (data.has(LogisticProtocolModuleEnum.BACKGROUND.key)) {
                key = LogisticProtocolModuleEnum.BACKGROUND.key
            } else {
                // With neither key, getString on the empty key throws unless that key exists, so
                // the models stay null and nothing is refreshed.
                key = ""
            }
            mtopModels = JSONArray.parseArray(
                data.getString(key),
                LogisticMtopGroupTemplateModel::class.java
            )
            // Parsed last, so a bad flag is caught after the models are set, and the update still
            // goes out with showTopAnimation false.
            if (data.has("showTopAnimation")) {
                showTopAnimation = data.getBoolean("showTopAnimation")
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e,
                "com/taobao/cainiao/dynamic_logistic/manager/NewLogisticDetailJsManager",
                "",
                "updateNewProtocolModule",
                0
            )
            LogUtil2.e("logistic_detail_tag", "logisticsBodyDataUpdate:$e")
        }
        // Requires both a key and models; a parse failure after the key was chosen leaves the
        // models null and drops the update.
        if (!TextUtils.isEmpty(key) && mtopModels != null) {
            mPresent?.refreshModuleEventFromJS(
                ModuleProtocolEvent(
                    LogisticProtocolModuleEnum.create(
                        key
                    ), mtopModels, showTopAnimation
                )
            )
        }
    }

    /**
     * Forwards the ad payload unchanged to protocolDataSource.updateAdData, queued until the
     * bridge exists.
     */
    fun updateAdData(adData: Any?) {
        executeTask {
            mJsBridge?.invokeJSAsyncMethod(
                "protocolDataSource",
                "updateAdData",
                adData,
                AdDataCallback
            )
        }
    }

    @JSEvent
    fun LogisticsDetailReloadData(param: String) {
        // The reload request is handled on the UI thread because it drives the page container.
        LogisticViewUtils.runOnUiThread {
            handlerLogisticsDetailReloadData(param)
        }
    }

    /**
     * Reads the type field of the data JSON as a string. Values other than the two handled ones
     * are ignored. A missing type throws JSONException, which is reported and swallowed; other
     * exception types are not caught here.
     */
    private fun handlerLogisticsDetailReloadData(param: String) {
        try {
            val response = JsParamParserUtils.parseObject(param, JSBaseResponse::class.java)
            if (response == null || TextUtils.isEmpty(response.data)) {
                return
            }
            val type = org.json.JSONObject(response.data).getString("type")
            // 1：立即刷新，2：页面恢复时再刷新
            if (1.toString() == type) {
                LogisticDetailContainer.getInstance().onRefresh()
            } else if (2.toString() == type) {
                LogisticDetailContainer.getInstance().needRefreshWhenResume()
            }
        } catch (e: JSONException) {
            TryCatchExceptionHandler.process(
                e,
                "com/taobao/cainiao/dynamic_logistic/manager/NewLogisticDetailJsManager",
                "",
                "handlerLogisticsDetailReloadData",
                0
            )
            e.printStackTrace()
        }
    }

    /**
     * Wraps the tap event under the events key for protocolDataSource.onFireActionEvent. The !!
     * depends on executeTask releasing the task only after it has seen a bridge.
     */
    override fun onFireActionEvent(tapEvent: Any) {
        executeTask {
            val updateDataMap = HashMap<String, Any>()
            updateDataMap["events"] = tapEvent
            mJsBridge!!.invokeJSAsyncMethod(
                "protocolDataSource",
                "onFireActionEvent",
                updateDataMap,
                FireEventCallback
            )
        }
    }

    /**
     * A null id is sent as an empty string. Unlike the other pushes, this one targets the
     * dataSource module, and the null check skips the call if the bridge has been cleared in the
     * meantime.
     */
    override fun uploadBuryPointId(buryPointId: String?) {
        executeTask {
            val updateDataMap = HashMap<String, Any>()
            updateDataMap["buryPointId"] = if (buryPointId != null) buryPointId else ""
            if (mJsBridge != null) {
                mJsBridge!!.invokeJSAsyncMethod(
                    "dataSource",
                    "uploadBuryPointId",
                    updateDataMap,
                    BuryPointCallback
                )
            }
        }
    }

    /**
     * debug测试链接
     */
    fun onEvent(event: DebugUrlEvent?) {
        // EventBus delivers this through the onEvent method name to registered subscribers. Only a
        // non-empty URL in a debug environment has any effect: the old bridge is destroyed, the
        // first-update flag is reset and the bundle is reloaded from that URL.
        if (!TextUtils.isEmpty(event?.debugUrl) && ServiceLocator.instance.env.isDebug) {
            if (mJsBridge != null) {
                mJsBridge?.distory()
                mJsBridge = null
            }
            mDataUpdateFirst = false
            initJsBridge(event?.debugUrl)
            LogUtil2.e(TAG, "debug测试，链接是 " + event?.debugUrl)
            ToastUtil.show(mContext, "debug测试，链接是 " + event?.debugUrl)
        }
    }

    /**
     * Clears the bridge and the first-update flag, then unsubscribes. Tasks posted afterwards are
     * queued, because executeTask sees a null bridge until initJsBridge runs again.
     */
    fun destroy() {
        if (mJsBridge != null) {
            mJsBridge?.distory()
            mJsBridge = null
        }
        mDataUpdateFirst = false
        mEventBus?.unregister(this)
    }

    /**
     * Chooses the bundle source, downloads the bundle and builds the bridge on success. The stored
     * URL is used by default. When the resource-center config is ready and the flag is on, its URL
     * and local path override the defaults, and a preset config clears the URL so the local file
     * is loaded. A debug URL replaces the result in debug environments. Example: stored URL A plus
     * resource-center URL B, path P and isPreset true gives an empty URL and path P.
     */
    fun initJsBridge(debugUrl: String?) {
        mEventBus = EventBus.getDefault()
        // The registration check stops repeat calls, such as debug reloads, from subscribing this
        // object twice.
        if (mEventBus != null && !mEventBus!!.isRegistered(this)) {
            mEventBus?.register(this)
        }

        var probablyjsUrl: String? = KeyValueStore.getInstance().getStringStorage("logistic_detail_js_url_20230916")
        LogUtil2.i("logistic_detail_tag", "获取到js链接：" + if (TextUtils.isEmpty(probablyjsUrl)) "本地js" else probablyjsUrl)
        val presetConfig: CNResourceConfigItem? =
            ServiceLocator.instance.getResource2()
                .getPresetConfig("logisticNew")
        //先尝试预置的js
        var loadJsfileSuccess = false
        // A ready preset with a local path always proceeds. Without one, non-debug environments
        // proceed anyway, and only debug environments stop here with a toast.
        if (presetConfig != null && presetConfig.isResourceReady && !TextUtils.isEmpty(
                presetConfig.jsLocalPath
            )
        ) {
            loadJsfileSuccess = true
        } else {
            if (!ServiceLocator.instance.env.isDebug) {
                loadJsfileSuccess = true
            }
        }
        if (loadJsfileSuccess == false) {
            ToastUtil.show(mContext, "物流详情未预置，请先预置")
            return
        }
        // Starts as the preset's local path, or empty when there is no preset config.
        var localJsFilePath = presetConfig?.jsLocalPath ?: ""

        mLoadConfigSync =
            ServiceLocator.instance.getResource2().getLoadConfigSync(
                "logisticNew", mContext
            )
        if (mLoadConfigSync != null && mLoadConfigSync!!.isResourceReady) {
            //拿到资源中心的js bundle
            if (logisticsDetailUseResourceCenter) {
                if (!TextUtils.isEmpty(mLoadConfigSync?.jsUrl)) {
                    probablyjsUrl = mLoadConfigSync?.jsUrl
                }
                if (!TextUtils.isEmpty(mLoadConfigSync?.jsLocalPath)) {
                    localJsFilePath = mLoadConfigSync?.jsLocalPath ?: ""
                    //这里为presetVersion如果是预制，需要从本地加载
                    if (mLoadConfigSync!!.isPreset) {
                        //将url置空，从本地加载js代码
                        probablyjsUrl = ""
                    }
                }
            }
        }
        val jsUrl: String?
        if (!TextUtils.isEmpty(debugUrl) && ServiceLocator.instance.env.isDebug) {
            jsUrl = debugUrl
            mPresent?.refreshMtopByEntryParam()
        } else {
            jsUrl = probablyjsUrl
        }
        //开始加载js文件
        DownloadManager.downloadJSBundle(mContext, jsUrl, localJsFilePath, object : DownloadManager.LoadJsFileResultListener {
            override fun downloadCompleteHandler(
                success: Boolean,
                fileContent: String?,
                description: String
            ) {
                if (success) {
                    val applicationContext = mContext!!.applicationContext
                    val builder = JSBridge.Builder(applicationContext)
                    // The engine is fixed to JSI here. slsParams and finalMJsEngineType are
                    // captured for the handlers below, so each report carries the URL and engine
                    // of this load.
                    mJsEngineType = JSBridge.JSEngineType.JSI
                    val slsParams = getSlsParams(jsUrl, mJsEngineType.toString())
                    val finalMJsEngineType: JSBridge.JSEngineType? = mJsEngineType
                    mJsBridge = JSBridge.Builder(mContext)
                        .setExceptionHandler(object :JSBridge.Builder.ExceptionHandler {
                            // JS errors go to monitoring, the resource center and tracking. Only a
                            // non-empty exception that arrives before the first data update calls
                            // the degrade hook.
                            override fun jsExceptionHandler(exception: String) {
                                mAppMonitorService.jsExceptionMonitor(
                                    exception,
                                    finalMJsEngineType,
                                    getExceptionArgs(slsParams)
                                )
                                LogUtil2.e("logistic_detail_tag", "exception：$exception")
                                if (!TextUtils.isEmpty(exception) && !mDataUpdateFirst) {
                                    jsiDegradeToNativeOnUIThread(slsParams)
                                }
                                reportResourceCenterError("jsException", exception)
                                SpmTracker.sendPageFieldClick(
                                    "Page_CNMailDetail",
                                    "js_exception"
                                )
                            }

                            override fun jsLogHandler(log: String) {
                                LogisticViewUtils.runOnUiThread { LogUtil2.e("logistic_detail_tag", log) }
                            }

                            // Native-side errors are always monitored and reported to the resource
                            // center. The JSI_INIT_FAIL code also calls the degrade hook and
                            // tracks js_initfail, whatever mDataUpdateFirst holds.
                            override fun javaExceptionHandler(s: String) {
                                mAppMonitorService.javaExceptionMonitor(
                                    s,
                                    finalMJsEngineType,
                                    getExceptionArgs(slsParams)
                                )
                                reportResourceCenterError("javaException", s)
                                if (TextUtils.equals(s, "JSI_INIT_FAIL")) {
                                    LogUtil2.e("logistic_detail_tag", "initFail：$s")
                                    jsiDegradeToNativeOnUIThread(slsParams)
                                    SpmTracker.sendPageFieldClick(
                                        "Page_CNMailDetail",
                                        "js_initfail"
                                    )
                                }
                                LogUtil2.e("logistic_detail_tag", "javaExceptionHandler：$s")
                            }
                        })
                        .setJSFile(fileContent)
                        .setJSEngineType(mJsEngineType)
                        .setJsThreadName("NewLogisticDetailJsThread")
                        .addHybridManager(JsNativeBridgeManager() as BifrostHybridManager)
                        .setBusinessEventReceiver(this@NewLogisticDetailJsManager)
                        .setLogHandler(JsLogHandler)
                        .setInitCompleteHandler(object : JSBridge.Builder.InitCompleteHandler {
                            // Runs the queued init tasks, then reports CONFIG_TAKE_EFFECT when the
                            // resource center supplied the config, whatever the success flag says.
                            override fun initCompleteHandler(success: Boolean) {
                                Log.d(TAG, "initCompleteHandler")
                                while (waitInitCompleteRunQueue.peek() != null) {
                                    val runnable = waitInitCompleteRunQueue.poll()
                                    runnable?.run()
                                }
                                if (mLoadConfigSync != null && logisticsDetailUseResourceCenter) {
                                    ServiceLocator.instance.getResource2().reportResourceStep(
                                        mLoadConfigSync!!,
                                        ConfigLoadStep.CONFIG_TAKE_EFFECT,
                                        HashMap<String, Any>()
                                    )
                                }
                            }
                        }
                        ).setContainerContext(mContext)
                        .setBusinessMainArgs(null)
                        .build()
                    // Drains under the same lock that executeTask checks, after mJsBridge has been
                    // set. Tasks run in posting order on this callback's thread, and late posters
                    // block on the lock, then run directly.
                    synchronized(waitJsBridgeRunQueue) {
                        while (waitJsBridgeRunQueue.peek() != null) {
                            val runnable = waitJsBridgeRunQueue.poll()
                            runnable?.run()
                        }
                    }
                }
            }

            // Download failures are reported with no engine and an empty jsEngine value. No bridge
            // is built, so queued tasks stay in the queue.
            override fun downloadDetailErrorMsgHandler(errorMsg: String) {
                mAppMonitorService.jsExceptionMonitor(
                    errorMsg,
                    null,
                    getExceptionArgs(getSlsParams(jsUrl, ""))
                )
            }
        })
    }

    /**
     * Merges the load parameters into the presenter's tracking args, or into a new map when there
     * is no presenter; on equal keys the load parameters win.
     */
    fun getExceptionArgs(exceptionArgs: HashMap<String, String>):HashMap<String, String> {
        val utArgs: HashMap<String, String> = mPresent?.utArgs ?: HashMap<String, String>()
        utArgs.putAll(exceptionArgs)
        return utArgs
    }

    fun jsiDegradeToNativeOnUIThread(exceptionArgs: HashMap<String, String>) {
    }

    /**
     * 获取slsParams
     */
    private fun getSlsParams(jsUrl: String?, jsEngine: String): HashMap<String, String> {
        // Example: a null URL and engine E give jsUrl as an empty string, jsEngine E and
        // isNewVersion g_logistic_buck.
        val slsParams: HashMap<String, String> = HashMap<String, String>()
        slsParams.put("jsUrl", if (jsUrl != null) jsUrl else "")
        slsParams.put("jsEngine", jsEngine)
        slsParams.put("isNewVersion", "g_logistic_buck")
        return slsParams
    }

    /**
     * Sends a JS_EXECUTE_ERROR step with reason and type only when a resource-center config was
     * loaded and the flag is on; otherwise nothing is reported here.
     */
    private fun reportResourceCenterError(type: String, error: String) {
        if (mLoadConfigSync != null && logisticsDetailUseResourceCenter) {
            val extArgs = HashMap<String, Any>()
            extArgs.put("reason", error)
            extArgs.put("type", type)
            ServiceLocator.instance.getResource2().reportResourceStep(
                mLoadConfigSync!!,
                ConfigLoadStep.JS_EXECUTE_ERROR,
                extArgs
            )
        }
    }

    companion object {
        /**
         * Used as the log tag by the JS callback objects and the log handler as well as by this
         * class.
         */
        var TAG = NewLogisticDetailJsManager::class.java.simpleName

        /**
         * 新协议模版样式版本号
         */
        const val NATIVE_PROTOCOL_TEMPLATE_CARD_VERSION = "1.0.0"
    }
}
