/*
 * Makes one fixed-named asset file available to callers, either from the APK's built-in assets or
 * from a downloaded copy under filesDir/assets whose MD5 matches the metadata in
 * exclude-files-info.json. obtainPlugin answers at once when check passes. Otherwise it queues the
 * subscriber and goes through downloadPlugin, then downloadAssets (a background task plus the
 * downloader), then unzip (a WorkTask), then check again. Every outcome is posted as a sticky
 * EventBus event, which this same instance receives in its onEventMainThread handlers and passes
 * on to the queued subscribers. The volatile downloading flag and the cached pluginInfo are shared
 * between caller threads, background tasks and the main thread.
 */
package com.milavan.wireless.dynamic

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.wireless.AssetsManager
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.nativelib.entity.AssetsInfo
import com.milavan.wireless.concurrent.Priority
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.concurrent.WorkTask
import com.milavan.wireless.soloader.SoLoaderManager
import com.milavan.wireless.soloader.utils.FileDigest
import com.milavan.wireless.soloader.utils.LogUtil
import com.taobao.downloader.request.DownloadListener
import de.greenrobot.event.EventBus
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.LegacyDownloader
import unnamed.TrackUtils

/**
 * The constructor is private, so INSTANCE is the only object, and that object is also the EventBus
 * subscriber.
 */
class TTSdkPluginLoader private constructor() {

    /**
     * Holds the first AssetsInfo that readPluginInfo matched. Once it is set, readPluginInfo
     * returns it without reading the JSON again, whatever file name is passed.
     */
    @Volatile
    private var pluginInfo: AssetsInfo? = null

    /**
     * Because of registerSticky, a notify or download event that was posted before this instance
     * existed is still delivered to it.
     */
    init {
        register()
    }

    /**
     * The list is copy-on-write, so forEach in the main-thread handlers iterates a snapshot while
     * addSubscriber may run on another thread. addSubscriber keeps entries unique.
     */
    private val subscribers = CopyOnWriteArrayList<TTSdkPluginSubscriber>()

    /**
     * Set true when downloadAssets starts. Reset to false on every failure path and after unzip
     * finishes. obtainPlugin reads it to choose between queueing a caller and starting a new
     * download.
     */
    @Volatile
    private var downloading = false

    companion object {

        private const val TAG = "Zeus/TTSdkPluginLoader"

        /**
         * The lazy delegate uses SYNCHRONIZED mode, so concurrent first accesses build exactly one
         * instance, and with it a single EventBus registration.
         */
        @JvmStatic
        val INSTANCE: TTSdkPluginLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TTSdkPluginLoader()
        }

    }

    /**
     * Calling unregister first keeps the instance from being registered with EventBus twice.
     */
    private fun register() {
        unregister()
        EventBus.getDefault().registerSticky(this)
    }

    private fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * On success every waiting subscriber gets onSuccess once and the list is emptied. On failure
     * each gets onError, with the event's throwable or a generic one, and the list is emptied.
     */
    fun onEventMainThread(event: TTSdkPluginNotifyEvent?) {
        LogUtil.i(TAG, "onEventMainThread，event0: $event")
        event?.let {
            if (it.isSuccess == true) {
                LogUtil.i(TAG, "onEventMainThread, download success: ${it.assetsInfo}")
                if (!subscribers.isEmpty()) {
                    subscribers.forEach {
                        it?.onSuccess()
                    }
                    subscribers.clear()
                }
            } else {
                LogUtil.e(TAG, "onEventMainThread, download failure: ${it.assetsInfo}")
                if (!subscribers.isEmpty()) {
                    // A failure event without a throwable still reaches subscribers, with a
                    // generic message.
                    val throwable = it.throwable ?: Throwable("错误不明")
                    subscribers.forEach { subscriber ->
                        subscriber?.onError(throwable)
                    }
                    subscribers.clear()
                }
            }
        }
        // Dropping the sticky copy after handling stops the same result from being delivered again
        // to a later sticky registration.
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Progress only: subscribers get onDownload but stay queued, so they still receive the later
     * success or failure event.
     */
    fun onEventMainThread(event: TTSdkPluginDownloadEvent?) {
        LogUtil.i(TAG, "onEventMainThread，event1: $event")
        event?.let {
            LogUtil.i(TAG, "onEventMainThread, Plugin is downloading......")
            // An empty list makes this a no-op; the sticky event is still removed below.
            if (!subscribers.isEmpty()) {
                subscribers.forEach {
                    it?.onDownload()
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Any exception from close is reported and logged, never thrown, so a cleanup failure cannot
     * replace the result of the caller.
     */
    private fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/dynamic/TTSdkPluginLoader", "", "closeQuietly", 0)
                LogUtil.e(TAG, e.toString())
            }
        }
    }

    /**
     * Returns true if the name opens from built-in assets. It also returns true if
     * filesDir/assets/<name> is a file whose MD5 is non-empty and equals the md5 that
     * readPluginInfo returns. Null, empty or unmatched names give false.
     */
    private fun check(fileName: String?): Boolean {
        LogUtil.i(TAG, "check，fileName: $fileName")
        if (fileName != null && !TextUtils.isEmpty(fileName)) {
            // 首先，检查fileName是否存在于内置assets，如果存在直接返回true
            try {
                MilavanApplication.getInstance()?.let {
                    if (it.assets != null) {
                        // The stream is closed right away because only existence matters. A
                        // missing asset makes open throw, which drops to the external-directory
                        // branch.
                        closeQuietly(it.assets.open(fileName))
                        LogUtil.i(TAG, "check $fileName in internal assets success")
                        return true
                    }
                }
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/dynamic/TTSdkPluginLoader", "", "check", 0)
                LogUtil.e(TAG, "check internal assets error: $e")
            }

            // 然后，检查fileName是否存在于外部assets，如果存在，检查remoteMd5和localMd5，都存在且匹配返回true
            try {
                MilavanApplication.getInstance()?.let {
                    val assetsFile = File(it.filesDir, "assets")
                    if (assetsFile.exists() && assetsFile.isDirectory) {
                        val targetFile = File(assetsFile, fileName)
                        if (targetFile.exists() && targetFile.isFile) {
                            val localMd5 = FileDigest.fileDigest(targetFile, "MD5")
                            LogUtil.i(TAG, "check $fileName localMD5: $localMd5")
                            // When no metadata entry matches, remoteMd5 is null.
                            val remoteMd5 = readPluginInfo(it, fileName)?.md5
                            LogUtil.i(TAG, "check $fileName remoteMD5: $remoteMd5")
                            // The non-empty test matters because TextUtils.equals(null, null) is
                            // true. If both digests were null, the file would otherwise pass.
                            if (!TextUtils.isEmpty(localMd5) && TextUtils.equals(localMd5, remoteMd5)) {
                                LogUtil.i(TAG, "check $fileName in external assets success")
                                return true
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/dynamic/TTSdkPluginLoader", "", "check", 0)
                LogUtil.e(TAG, "check external assets error: $e")
            }

            // 如果以上两个分支都没有return true，那么return false
            LogUtil.i(TAG, "check $fileName in external assets failure")
        }
        return false
    }

    /**
     * Uses the same two-step lookup as check, but returns a stream the caller must close. Null
     * input, a missing file or a digest mismatch all give null.
     */
    fun open(context: Context?, fileName: String?): InputStream? {
        LogUtil.i(TAG, "open，fileName: $fileName")
        if (context != null && fileName != null && !TextUtils.isEmpty(fileName)) {
            try {
                // 首先，尝试从内置assets打开
                context.assets?.apply {
                    // If the built-in asset is missing, open throws and the catch falls through to
                    // filesDir/assets.
                    val inputStream = open(fileName)
                    LogUtil.i(TAG, "open $fileName in internal assets")
                    return inputStream
                }
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/dynamic/TTSdkPluginLoader", "", "open", 0)
                LogUtil.e(TAG, "open internal assets error: $e")
            }

            try {
                // 然后，尝试从外部assets打开
                val assetsFile = File(context.filesDir, "assets")
                if (assetsFile.exists() && assetsFile.isDirectory) {
                    val targetFile = File(assetsFile, fileName)
                    if (targetFile.exists() && targetFile.isFile) {
                        val localMd5 = FileDigest.fileDigest(targetFile, "MD5")
                        val info = readPluginInfo(context, fileName)
                        // Here the guard is that metadata exists. It differs from check, which
                        // requires a non-empty local digest.
                        if (info != null && TextUtils.equals(localMd5, info.md5)) {
                            LogUtil.i(TAG, "open $fileName in external assets")
                            return FileInputStream(targetFile)
                        }
                    }
                }
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/dynamic/TTSdkPluginLoader", "", "open", 0)
                LogUtil.e(TAG, "open external assets error: $e")
            }
        }
        return null
    }

    /**
     * The argument is only tested for null. check gets the application from MilavanApplication
     * itself.
     */
    @Synchronized
    fun isPluginReady(application: Application?): Boolean {
        LogUtil.i(TAG, "isPluginReady, check ff73405806ff99700e8e9cffc9885c3d is ready???")
        if (application != null) {
            // Only the file name is checked. isPluginReady itself starts no download.
            if (check("ff73405806ff99700e8e9cffc9885c3d")) {
                LogUtil.i(TAG, "isPluginReady, ff73405806ff99700e8e9cffc9885c3d has bean downloaded successful!!!")
                return true
            }
            return false
        } else {
            LogUtil.e(TAG, "isPluginReady, Application is NULL")
            return false
        }
    }

    /**
     * Synchronized together with isPluginReady. Because downloadAssets sets downloading
     * synchronously before returning, a second caller inside this lock sees true and queues
     * instead of starting another download.
     */
    @Synchronized
    fun obtainPlugin(context: Context?, subscriber: TTSdkPluginSubscriber?) {
        LogUtil.w(TAG, "obtainPlugin, check ff73405806ff99700e8e9cffc9885c3d is ready???")
        if (context != null) {
            if (check("ff73405806ff99700e8e9cffc9885c3d")) {
                LogUtil.i(TAG, "obtainPlugin, ff73405806ff99700e8e9cffc9885c3d has bean downloaded successful!!!")
                // A ready asset calls onSuccess directly, without queueing. That callback runs on
                // the caller's thread, not the main thread.
                subscriber?.onSuccess()
            } else {
                LogUtil.w(TAG, "obtainPlugin, ff73405806ff99700e8e9cffc9885c3d is NOT been downloaded")
                LogUtil.i(TAG, "obtainPlugin, ff73405806ff99700e8e9cffc9885c3d is downloading: $downloading")
                if (downloading) {
                    // Joins the download in progress: the subscriber will get the final notify
                    // event and also learns now that it is waiting.
                    addSubscriber(subscriber)
                    subscriber?.onDownload()
                } else {
                    LogUtil.i(TAG, "obtainPlugin, ff73405806ff99700e8e9cffc9885c3d go to downloading...")
                    try {
                        // 解析plugin info
                        val pluginInfo = readPluginInfo(context, "ff73405806ff99700e8e9cffc9885c3d")
                        if (pluginInfo != null) {
                            // The subscriber is added before downloadPlugin runs because that
                            // method may post a success event at once. If it were added after, the
                            // main-thread handler could empty the list before this subscriber was
                            // in it.
                            addSubscriber(subscriber)
                            downloadPlugin(context, pluginInfo)
                        } else {
                            throw Throwable("插件下载info文件不存在")
                        }
                    } catch (e: Throwable) {
                        TryCatchExceptionHandler.process(e, "com/milavan/wireless/dynamic/TTSdkPluginLoader", "", "obtainPlugin", 0)
                        LogUtil.e(TAG, "obtainPlugin, ff73405806ff99700e8e9cffc9885c3d download error: $e")
                        // Covers missing metadata and anything thrown while starting. The
                        // subscriber hears about it directly instead of through an event.
                        subscriber?.onError(e)
                    }
                }
            }
        } else {
            subscriber?.onError(Throwable("Context is NULL"))
        }
    }

    /**
     * A null subscriber is ignored and one already present is not added twice. Every current entry
     * is then logged.
     */
    private fun addSubscriber(subscriber: TTSdkPluginSubscriber?) {
        // 添加到subscribers中
        subscriber?.let {
            if (!subscribers.contains(it)) {
                subscribers.add(it)
            }
        }

        subscribers.forEach {
            LogUtil.i(TAG, "obtainPlugin, Subscriber: $it")
        }
    }

    /**
     * Returns the cached pluginInfo if it is set. Otherwise it parses the JSON array with fastjson
     * and caches the first entry whose path contains fileName. For example, name foo matches a
     * path of dir/foo.zip, and also dir/foobar. With no match the cache stays null, so the next
     * call reads the file again.
     */
    private fun readPluginInfo(context: Context?, fileName: String?): AssetsInfo? {
        if (context != null && fileName != null && !TextUtils.isEmpty(fileName)) {
            LogUtil.w(TAG, "readPluginInfo, before: $pluginInfo")
            if (pluginInfo == null) {
                var jsonRead: InputStream? = null
                try {
                    // AssetsManager.open resolves the JSON stream; the finally block closes it
                    // whether parsing succeeds or not.
                    jsonRead = AssetsManager.open(context, "exclude-files-info.json")
                    if (jsonRead != null) {
                        val buffer = ByteArray(jsonRead.available())
                        jsonRead.read(buffer)
                        val json = String(buffer)
                        LogUtil.d(TAG, "read exclude-files-info.json : $json")
                        val assetsInfoList = JSON.parseArray(json, AssetsInfo::class.java)
                        // An empty or null parse result leaves pluginInfo untouched.
                        if (!assetsInfoList.isNullOrEmpty()) {
                            assetsInfoList.firstOrNull { it?.path?.contains(fileName) == true }?.let {
                                pluginInfo = it
                            }
                        }
                    }
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/dynamic/TTSdkPluginLoader", "", "readPluginInfo", 0)
                    LogUtil.e(TAG, "readPluginInfo $fileName with error: $e")
                } finally {
                    closeQuietly(jsonRead)
                }
            }
            LogUtil.i(TAG, "readPluginInfo, after: $pluginInfo")
            return pluginInfo
        }
        return null
    }

    /**
     * Checks the metadata. If a file with the URL's last path segment and the expected MD5 is
     * already in filesDir/assets, it posts success without downloading. Otherwise it hands off to
     * downloadAssets. Each invalid-input path posts a failure event instead of throwing.
     */
    private fun downloadPlugin(context: Context?, assetsInfo: AssetsInfo) {
        if (TextUtils.isEmpty(assetsInfo.md5) || TextUtils.isEmpty(assetsInfo.path)
                || TextUtils.isEmpty(assetsInfo.url)) {
            EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(false, null, Throwable("参数非法: $assetsInfo")))
        } else {
            val downloadUrl = Uri.parse(assetsInfo.url)
            // A url ending in /dir/pkg.zip yields pkg.zip. A url with no path segments yields
            // null, which takes the illegal-argument branch below.
            val downFileName = downloadUrl.lastPathSegment // 文件名

            LogUtil.i(TAG, "downloadAssets, downFileName: $downFileName")

            if (context != null && !TextUtils.isEmpty(downFileName)) {
                try {
                    // The download directory is filesDir/assetsTmp/. unzip later looks for
                    // downFileName in this same directory.
                    val appKey: String = "${context.filesDir.absolutePath}/assetsTmp/" // 用来设定下载store internal路径
                    val assetsFile = File(context.filesDir, "assets")
                    if (!assetsFile.exists()) {
                        assetsFile.mkdirs()
                    }
                    val assetsDir: String = assetsFile.absolutePath

                    val checkFile = File(assetsFile, downFileName)
                    // FileDigest is compared with the metadata md5 here, so a stale or partial
                    // file of the same name is downloaded again.
                    if (checkFile.exists() && TextUtils.equals(FileDigest.fileDigest(checkFile, "MD5"), assetsInfo.md5)) {
                        LogUtil.i(TAG, "downloadAssets, ${checkFile.absolutePath} exists")
                        EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(true, assetsInfo))
                    } else {
                        downloadAssets(assetsInfo, appKey, assetsDir)
                    }
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/dynamic/TTSdkPluginLoader", "", "downloadPlugin", 0)
                    // Any exception from the file checks resets the flag and reports failure, so
                    // queued subscribers are not left waiting.
                    downloading = false
                    EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(false, assetsInfo, e))
                }
            } else {
                EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(false, assetsInfo, Throwable("参数非法: $assetsInfo")))
            }
        }
    }

    /**
     * Sets downloading before the task is queued. This runs inside obtainPlugin's lock, so
     * competing callers see the flag before the background work starts.
     */
    private fun downloadAssets(assetsInfo: AssetsInfo?, appKey: String?, assetsDir: String?) {
        downloading = true
        TaskManager.getInstance().executeWithPriority(Runnable {
            // Invalid arguments are checked again on the worker thread. The flag is cleared before
            // failure is posted, so the next obtainPlugin call can retry.
            if (assetsInfo == null || TextUtils.isEmpty(appKey)) {
                downloading = false
                val throwable = Throwable("参数非法: $assetsInfo, assetsDir: $appKey, assetsDir: $assetsDir")
                EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(false, assetsInfo, throwable))
                return@Runnable
            }
            val uri = Uri.parse(assetsInfo.url)
            val downFileName = uri.lastPathSegment
            // A batch of one item is built from the url and the derived file name. appKey, the
            // temporary directory path, goes into options.jmU.
            val items = ArrayList<com.taobao.downloader.request.b>()
            val item = com.taobao.downloader.request.b()
            item.url = assetsInfo.url
            item.name = downFileName
            items.add(item)
            val batch = com.taobao.downloader.request.a_2()
            batch.jmD = items
            val options = com.taobao.downloader.request.e()
            options.jmX = false
            options.network = 7
            options.jmU = appKey
            options.bizId = "assetsDownload"
            options.priority = 20
            options.retryTimes = 5
            batch.jmE = options
            // Posting the download event makes every queued subscriber get onDownload on the main
            // thread.
            downloading = true
            EventBus.getDefault().postSticky(TTSdkPluginDownloadEvent())
            // 开始下载
            TrackUtils.sendFieldEvent("TT_AD_Page", "TT_AD_PLUGIN_DOWNLOAD_START")

            LegacyDownloader.getInstance().download(batch, object : DownloadListener {
                override fun onDownloadError(key: String, errorCode: Int, msg: String) {
                    downloading = false
                    LogUtil.e(TAG, "down error $key : $errorCode : $msg")
                    EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(false, assetsInfo, Throwable(msg)))
                }

                // On full success the flag stays true until unzip finishes. Incomplete downloads
                // clear it and post failure.
                override fun onFinish(allSuccess: Boolean) {
                    LogUtil.w(TAG, "down finish $downFileName $allSuccess")
                    if (allSuccess) {
                        // 下载成功，开始解压
                        unzip(assetsInfo, appKey, assetsDir)
                    } else {
                        downloading = false
                        EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(false, assetsInfo, Throwable("未下载完成")))
                    }
                }

                override fun onDownloadProgress(progress: Int) {
                }

                override fun onDownloadFinish(key: String, filePath: String) {
                }

                override fun onDownloadStateChange(key: String, pause: Boolean) {
                }

                // A network limit is treated as a failed download: the flag is cleared and failure
                // is posted.
                override fun onNetworkLimit(networkLimit: Int,
                                            options: com.taobao.downloader.request.e,
                                            networkLimitCallback: DownloadListener.NetworkLimitCallback) {
                    downloading = false
                    LogUtil.e(TAG, "down onNetworkLimit $networkLimit")
                    EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(false, assetsInfo, Throwable("onNetworkLimit")))
                }
            })

        }, Priority.BG_TOP)
    }

    /**
     * The background step unzips appKey/downFileName into assetsDir with SoLoaderManager.unzip and
     * deletes the archive only when that returns true. Missing url or md5, a missing archive, a
     * false return or an exception all yield false.
     */
    private fun unzip(assetsInfo: AssetsInfo?, appKey: String?, assetsDir: String?) {
        object : WorkTask<Void, Void, Boolean>() {

            override fun doInBackground(vararg voids: Void): Boolean {
                LogUtil.d(TAG, " ---------- unZip start --------- ")
                assetsInfo?.let {
                    if (!TextUtils.isEmpty(it.url) && !TextUtils.isEmpty(it.md5)) {
                        try {
                            val uri = Uri.parse(assetsInfo.url)
                            val downFileName = uri.lastPathSegment
                            LogUtil.d(TAG, "unZip 处理解压文件: $downFileName")
                            val unzipFile = File(appKey, downFileName)
                            if (unzipFile.exists() && unzipFile.isFile) {
                                val ret = SoLoaderManager.unzip(unzipFile, assetsDir)
                                if (ret) {
                                    // 删除原始压缩包
                                    unzipFile.delete()
                                    return true
                                }
                            }
                        } catch (e: Throwable) {
                            TryCatchExceptionHandler.process(e, "com/milavan/wireless/dynamic/TTSdkPluginLoader\$unzip\$1", "", "doInBackground", 0)
                            LogUtil.e(TAG, "unZip error: ${e.message}")
                            e.printStackTrace()
                            return false
                        }
                    }
                }
                return false
            }

            override fun onPostExecute(result: Boolean) {
                LogUtil.d(TAG, " ---------- unZip end --------- : $result")
                downloading = false
                // Success is reported only when extraction succeeded and check also passes for the
                // extracted file. A good unzip whose MD5 does not match the metadata is still
                // reported as a failure.
                if (result && check("ff73405806ff99700e8e9cffc9885c3d")) {
                    TrackUtils.sendFieldEvent("TT_AD_Page", "TT_AD_PLUGIN_DOWNLOAD_SUCCESS")
                    EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(true, assetsInfo))
                } else {
                    // This failure event empties the subscriber queue in the main-thread handler,
                    // and the cleared flag lets a later obtainPlugin call start over.
                    EventBus.getDefault().postSticky(TTSdkPluginNotifyEvent(false, assetsInfo, Throwable("解压异常")))
                }
            }

        }.execute()
    }

}
