/*
 * Downloads a page's resources (protocol file, bundle JS, H5 config and the H5 resources it lists)
 * and component configs through the shared CNDownloader, then decides from the files on disk
 * whether a page is ready. downloadResource starts the protocol, JS and H5-config downloads
 * independently, each with its own listener adapter. On success each adapter calls
 * buildConfigItem, which checks the expected local paths, so onResourceReady comes only from a
 * callback that finds every required file present. Downloads started with a null inner listener
 * count as preloads: they report PRELOAD steps to ConfigUploader and notify the listeners
 * registered through addPreDownloadListener. Local file names are MD5-based, and saving and lookup
 * derive them the same way, so both sides must change together.
 */
package com.milavan.wireless.cnb_resource.resource.download

import android.support.annotation.Keep
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.DynamicConfigProtocol
import com.milavan.wireless.cnb_interface.cnb_resource.listener.H5ResourceListDownloadListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.imp.PreDownloadListener
import com.milavan.wireless.cnb_resource.resource.upload.ConfigUploader
import com.milavan.wireless.downloader.DownloadManager2 as CNDownloader
import com.milavan.wireless.downloader.config.DownloadConfig
import com.milavan.wireless.downloader.listener.CNDownloaderListener
import unnamed.PegasusPageConfigs
import unnamed.PegasusResourceRegistry
import unnamed.BundleUrlHelper
import unnamed.FileUtils as FileUtil
import unnamed.CNMd5Util
import unnamed.UrlParamUtils as UrlUtil
import com.milavan.bifrost.jsbridge.downLoadManager.BifrostFileChecker
import com.milavan.bifrost.jsbridge.downLoadManager.BifrostPostProcessor
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no instance state. The entry points live in the companion object, and the nested classes
 * adapt downloader callbacks to the caller's listeners.
 */
@Keep
class ConfigDownloadCenter {

    /**
     * Adapter for the protocol download started by downloadResource. On success it reports only if
     * buildConfigItem finds every required file. Otherwise it stays silent, and the JS or H5
     * adapter reports once its own file lands.
     */
    private class ProtocolDownloadListener(
            private val config: BnnConfig,
            private val listener: ResourceAsyncListener

    ) : InnerDownloadListener {
        /**
         * Unlike the JS and H5 adapters, this has no try/catch, so an exception from
         * buildConfigItem leaves this method.
         */
        override fun downloadSuccess(localPath: String) {
            val configItem = buildConfigItem(config)
            if (configItem.isResourceReady) {
                listener.onResourceReady(configItem, false)
            }
        }

        override fun downloadFailed(errorDetail: String) {
            listener.onResourceFailed(errorDetail)
        }
    }

    /**
     * Adapter for the JS download started by downloadResource, using the same readiness check as
     * the protocol adapter.
     */
    private class JsPreloadListener(
            private val config: BnnConfig,
            private val asyncListener: ResourceAsyncListener
    ) : InnerDownloadListener{
        override fun downloadSuccess(localPath: String) {

            try {
                val configItem = buildConfigItem(config)
                if (configItem.isResourceReady) {
                    asyncListener.onResourceReady(configItem, false)
                }
            } catch (e: Exception) {
                // When buildConfigItem throws, the error is recorded and logged, and the async
                // listener gets neither callback.
                MonitorManager.getInstance().recordExceptionWithThrowable(
                    CNBMonitorExceptionPoint.Dynamic,
                    "downloadSuccessGenerateError",
                    e,
                    HashMap<String, Any>()
                )
                ServiceLocator.log
                    .e(TAG, "error download success generate config error:" + e.message)
            }
        }

        override fun downloadFailed(errorDetail: String) {
            asyncListener.onResourceFailed(errorDetail)
        }
    }

    /**
     * Adapter for the H5 config download. H5DownloadListener calls downloadSuccess only after
     * every listed H5 resource has been processed, so the readiness check runs once the H5 config
     * file is on disk.
     */
    private class H5PreloadListener(
        private val config: BnnConfig,
        private val asyncListener: ResourceAsyncListener
    ) : InnerDownloadListener {
        override fun downloadSuccess(localPath: String) {
            try {
                val configItem = buildConfigItem(config)
                if (configItem.isResourceReady) {
                    asyncListener.onResourceReady(configItem, false)
                }
            } catch (e: Exception) {
                MonitorManager.getInstance().recordExceptionWithThrowable(
                    CNBMonitorExceptionPoint.Dynamic,
                    "downloadSuccessGenerateError",
                    e,
                    HashMap<String, Any>()
                )
                ServiceLocator.log
                    .e(TAG, "error download success generate config error:" + e.message)
            }
        }

        override fun downloadFailed(errorDetail: String) {
            asyncListener.onResourceFailed(errorDetail)
        }
    }

    /**
     * Turns a downloaded component-config file into a DynamicConfigProtocol. Every branch ends in
     * exactly one onSuccess or onFail on dynamicListener, unless that listener itself throws.
     */
    private class H5ConfigDownloadListener internal constructor(private val dynamicListener: ComponentConfigDownloadListener) : CNDownloaderListener {
        override fun onSuccess(url: String?, filePath: String?, isLocalCache: Boolean) {
            if (filePath != null) {
                try {
                    val json = ServiceLocator.utils.getStringFromFile(filePath)
                    if (!TextUtils.isEmpty(json)) {
                        // Reading and parsing errors are caught below and reported as "page config
                        // parse error".
                        val config = JSON.parseObject(json, DynamicConfigProtocol::class.java)
                        if (config != null) {
                            // Stamps the source URL on the parsed object. configUrl is the field
                            // downloadComponentConfig compares for preset protocols.
                            config.configUrl = url
                            dynamicListener.onSuccess(config)
                        } else {
                            dynamicListener.onFail("after parse config is empty")
                        }
                    } else {
                        dynamicListener.onFail("local file is empty")
                    }
                } catch (e: Exception) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(
                        CNBMonitorExceptionPoint.Dynamic,
                        "pageConfigParseError",
                        e,
                        HashMap<String, Any>()
                    )
                    ServiceLocator.log
                        .e(TAG, "page config parse error " + e.message)
                    dynamicListener.onFail("page config parse error " + e.message)
                }
            } else {
                // runCatching swallows any exception thrown by the log call or by the listener's
                // onFail.
                runCatching {
                    ServiceLocator.log.e(TAG, "download content is empty")
                    dynamicListener.onFail("download content is empty")
                }
            }
        }

        /**
         * A null detail becomes "unknown error", so the listener always receives text.
         */
        override fun onFail(detailError: String?) {
            if (detailError != null) {
                dynamicListener.onFail(detailError)
            } else {
                dynamicListener.onFail("unknown error")
            }
        }
    }

    /**
     * Reports a JS download result. A null listener marks a preload: success then reports
     * CONFIG_JS_PRELOAD_SUCCESS and notifies the pre-download listeners instead of an inner
     * listener.
     */
    private class JsDownloadListener(
        private val config: BnnConfig,
        private val listener: InnerDownloadListener?
    ) : CNDownloaderListener{
        override fun onSuccess(downloadUrl: String, localPath: String, isCache: Boolean) {
            ServiceLocator.log.i(
                TAG,
                "js download pageId: " + config.pageId + ",version:" + config.version + " js url " + downloadUrl + " success"
            )
            // With a listener, the listener is told first and the DOWNLOAD_SUCCESS step is
            // reported afterwards. If the listener throws, the report is skipped.
            if (listener != null) {
                listener.downloadSuccess(localPath)
                ConfigUploader.report(
                    config.pageId,
                    config.version,
                    config.configId,
                    ConfigLoadStep.CONFIG_JS_DOWNLOAD_SUCCESS
                )
            } else {
                ConfigUploader.report(
                    config.pageId,
                    config.version,
                    config.configId,
                    ConfigLoadStep.CONFIG_JS_PRELOAD_SUCCESS
                )
                notifyPreDownloadSuccess(config)
            }
        }

        override fun onFail(errorDetail: String) {
            ServiceLocator.log.i(
                TAG,
                "js download pageId: " + config.pageId + ",version:" + config.version + " js url " + config.jsUrl + " fail :" + errorDetail
            )
            // The failure reason travels in the report's extra map.
            val map = LinkedHashMap<String, Any>()

                map["reason"] = errorDetail
            // Defaults to the download-fail step and switches to the preload step when there is no
            // listener to notify.
            var step = ConfigLoadStep.CONFIG_JS_DOWNLOAD_FAIL
            if (listener != null) {
                listener.downloadFailed(errorDetail)
            } else {
                step = ConfigLoadStep.CONFIG_JS_PRELOAD_FAIL
            }
            ConfigUploader.report(config.pageId, config.version, config.configId, step, map)
        }
    }


    /**
     * One instance per entry of an H5 resource list. All siblings share counter (starting at the
     * list size), completed and innerFailMap with downloadH5Resources. Each callback decrements
     * the counter once, and the one that brings it to zero reports onCompleted. Example: 3
     * resources with one failure gives counter 3→2→1→0 and onCompleted(3, 1, {url: reason}).
     */
    private class H5ResourceItemListener(
        private val url: String,
        private val counter: AtomicInteger,
        private val completed: AtomicBoolean,
        private val innerDownloadListener: H5ResourceListDownloadListener,
        private val innerTotal: Int,
        private val innerFailMap: HashMap<String, String>
    ) : CNDownloaderListener{
        override fun onSuccess(downloadUrl: String, localPath: String, isCache: Boolean) {
            ServiceLocator.log.d(TAG, "h5 resource download success url: $url")
            val left = counter.decrementAndGet()
            // completed stops a second onCompleted if the counter is seen at zero again.
            if (left == 0 && !completed.get()) {
                completed.set(true)
                innerDownloadListener.onCompleted(
                    innerTotal,
                    innerFailMap.size,
                    innerFailMap
                )
            }
        }

        override fun onFail(errorDetail: String) {
            ServiceLocator.log.e(
                TAG,
                "h5 resource  download fail url: $url detail: $errorDetail"
            )
            // The failure is stored before the decrement, so the callback that reaches zero
            // includes it in the map.
            innerFailMap[url] = errorDetail
            val left = counter.decrementAndGet()
            if (left == 0 && !completed.get()) {
                completed.set(true)
                innerDownloadListener.onCompleted(
                    innerTotal,
                    innerFailMap.size,
                    innerFailMap
                )
            }
        }
    }

    /**
     * Downloads the H5 config JSON and then every resource it lists, and only after that reports
     * success. For a preload (null listener), errors are only logged.
     */
    private class H5DownloadListener(
        private val config: BnnConfig,
        private val listener: InnerDownloadListener?
    ) : CNDownloaderListener {
        override fun onSuccess(downloadUrl: String, localPath: String, isCache: Boolean) {
            ServiceLocator.log.i(
                TAG,
                "h5 download pageId: " + config.pageId + ",version:" + config.version + " h5 url " + downloadUrl + " success"
            )
            try {
                val content = ServiceLocator.utils.getStringFromFile(localPath)
                // An empty file counts as a failure. For a preload, nothing beyond the log
                // happens.
                if (TextUtils.isEmpty(content)) {
                    val errorDetail =
                        config.pageId + " h5 url " + downloadUrl + " load error :h5 config is empty"
                    ServiceLocator.log.e(TAG, errorDetail)
                    if (listener != null) {
                        listener.downloadFailed(errorDetail)
                    }
                    return
                }
                // Parsed here but used inside the Runnable. If parsing yields null, no resource
                // download starts and neither listener callback fires.
                val resourceObject = JSON.parseObject(content)
                // The resource downloads are started from the UI thread. Exceptions inside this
                // Runnable are not caught by the catch block below, because it runs later.
                ServiceLocator.uiHandle.postTaskToUIThread(Runnable {
                    if (resourceObject != null) {
                        downloadH5Resources(
                            resourceObject,
                            object : H5ResourceListDownloadListener {
                                override fun onCompleted(
                                    totalCount: Int,
                                    failCount: Int,
                                    failReason: Map<String, String>
                                ) {
                                    // Success follows whatever the failCount. Example: 5 resources
                                    // with 2 failures still calls downloadSuccess, after reporting
                                    // totalCount 5 and failCount 2.
                                    val map = LinkedHashMap<String, Any>()
                                    map["totalCount"] = totalCount
                                    map["failCount"] = failCount
                                    map["failReason"] = JSON.toJSONString(failReason)
                                    ConfigUploader.report(
                                        config.pageId,
                                        config.version,
                                        config.configId,
                                        ConfigLoadStep.H5_DOWNLOAD_RESULT,
                                        map
                                    )
                                    if (listener != null) {
                                        listener.downloadSuccess(localPath)
                                    } else {
                                        notifyPreDownloadSuccess(config)
                                    }
                                }
                            })
                    }
                })
            } catch (e: Exception) {
                ServiceLocator.log.e(
                    TAG,
                    "h5 download pageId: " + config.pageId + ",version:" + config.version + " h5 url " + downloadUrl + "  load error :" + e.message
                )
                if (listener != null) {
                    listener.downloadFailed(e.message ?: "unknown error")
                }
            }
        }

        /**
         * A preload failure is only logged: unlike the JS and protocol listeners, no step is
         * reported.
         */
        override fun onFail(errorDetail: String) {
            ServiceLocator.log.i(
                TAG,
                "h5 download pageId: " + config.pageId + ",version:" + config.version + " h5 url " + config.h5Config + " fail :" + errorDetail
            )
            listener?.downloadFailed(errorDetail)
        }
    }

    /**
     * Reports a protocol download result. map comes from downloadProtocol and goes with the report
     * on success with a listener and on every failure.
     */
    private class ProtocolFileDownloadListener(
        private val config: BnnConfig,
        private val listener: InnerDownloadListener?,
        private val map: MutableMap<String, Any>
    ) : CNDownloaderListener {
        override fun onSuccess(downloadUrl: String, localPath: String, isCache: Boolean) {
            ServiceLocator.log.i(
                TAG,
                " download protocol pageId: " + config.pageId + ",version:" + config.version + " protocol url " + downloadUrl + " success"
            )
            if (listener != null) {
                listener.downloadSuccess(localPath)
                // The listener is told before the success step is reported, matching
                // JsDownloadListener.
                ConfigUploader.report(
                    config.pageId,
                    config.version,
                    config.configId,
                    ConfigLoadStep.CONFIG_PROTOCOL_DOWNLOAD_SUCCESS,
                    map
                )
            } else {
                // preDownload
                ConfigUploader.report(
                    config.pageId,
                    config.version,
                    config.configId,
                    ConfigLoadStep.CONFIG_PROTOCOL_PRELOAD_SUCCESS
                )
                notifyPreDownloadSuccess(config)
            }
        }

        override fun onFail(errorDetail: String) {
            ServiceLocator.log.i(
                TAG,
                "download protocol pageId: " + config.pageId + ",version:" + config.version + " protocol url " + config.jsUrl + " fail :" + errorDetail
            )
            // Stores the reason in the shared map so the report below carries it.
            map["reason"] = errorDetail
            var step = ConfigLoadStep.CONFIG_PROTOCOL_DOWNLOAD_FAIL
            if (listener != null) {
                listener.downloadFailed(errorDetail)
            } else {
                // Only reassigns step. For a preload the report becomes
                // CONFIG_PROTOCOL_PRELOAD_FAIL.
                runCatching {
                    step = ConfigLoadStep.CONFIG_PROTOCOL_PRELOAD_FAIL
                }
            }
            ConfigUploader.report(config.pageId, config.version, config.configId, step, map)
        }
    }

    /**
     * Every operation lives here, so callers need no instance of ConfigDownloadCenter.
     */
    companion object {
        private const val TAG = "CNBResourceService"
        private const val BIFROST_BIZ_NAME: String = "bifrost"
        private const val H5_BIZ_NAME: String = "h5"
        private const val PROTOCOL_BIZ_NAME: String = "protocol"
        private const val DYNAMIC_BIZ_NAE: String = "dynamic_config"
        private const val DYNAMIC_MODULE_NAE: String = "config_module"
        /**
         * Process-wide list of pre-download listeners. This class only adds to it, and
         * notifyPreDownloadSuccess calls the entries in insertion order.
         */
        private val preDownloadListenerRecord: MutableList<PreDownloadListener> = ArrayList()


        /**
         * Submits a dynamic-config download with a caller-supplied listener. The file is named
         * "<version>.json" under the fixed config module.
         */
        fun downloadDynamicConfig(url: String, dynamicConfigVersion: String, cnDownloaderListener: CNDownloaderListener) {
            val config = DownloadConfig()
                .apply {
                    bizName = DYNAMIC_BIZ_NAE
                    this.url = url
                    moduleName = DYNAMIC_MODULE_NAE
                    maxCount = 3
                    fileName = dynamicFileName(dynamicConfigVersion)
                }

            CNDownloader.getInstance(ServiceLocator.env.application)
                .submit(config, cnDownloaderListener)

        }

        /**
         * 外部入口
         * @param config
         * @param resourceAsyncListener
         */
        fun downloadResource(config: BnnConfig, resourceAsyncListener: ResourceAsyncListener) {
            // The protocol URL is required and checked here, so the caller gets a single failure.
            // JS and H5 config are optional. The downloads run independently. Example: a page with
            // protocol and JS whose protocol finishes first finds the JS file missing and stays
            // silent, then the JS completion finds both files and reports ready.
            if (TextUtils.isEmpty(config.protocolUrl)) {
                resourceAsyncListener.onResourceFailed("protocol url is empty")
                return
            }
            downloadProtocol(config, ProtocolDownloadListener(config, resourceAsyncListener))

            // js
            if (!TextUtils.isEmpty(config.jsUrl)) {
                downloadJs(config, JsPreloadListener(config, resourceAsyncListener))
            }
            // h5 config
            if (!TextUtils.isEmpty(config.h5Config)) {
                downloadH5Config(config, H5PreloadListener(config, resourceAsyncListener))
            }
        }


        /**
         * 下载页面配置
         */
        fun downloadComponentConfig(
            url: String,
            pageId: String,
            configVersion: String,
            componentConfigDownloadListener: ComponentConfigDownloadListener
        ) {

            //检查是否与预埋的一致
            val protocols = PegasusPageConfigs.protocols
            // If the embedded preset protocol has the same version and URL, it is returned at once
            // without downloading.
            val protocol = protocols[pageId] as DynamicConfigProtocol?
            if (protocol != null && TextUtils.equals(configVersion, protocol.configVersion) && TextUtils.equals(url, protocol.configUrl)) {
                ServiceLocator.log.i(TAG, "same with preset return success $pageId")
                componentConfigDownloadListener.onSuccess(protocol)
                return
            }
            val config = DownloadConfig()
            config.bizName = DYNAMIC_BIZ_NAE
            config.url = url
            // Module per page and file per version, so several versions of one page's config are
            // stored side by side.
            config.moduleName = pageId
            config.maxCount = 3
            config.fileName = dynamicFileName(configVersion)
            CNDownloader.getInstance(ServiceLocator.env.application)
                    .submit(config, H5ConfigDownloadListener(componentConfigDownloadListener))
        }


        /**
         * 下载H5资源，文件名称由url的md5生成
         * @param resourceContent
         * @param listener
         */
        fun downloadH5Resources(
                resourceContent: JSONObject,
                listener: H5ResourceListDownloadListener
        ) {
            // size holds the resourceList array itself, not a count.
            val size = resourceContent.getJSONArray("resourceList")
            // With a missing or empty resourceList listener.onCompleted is reported at once with
            // zero counts.
            if (size == null || size.isEmpty()) {
                // With a missing or empty list, completion is reported at once, so callers such as
                // H5DownloadListener still move on.
                listener.onCompleted(0, 0, HashMap<String, String>())
                return
            }
            size?.let {

                // Starts at the list size. Each entry decrements it exactly once, either in its
                // H5ResourceItemListener or in the catch below.
                val count = AtomicInteger(size.size)
                val total = size.size
                val completed = AtomicBoolean(false)
                val failMap = HashMap<String, String>()
                for (i in 0 until size.size) {
                    try {
                        val r = size.getJSONObject(i)
                        val url = r.getString("url")
                        val listConfig = createH5JobConfig(url)
                        // resolveFileName is the same derivation h5ResourcePath uses later to find
                        // this file.
                        listConfig.fileName = resolveFileName(resourceContent, url)
                        CNDownloader.getInstance(ServiceLocator.env.application.applicationContext)
                            .submit(listConfig, H5ResourceItemListener(url, count, completed, listener, total, failMap))

                    } catch (e: Exception) {
                        // Errors raised before the download is submitted are all stored under the
                        // key "unknown", so they merge into one map entry while each still
                        // decrements. Example: 2 entries that both throw give onCompleted(2, 1,
                        // {unknown: ...}).
                        ServiceLocator.log.e(TAG, "h5 resource download error " + e.message)
                        val msg = e.message ?: "unknown error"
                        failMap["unknown"] = msg
                        val left = count.decrementAndGet()
                        if (left == 0 && !completed.get()) {
                            completed.set(true)
                            listener.onCompleted(total, failMap.size, failMap)
                        }
                    }
                }

            }


        }

        /**
         * js
         */
        fun downloadJs(config: BnnConfig, innerDownloadListener: InnerDownloadListener? = null) {
            // An empty URL fails at once and submits nothing.
            if (TextUtils.isEmpty(config.jsUrl)) {
                val errorMsg = config.pageId + " js url is empty :" + config.jsUrl
                ServiceLocator.log.e(TAG, errorMsg)
                innerDownloadListener?.downloadFailed(errorMsg)
                return
            }
            val jConfig = DownloadConfig()
            jConfig.bizName = BIFROST_BIZ_NAME
            jConfig.url = config.jsUrl
            // Bypasses the cache when the URL's "__nc__" query parameter is "true".
            jConfig.noCache = TextUtils.equals(UrlUtil.getQueryParam(jConfig.url, "__nc__"), "true")
            // jsFilePath uses the same module name, so buildConfigItem looks in the directory this
            // download writes to.
            jConfig.moduleName = BundleUrlHelper.getModuleName(jConfig.url)
            jConfig.fileChecker = BifrostFileChecker(jConfig.url)
            jConfig.postProcessor = BifrostPostProcessor()
            // A null innerDownloadListener turns this into a preload (see JsDownloadListener).
            CNDownloader.getInstance(ServiceLocator.env.application.applicationContext).submit(
                    jConfig, JsDownloadListener(config, innerDownloadListener))
        }

        /**
         * h5 config
         */
        fun downloadH5Config(bnnConfig: BnnConfig, innerDownloadListener: InnerDownloadListener? = null) {
            if (TextUtils.isEmpty(bnnConfig.h5Config)) {
                val errorMsg = bnnConfig.pageId + " h5 config url is empty :" + bnnConfig.h5Config
                ServiceLocator.log.e(TAG, errorMsg)
                innerDownloadListener?.downloadFailed(errorMsg)
                return
            }
            // All H5 files share one biz and module directory, the one h5LocalDir returns.
            val h5Config = createH5JobConfig(bnnConfig.h5Config)
            // Named md5(url).json, the exact path buildConfigItem checks under h5LocalDir.
            h5Config.fileName = h5FileName(bnnConfig.h5Config)
            CNDownloader.getInstance(ServiceLocator.env.application.applicationContext)
                    .submit(h5Config, H5DownloadListener(bnnConfig, innerDownloadListener))
        }

        /**
         * Builds the H5 job config with memory mode. The memory limit comes from the "h5_resource"
         * config and defaults to 200 * 1024 = 204800.
         */
        private fun createH5JobConfig(url: String): DownloadConfig {
            val listConfig = DownloadConfig()
            listConfig.bizName = H5_BIZ_NAME
            listConfig.url = url
            listConfig.moduleName = H5_BIZ_NAME
            listConfig.useMemoryMode = true
            listConfig.maxMemorySize = ServiceLocator.config.getInt("h5_resource", "h5_resource_max_memory", 200 * 1024)
            return listConfig
        }

        /**
         * protocol
         */
        fun downloadProtocol(config: BnnConfig, innerDownloadListener: InnerDownloadListener? = null) {
            // Created per call and handed to the listener, so a failure reason added later reaches
            // the same report.
            val map = LinkedHashMap<String, Any>()
            if (TextUtils.isEmpty(config.protocolUrl)) {
                val errorMsg = config.pageId + " download protocol url is empty:" + config.protocolUrl
                map["reason"] = errorMsg
                ServiceLocator.log.e(TAG, errorMsg)
                innerDownloadListener?.downloadFailed(errorMsg)
                // An empty URL is reported as CONFIG_PROTOCOL_DOWNLOAD_FAIL even when no listener
                // is given.
                ConfigUploader.report(config.pageId, config.version, config.configId, ConfigLoadStep.CONFIG_PROTOCOL_DOWNLOAD_FAIL, map)
                return
            }
            val config2 = DownloadConfig()
            config2.bizName = PROTOCOL_BIZ_NAME
            config2.url = config.protocolUrl
            // Stored under the page's module. protocolFilePath rebuilds the same path for lookup.
            config2.moduleName = config.pageId
            config2.fileName = protocolFileName(config.protocolUrl)
            CNDownloader.getInstance(ServiceLocator.env.application.applicationContext).submit(
                    config2, ProtocolFileDownloadListener(config, innerDownloadListener, map))


        }


        /**
         * Notifies the registered listeners only when buildConfigItem finds every file. Errors
         * from building the item or from any listener are recorded and logged, and a listener that
         * throws stops the ones after it.
         */
        private fun notifyPreDownloadSuccess(config: BnnConfig) {
            try {
                val configItem = buildConfigItem(config)
                if (configItem.isResourceReady) {
                    val it: Iterator<PreDownloadListener> =
                            preDownloadListenerRecord.iterator()
                    while (it.hasNext()) {
                        val listener = it.next()
                        listener.onPreDownloadSuccess(configItem, config)
                    }
                }
            } catch (e: Exception) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic, "preDownloadSuccessGenerateError", e, HashMap<String, Any>())
                ServiceLocator.log.e(TAG, "pre download success generate config error :" + e.message)
            }
        }

        /**
         * Example: version "12" gives "12.json".
         */
        private fun dynamicFileName(version: String): String {
            return "$version.json"
        }

        /**
         * protocol 文件名称
         */
        private fun protocolFileName(url: String): String {
            // Download and lookup both call this, so the saved name and the checked name match.
            val md5 = CNMd5Util.getStrMD5(url)
            return "$md5.json"
        }

        /**
         * h5 config 文件名称
         */
        private fun h5FileName(h5Config: String): String {
            val md5 = CNMd5Util.getStrMD5(h5Config)
            return "$md5.json"
        }

        /**
         * Mirrors downloadProtocol: the protocol biz, the pageId module and the MD5 file name.
         */
        private fun protocolFilePath(protocolUrl: String, pageId: String): String {
            return CNDownloader.getInstance(ServiceLocator.env.application)
                    .getDownloadPath(PROTOCOL_BIZ_NAME, pageId) + "/" + protocolFileName(protocolUrl)
        }

        /**
         * Returns the shared H5 directory, the same one createH5JobConfig downloads into.
         */
        fun h5LocalDir(pageId: String): String {
            return CNDownloader.getInstance(ServiceLocator.env.application)
                    .getDownloadPath(H5_BIZ_NAME, H5_BIZ_NAME)
        }

        /**
         * Expects the bundle at "<md5 of url>/bundle.js" under the module named by
         * BundleUrlHelper, the module downloadJs submits to.
         */
        private fun jsFilePath(jsUrl: String, pageId: String): String {
            val fileName = CNMd5Util.getStrMD5(jsUrl) + "/bundle.js"
            val module = BundleUrlHelper.getModuleName(jsUrl)
            return CNDownloader.getInstance(ServiceLocator.env.application)
                    .getDownloadPath(BIFROST_BIZ_NAME, module) + "/" + fileName
        }

        /**
         * Returns the path only if the file exists, or null for an empty URL or a missing file.
         */
        private fun protocolLocalFile(pageId: String, protocolUrl: String?): String? {
            if (TextUtils.isEmpty(protocolUrl)) {
                return null
            }
            val file = protocolFilePath(protocolUrl!!, pageId)
            return if (FileUtil.isFileExist(file)) file else null
        }

        /**
         * Same contract as protocolLocalFile, for the JS bundle.
         */
        private fun jsLocalFile(pageId: String, jsUrl: String?): String? {
            if (TextUtils.isEmpty(jsUrl)) {
                return null
            }
            val file = jsFilePath(jsUrl!!, pageId)
            return if (FileUtil.isFileExist(file)) file else null
        }

        /**
         * Duplicates are skipped by equals, so each listener is notified once per event.
         */
        fun addPreDownloadListener(listener: PreDownloadListener) {
            if (!preDownloadListenerRecord.contains(listener)) {
                preDownloadListenerRecord.add(listener)
            }
        }

        /**
         * A registry item with the same version is reused and marked ready without checking files,
         * and its refreshAtOnce is updated from the load strategy. Otherwise a new item is built
         * and its readiness computed from disk.
         */
        fun buildConfigItem(bnnConfig: BnnConfig): CNResourceConfigItem {
            val lastConfigItem = PegasusResourceRegistry.getConfigItems().get(bnnConfig.pageId) as CNResourceConfigItem?
            if (lastConfigItem != null && lastConfigItem.version == bnnConfig.version) {
                lastConfigItem.isResourceReady = true
                lastConfigItem.refreshAtOnce = bnnConfig.loadStrategy?.isRefreshAtOnce ?: false
                return lastConfigItem
            }
            var isReady = true
            // Local paths start as null and are filled in below when files exist.
            val configItem = CNResourceConfigItem(bnnConfig.routerMapping, bnnConfig.pageId, bnnConfig.version, bnnConfig.configId, bnnConfig.jsUrl, null, bnnConfig.protocolUrl, null, false, false, bnnConfig.loadStrategy?.isRefreshAtOnce
                    ?: false)
            configItem.h5Config = bnnConfig.h5Config

            // Without a JS or protocol URL the item is never ready, even if it has an H5 config.
            if (!TextUtils.isEmpty(configItem.jsUrl) || !TextUtils.isEmpty(configItem.protocolUrl)) {

                if (!TextUtils.isEmpty(configItem.jsUrl)) {
                    val jsFile = jsLocalFile(configItem.pageId, configItem.jsUrl)
                    // Readiness is the AND of every configured file. Example: JS present but
                    // protocol missing gives false.
                    isReady = isReady && jsFile != null
                    configItem.jsLocalPath = jsFile
                }

                if (!TextUtils.isEmpty(configItem.protocolUrl)) {
                    val protocolFile = protocolLocalFile(configItem.pageId, configItem.protocolUrl)
                    isReady = isReady && protocolFile != null
                    configItem.protocolLocalPath = protocolFile
                }
                if (!TextUtils.isEmpty(configItem.h5Config)) {
                    configItem.h5LocalPath = h5LocalDir(configItem.pageId)
                    // Rebuilds the name h5FileName gave the download: md5 of the H5 config URL
                    // plus ".json".
                    val h5ConfigPath: String = configItem.h5LocalPath + "/" + CNMd5Util.getStrMD5(configItem.h5Config) + ".json"
                    isReady = isReady && FileUtil.isFileExist(h5ConfigPath)
                }
                configItem.isResourceReady = isReady
            } else {
                configItem.isResourceReady = false
            }
            return configItem
        }

        /**
         * h5config 路径获取
         * @param item CNResourceConfigItem
         * @param url String
         * @return String
         */
        fun h5ResourcePath(item: CNResourceConfigItem, url: String): String {
            // Preset items with their own H5 directory are read from there, all others from the
            // shared H5 directory. The file name follows the same rule as downloadH5Resources.
            return if (item.isPreset && !TextUtils.isEmpty(item.h5LocalPath)) {
                item.h5LocalPath + "/" + resolveFileName(item.h5ConfigContent, url)
            } else {
                h5LocalDir(item.pageId) + "/" + resolveFileName(item.h5ConfigContent, url)
            }
        }

        /**
         * 获取渲染包中的文件名称解析
         * @param resourceObject JSONObject?
         * @param url String
         * @return String
         */
        private fun resolveFileName(resourceObject: JSONObject?, url: String): String {
            // Without config content the name is just the URL's MD5.
            if (resourceObject == null) return CNMd5Util.getStrMD5(url)
            val size = resourceObject.getJSONArray("resourceList")
            for (i in 0 until size.size) {
                val r = size.getJSONObject(i)
                val headers = r.getJSONObject("headers")
                val rUrl = r.getString("url")
                // Only .html entries with an exact URL match can carry the render-pack MD5.
                // Example: ".../index.html" with header "abc" gives "<md5 of url>-abc".
                if (TextUtils.equals(rUrl, url) && url.endsWith(".html")) {
                    val md5 = headers.getString("x-render-pack-md5")
                    if (!TextUtils.isEmpty(md5)) {
                        return "${CNMd5Util.getStrMD5(url)}-$md5"
                    }
                }
            }
            return CNMd5Util.getStrMD5(url)
        }

        /**
         * 渲染包获取headers
         * @param configItem CNResourceConfigItem
         * @param url String
         * @return JSONObject?
         */
        fun findHeaders(configItem: CNResourceConfigItem, url: String): JSONObject? {
            // Returns the headers of the first .html entry whose URL matches exactly. Other URLs
            // give null.
            if (configItem.h5ConfigContent == null) return null
            val resourceObject = configItem.h5ConfigContent!!
            val size = resourceObject.getJSONArray("resourceList")
            var headers: JSONObject? = null
            for (i in 0 until size.size) {
                val r = size.getJSONObject(i)
                val rHeaders = r.getJSONObject("headers")
                val rUrl = r.getString("url")
                if (TextUtils.equals(rUrl, url) && url.endsWith(".html")) {
                    headers = rHeaders
                    break
                }
            }
            return headers
        }


        /**
         * 渲染包获取服务端md5
         * @param configItem CNResourceConfigItem
         * @param url String
         * @return String
         */
        fun findServerMd5(configItem: CNResourceConfigItem, url: String): String {
            // Returns "" when there is no content, no matching .html entry or no header. Otherwise
            // it returns the value resolveFileName appends to the file name.
            if (configItem.h5ConfigContent == null) return ""
            val resourceObject = configItem.h5ConfigContent!!
            val size = resourceObject.getJSONArray("resourceList")
            for (i in 0 until size.size) {
                val r = size.getJSONObject(i)
                val rHeaders = r.getJSONObject("headers")
                val rUrl = r.getString("url")
                if (TextUtils.equals(rUrl, url) && url.endsWith(".html")) {
                    val serverMd5 = rHeaders.getString("x-render-pack-md5")
                    if (!TextUtils.isEmpty(serverMd5)) {
                        return serverMd5
                    }
                }
            }
            return ""
        }


    }
}
