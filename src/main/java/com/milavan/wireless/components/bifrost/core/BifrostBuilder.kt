/*
 * Gathers the settings for one named JS scope and turns them into a JSBridge. Callers fill in
 * URLs, arguments, managers, the monitor, callbacks and hooks first, because loadJsBundle and
 * createJSBridge read them only when they run. loadJsBundle checks the engine type and lets a
 * resource config override the URLs. It then fetches the bundle through DownloadManager and builds
 * the bridge from the file text, or reports an error through onResult. Hooks in onInitComplete run
 * only after the engine reports a successful init, and buildLogInfo turns the same state into a
 * string map for logging.
 */
package com.milavan.wireless.components.bifrost.core

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.bifrost.jsbridge.BifrostHybridManager
import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager
import com.milavan.bifrost.jsbridge.util.BifrostMonitorInterface
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.bifrost.core.handler.JsBridgeLogHandler
import com.milavan.wireless.utils.JSBridgeBifrostUtils
import com.milavan.wireless.components.bifrost.MainJsPackage
import unnamed.ExceptionHandlerRegistry

/**
 * scopeName appears in download error notices, the JS thread name, the bridge log handler and the
 * log map.
 */
class BifrostBuilder(internal val scopeName: String){
    //js 的 url 可以是网络络，可以在本地
    private var jsUrl: String? = null
    private var businessEventReceiver: Any? = null
    /**
     * Passed to the bridge as business main args and also written as JSON under "mainArgs" in
     * buildLogInfo.
     */
    private var mainArgs: Any? = null

    private var monitorHelper: BifrostMonitorInterface? = null

    // 动态化加载结果的回调
    internal var loadCallback: ((Boolean, Any?) -> Unit)? = null

    /**
     * When set, loadJsBundle may replace jsUrl and localUrl with its values, and load steps are
     * reported against this item.
     */
    internal var resourceConfig: CNResourceConfigItem? = null

    private var localUrl: String? = null

    //业务注册的Manager
    internal val hybridManagers = mutableListOf<BifrostHybridManager>(MainJsPackage())

    /**
     * The same registry gets download errors here and is handed to the bridge as its exception
     * handler.
     */
    internal val exceptionHandler = ExceptionHandlerRegistry()

    //初始化完成后的 hook
    internal val onInitComplete = mutableListOf< () -> Unit >()

    /**
     * Merged into buildLogInfo after the base keys, so an entry such as "url" replaces the
     * computed value.
     */
    private val extraInfo = hashMapOf<String,String>()

    fun getScopeName(): String{
        return scopeName
    }

    fun getJsUrl(): String? {
        return jsUrl
    }

    fun setJsUrl(jsUrl: String?) {
        this.jsUrl = jsUrl
    }

    fun getLocalUrl(): String? {
        return localUrl
    }

    fun setLocalUrl(localUrl: String?) {
        this.localUrl = localUrl
    }

    fun getBusinessEventReceiver(): Any? {
        return businessEventReceiver
    }

    /**
     * Stored as it is and handed to JSBridge.Builder.setBusinessEventReceiver when the bridge is
     * built.
     */
    fun setBusinessEventReceiver2(businessEventReceiver: Any?){
        this.businessEventReceiver = businessEventReceiver
    }

    fun getMainArgs(): Any? {
        return mainArgs
    }

    fun setMainArgs(mainArgs: Any?) {
        this.mainArgs = mainArgs
    }

    fun setMonitorHelper(monitorHelper: BifrostMonitorInterface?) {
        this.monitorHelper = monitorHelper
    }

    fun getMonitorHelper(): BifrostMonitorInterface? {
        return monitorHelper
    }

    fun getHybridManagers(): List<BifrostHybridManager> {
        return hybridManagers
    }

    fun getExceptionHandler(): ExceptionHandlerRegistry{
        return exceptionHandler
    }

    /**
     * Returns the backing mutable list typed as a read-only List.
     */
    fun getOnInitComplete(): List<() -> Unit> {
        return onInitComplete
    }

    fun setLoadCallback(loadCallback: ((Boolean, Any?) -> Unit)?) {
        this.loadCallback = loadCallback
    }

    fun getLoadCallback(): ((Boolean, Any?) -> Unit)? {
        return loadCallback
    }

    /**
     * Returns the backing map itself, so entries a caller adds show up in later buildLogInfo
     * results.
     */
    fun getExtraInfo(): HashMap<String, String> {
        return this.extraInfo
    }

    fun setResourceConfig(resourceConfig: CNResourceConfigItem?) {
        this.resourceConfig = resourceConfig
    }

    fun getResourceConfig(): CNResourceConfigItem? {
        return this.resourceConfig
    }

    fun loadJsBundle(context: Context, onResult: (JSBridge?, String) -> Unit) {
        // 检查 ES 版本与 Android 版本是否匹配，不匹配则直接跳出
        if(getJsEngineType() == null) {
            // No engine type means no download is started, and the caller gets the same message
            // through onResult.
            exceptionHandler.javaExceptionHandler("jsEngineType is null")
            onResult(null, "jsEngineType is null")
            return
        }

        // 如果是动态化任务，优先下载动态化的 js 文件
        val config = resourceConfig
        if(config != null) {
            if(!TextUtils.isEmpty(config.jsUrl)) {
                jsUrl = config.jsUrl
            }
            if(config.isPreset && config.isResourceReady && !TextUtils.isEmpty(config.jsLocalPath)) {
                localUrl = config.jsLocalPath
                jsUrl = ""
            }
        }

        // Start time for the "cost time" log written after a successful load.
        val timeJs = System.currentTimeMillis()

        DownloadManager.downloadJSBundle(context, jsUrl, localUrl, object : DownloadManager.LoadJsFileResultListener {
            override fun downloadDetailErrorMsgHandler(errorMsg: String) {
                val errMsg = "download failed: " + errorMsg
                exceptionHandler.notifyDownloadError(errMsg, scopeName)
                // The failure step is reported only for config-driven loads, with the raw error as
                // "reason".
                resourceConfig?.run {
                    val map = mutableMapOf<String, Any>()
                    map["reason"] = errorMsg
                    ServiceLocator.instance.resource.reportResourceStep(this, ConfigLoadStep.CONFIG_JS_DOWNLOAD_FAIL, map)
                }
                onResult(null, errMsg)
            }

            override fun downloadCompleteHandler(success: Boolean, fileContent: String?, description: String) {
                // A successful flag with null or empty content counts as a failure and goes to the
                // else branch.
                if(success && !fileContent.isNullOrEmpty()) {
                    if(ServiceLocator.instance.env.isDebug) {
                        ServiceLocator.instance.log.i("BifrostBuilder", "当前加载:${description}")
                    }

                    ServiceLocator.instance.log.i("BifrostBuilder", "load js file success, cost time: " + (System.currentTimeMillis() - timeJs))
                    // The bridge is built inside the download callback, so onResult gets it
                    // together with "success".
                    onResult(createJSBridge(fileContent, context), "success")
                } else {
                    exceptionHandler.notifyDownloadError("load js file failed", scopeName)
                    onResult(null, "load js file failed")
                }
            }
        })
    }

    fun getJsEngineType(): JSBridge.JSEngineType? {
        return JSBridgeBifrostUtils.getJSEngineType()
    }

    fun createLoader(context: Context): Bifrost {
        return Bifrost(context, this)
    }

    fun buildLogInfo(): HashMap<String, String> {
        // Picks jsUrl if it is non-empty, otherwise a non-empty localUrl, otherwise "". After the
        // preset override above, jsUrl is "", so the local path is what gets logged.
        val url = jsUrl?.takeIf {
            !it.isEmpty()
        } ?: localUrl?.takeIf {
            !it.isEmpty()
        } ?: ""
        val result = hashMapOf<String, String>(
            "scopeName" to scopeName,
            "url" to url,
            "jsEngine" to getJsEngineType().toString(),
            "isDebug" to ServiceLocator.instance.env.isDebug.toString()
        )
        mainArgs?.let {
            val args = JSON.toJSONString(it)
            result.put("mainArgs", args)
        }
        result.putAll(extraInfo)
        resourceConfig?.let {
            // Copies the config fields as they are, nulls included, into a map that is stored as
            // one JSON string under "dynamicConfig".
            val cfg = hashMapOf<String, String?>(
                "pageId" to it.pageId,
                "version" to it.version,
                "configId" to it.configId,
                "jsUrl" to it.jsUrl,
                "jsLocalPath" to it.jsLocalPath,
                "protocolUrl" to it.protocolUrl,
                "protocolLocalPath" to it.protocolLocalPath
            )
            result.put("dynamicConfig", JSON.toJSONString(cfg))
        }
        return result
    }

    private fun createJSBridge(jsFile: String, context: Context): JSBridge {
        // The builder takes the application context, while the container and the hybrid module
        // context get the context passed in.
        val builder = JSBridge.Builder(context.applicationContext)
        hybridManagers.forEach { manager ->
            builder.addHybridManager(manager)
        }
        // Both native library paths come from JSBridgeBifrostUtils, and the engine type is read
        // again here.
        return builder.setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
            .setJSFile(jsFile)
            .setBifrostMonitorHelper(monitorHelper)
            .setJSEngineType(getJsEngineType())
            .setJsThreadName(scopeName + "-jsThread")
            .setExceptionHandler(exceptionHandler)
            .setBusinessEventReceiver(businessEventReceiver)
            .setLogHandler(JsBridgeLogHandler(scopeName))
            .setInitCompleteHandler(object : JSBridge.Builder.InitCompleteHandler {
                override fun initCompleteHandler(isSuccess: Boolean) {
                    // On a failed init nothing is reported and no hook runs.
                    if(isSuccess) {
                        resourceConfig?.run {
                            ServiceLocator.instance.resource.reportResourceStep(this, ConfigLoadStep.CONFIG_TAKE_EFFECT, null)
                        }
                        onInitComplete.forEach { func ->
                            try {
                                func.invoke()
                            } catch (throwable: Throwable) {
                                TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/components/bifrost/core/BifrostBuilder\$createJSBridge\$2", "", "initCompleteHandler", 0)
                            }
                        }
                    }
                }
            })
            .setContainerContext(context)
            .setBusinessMainArgs(mainArgs)
            .build().apply {
                // The module context is set on the built bridge before it is returned.
                setHybridModuleContext(context)
           }
    }
}
