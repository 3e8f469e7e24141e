/*
 * Reads a remote config to decide whether a newer build of the app exists, downloads that APK into
 * app-private storage, checks it against an MD5, and then offers to install it. Control runs
 * checkUpdate, then getUpdateInfo and enableUpgrade, then the listener callback, then downloadApk,
 * then the downloader listener, then verifyApk, and finally the dialog and installApk. Whether a
 * URL is downloading lives in downloadTasks. It changes only when postDownloadEvent sends a
 * DownAppEvent through EventBus and onEventMainThread receives it, so a check made during a
 * download only shows a toast. The notification helpers share notificationsEnabled,
 * downloadProgress and notification, and downloadApk resets these at the start of each download.
 * hasNewVersion and checkUpdate do nothing below Android 7.0.
 */
package com.milavan.wireless.update

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.widget.RemoteViews
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.CurrentActivityTracker
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.concurrent.WorkTask
import com.milavan.wireless.soloader.utils.FileDigest
import com.milavan.wireless.soloader.utils.FileUtils
import com.milavan.wireless.soloader.utils.LogUtil
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.SharedPreUtils
import com.taobao.downloader.request.DownloadListener

import de.greenrobot.event.EventBus

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

import unnamed.LegacyDownloader
import unnamed.TextDialogBuilder
import unnamed.TrackUtils

/**
 * The constructor is private, so the only instance comes from the companion's lazy INSTANCE.
 */
class AppVersionUpdateManager private constructor() {
    companion object {
        private const val TAG = "AppVersionUpdate"

        /**
         * SYNCHRONIZED lazy initialisation means concurrent first calls build one manager, so the
         * EventBus registration in init happens once.
         */
        @JvmStatic
        val INSTANCE: AppVersionUpdateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppVersionUpdateManager()
        }

        /**
         * Java-style accessor that returns the same lazily created singleton as INSTANCE.
         */
        @JvmStatic
        fun getInstance(): AppVersionUpdateManager = INSTANCE
    }

    /**
     * 下载任务
     */
    private val downloadTasks: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()

    /**
     * Highest progress percentage already shown in the notification. It is reset to 0 before each
     * download and raised only in steps that are multiples of 5 by showProgressNotification.
     */
    var downloadProgress: Int = 0

    /**
     * Records whether the user allows notifications, sampled once when a download starts. Every
     * notification helper returns early when it is false.
     */
    var notificationsEnabled: Boolean = false

    /**
     * The single download notification currently on screen. The start and success helpers build
     * it, progress updates mutate its RemoteViews in place, and cancelDownloadNotification sets it
     * back to null.
     */
    var notification: Notification? = null
    val channelId: String = "channel_normal"
    /**
     * Every download notification uses this one ID, so each notify replaces the previous
     * notification instead of adding another.
     */
    val NOTIFICATION_ID: Int = 10517

    /**
     * Registering the singleton here lets EventBus deliver each DownAppEvent to onEventMainThread.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Under the greenrobot EventBus naming convention, a method called onEventMainThread is
     * delivered on the main thread. Events without a URL are dropped.
     */
    fun onEventMainThread(event: DownAppEvent?) {
        try {
            if (event == null || TextUtils.isEmpty(event.downloadUrl)) {
                return
            }

            // Stores the latest flag per URL. A later event for the same URL overwrites the
            // earlier one, which is how a finished or failed download clears the flag.
            downloadTasks[event.downloadUrl] = event.downloading
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/update/AppVersionUpdateManager",
                    "",
                    "onEventMainThread",
                    0)
            LogUtil.e(TAG, e.toString())
        }
    }

    /**
     * 检查是否有新版
     */
    fun hasNewVersion(context: Context?): Boolean {
        // Below API 24 the answer is always false, whatever the config says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false
        }

        // getUpdateInfo returns non-null only when the config says there is an update and
        // enableUpgrade accepts its main entry, so a non-null result means a newer build is
        // available.
        val info = getUpdateInfo(context)
        if (null != info) {
            LogUtil.i(TAG, "hasNewVersion, 有新版本!")
            return true
        }

        return false
    }

    fun checkUpdate(context: Context?, type: RemindType?, listener: UpdateListener?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }

        val info = getUpdateInfo(context)
        if (null == info) {
            return
        }
        val main = info.main ?: return

        // Reminding is on by default; only the SPLASH type can turn it off.
        var isRemind = true
        if (null != type) {
            when (type) {
                RemindType.SPLASH -> {
                    // On splash, the reminder appears once per advertised version. The stored
                    // boolean is keyed by the version string and defaults to true. The first
                    // splash check reads true and writes false, so later splash checks for the
                    // same version read false and stay silent. A new version string starts again
                    // from true.
                    val storageKey = info.main?.version
                    isRemind = SharedPreUtils.getInstance().getBooleanStorage(storageKey, true)
                    SharedPreUtils.getInstance().saveStorage(storageKey, false)
                }
                else -> {
                }
            }
        }

        if (isRemind) {
            // A missing entry means no download has been recorded for this URL. True means one was
            // started and has not yet finished, failed or been verified.
            val downloading = downloadTasks[main.httpsUrl] ?: false

            if (downloading) {
                showToast(context, "新版本后台下载中，请稍后...")
            } else {
                // The listener decides how to present the offer. The lambda it receives starts
                // downloadApk and shows the toast only when the listener invokes it.
                listener?.response(
                        context,
                        main,
                        {
                            downloadApk(main)
                            showToast(context, "新版本后台下载中，请稍后...")
                        })
            }
        }

        // The check is tracked whenever valid update info exists, even if no reminder was shown. A
        // null type is tracked as an empty string.
        try {
            val args = HashMap<String, String>()
            args.put("remindType", type?.name ?: "")
            TrackUtils.ctrlClick("APP_VERSION_UPDATE", "check", args)
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/update/AppVersionUpdateManager",
                    "",
                    "checkUpdateInfo",
                    0
            )
            e.printStackTrace()
        }
    }

    /**
     * The toast is submitted through TaskManager. A null context is ignored, and a null content
     * becomes the text "null" through Kotlin's toString.
     */
    private fun showToast(context: Context?, content: String?) {
        TaskManager.getInstance().submitRunnable(Runnable {
            context?.run {
                Toast.makeText(context, content.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getUpdateInfo(context: Context?): UpdateInfo? {
        if (null == context) {
            return null
        }

        // Reads key "main" from namespace "app_version_update". If the config is missing, the
        // default "{}" parses to an object with no hasUpdate, and the method ends with null.
        val config = OrangeConfigManager.getInstance().getConfig("app_version_update", "main", "{}")
        LogUtil.i(TAG, "getUpdateInfo, config: $config")

        try {
            val updateInfo = JSON.parseObject(config, UpdateInfo::class.java)
            LogUtil.i(TAG, "getUpdateInfo, updateInfo: $updateInfo")

            // hasUpdate must equal "true" after trimming: " true " passes, but "TRUE" or "1" do
            // not. A parse failure lands in the catch and also yields null.
            if (null != updateInfo && "true" == updateInfo.hasUpdate?.trim()) {
                if (null != updateInfo.main && enableUpgrade(context, updateInfo.main)) {
                    return updateInfo
                }
            }
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/update/AppVersionUpdateManager",
                    "",
                    "getUpdateInfo",
                    0
            )
            LogUtil.e(TAG, e.toString())
        }

        return null
    }

    /**
     * 判断是否满足升级条件
     */
    private fun enableUpgrade(context: Context?, bean: UpdateInfo.MainBean?): Boolean {
        if (null == context || null == bean) {
            return false
        }

        try {
            // The config supplies both the dotted version name and the build code as strings.
            val version = bean.version
            val verCode = bean.verCode // String
            if (null == version || null == verCode) {
                LogUtil.w(TAG, "enableUpgrade, version or verCode is NULL")
                return false
            }

            // A version name without a dot, such as "3", is rejected before any comparison.
            if (TextUtils.isEmpty(version) || !version.contains(".")) {
                LogUtil.w(TAG, "enableUpgrade, version is invalid！")
                return false
            }

            // verCode must be digits only, so "12a" or "-1" is rejected.
            if (TextUtils.isEmpty(verCode) || !TextUtils.isDigitsOnly(verCode)) {
                LogUtil.w(TAG, "enableUpgrade, verCode is invalid！")
                return false
            }

            val curVerCode = AppUtils.getVerCode(context) // Int
            // A higher build code wins outright; for example, config "120" against installed 118
            // returns true. A digit string too large for Int throws NumberFormatException, the
            // catch handles it, and the result is false.
            if (verCode.toInt() > curVerCode) {
                LogUtil.i(TAG, "enableUpgrade, verCode大于当前版本VersionCode！")
                return true
            }

            // With equal build codes, the dotted version names are compared numerically, segment
            // by segment.
            if (verCode.toInt() == curVerCode) {
                LogUtil.i(TAG, "enableUpgrade, verCode等于当前版本VersionCode！")

                val uptVers = version.split(".")
                LogUtil.i(TAG, "enableUpgrade, uptVers: $uptVers")

                val curVers = AppUtils.getAppVerName(context).split(".")
                LogUtil.i(TAG, "enableUpgrade, curVers: $curVers")

                // Only the shared prefix is compared. "2.3" against "2.3.1" compares two equal
                // segments, leaves the loop and returns false.
                val maxSize = Math.min(uptVers.size, curVers.size)

                // Example: "1.2.10" against installed "1.2.9" matches 1 and 2, then 10 > 9 gives
                // true. Because segments are parsed as integers, 10 beats 9. A non-numeric segment
                // such as "0-beta" throws, and the catch turns that into false.
                for (i in 0 until maxSize) {
                    val uptVer = Integer.parseInt(uptVers[i])
                    val curVer = Integer.parseInt(curVers[i])

                    if (uptVer > curVer) {
                        return true
                    } else if (uptVer < curVer) {
                        return false
                    }
                }
            }
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/update/AppVersionUpdateManager",
                    "",
                    "enableUpgrade",
                    0
            )
            LogUtil.e(TAG, e.toString())
        }

        // A lower build code, fully equal compared segments, or any exception all end here as "no
        // upgrade".
        return false
    }

    /**
     * This is the only way downloadTasks changes: the event goes through EventBus to
     * onEventMainThread. A null downloading value is sent as false.
     */
    private fun postDownloadEvent(downloadUrl: String?, downloading: Boolean?) {
        if (null == downloadUrl) {
            return
        }

        EventBus.getDefault().post(
                DownAppEvent().apply {
                    this.downloadUrl = downloadUrl
                    this.downloading = downloading ?: false
                }
        )
    }

    /**
     * 下载APK
     */
    private fun downloadApk(main: UpdateInfo.MainBean?) {
        // The whole setup runs in a Runnable passed to TaskManager.postTask. Each early return
        // inside it leaves no download started and no state changed.
        val runnable = Runnable {
            try {
                if (null == main) {
                    return@Runnable
                }

                // Both the URL and the md5 are required up front, because verifyApk later needs
                // the md5 to accept the file.
                if (null == main.httpsUrl || null == main.md5 || TextUtils.isEmpty(main.httpsUrl) || TextUtils.isEmpty(main.md5)) {
                    // 关键字段为空
                    return@Runnable
                }

                val downloadUrl = main.httpsUrl // String
                // Only URLs whose text begins with "https" are downloaded.
                if (null == downloadUrl || !downloadUrl.startsWith("https")) {
                    return@Runnable
                }

                LogUtil.i(TAG, "downloadUrl: $downloadUrl")

                val parse = Uri.parse(downloadUrl)
                // The local file name is the URL's last path segment. A URL with no path segment
                // stops the download here.
                val fileName = parse.lastPathSegment // String
                LogUtil.i(TAG, "fileName: $fileName")
                if (TextUtils.isEmpty(fileName)) {
                    return@Runnable
                }

                val context = MilavanApplication.getInstance() ?: return@Runnable

                // The APK is stored under the app's internal files directory, which is why
                // installApk shares it through FileProvider on Android 7.0 and above.
                val downDir = File(context.filesDir, "apkDownTmp") // 缓存路径
                if (!downDir.exists()) {
                    downDir.mkdirs()
                }
                if (!downDir.exists() || !downDir.isDirectory) {
                    // 缓存路径异常
                    return@Runnable
                }

                // 清理旧的下载缓存
                FileUtils.deleteFile(downDir)
                val items = ArrayList<com.taobao.downloader.request.b>()
                val item = com.taobao.downloader.request.b()
                item.url = downloadUrl
                item.name = fileName
                items.add(item)
                val requestBatch = com.taobao.downloader.request.a_2()
                requestBatch.jmD = items
                // 配置项
                val options = com.taobao.downloader.request.e()
                options.jmX = false
                options.network = 7
                options.jmU = downDir.absolutePath // 本地缓存根目录
                options.bizId = "assetsDownload" // bizId表示业务类型
                options.priority = 0
                options.retryTimes = 3
                requestBatch.jmE = options
                // The downloader is given the same root directory and file name, so this path is
                // where the file is expected. verifyApk checks it and installApk opens it.
                val apkPath = downDir.absolutePath + "/" + fileName // 完整路径

                // 开始下载
                LogUtil.i(TAG, "downloadApk，$fileName, 开始下载...")
                // Resetting to 0 restarts the every-5-percent throttle for this download.
                downloadProgress = 0
                // Notification permission is read once here; if the user changes it mid-download,
                // this download is unaffected.
                notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
                val ret = LegacyDownloader.getInstance().download(
                        requestBatch,
                        object : DownloadListener {
                            // allSuccess is only logged. verifyApk decides the outcome from file
                            // existence and the MD5, so a failed download ends as a false result
                            // there.
                            override fun onFinish(allSuccess: Boolean) {
                                LogUtil.i(TAG, "downloadApk，$fileName, 下载APK完成：$allSuccess")
                                verifyApk(main, apkPath)
                            }

                            // Every progress callback is passed on; throttling happens inside
                            // showProgressNotification.
                            override fun onDownloadProgress(process: Int) {
                                LogUtil.i(TAG, "downloadApk，process:$process")
                                showProgressNotification(context, process)
                            }

                            // Error and network-limit callbacks both clear the downloading flag,
                            // so the next checkUpdate can offer the download again. Both also
                            // remove the notification.
                            override fun onDownloadError(url: String, errorCode: Int, msg: String) {
                                LogUtil.e(TAG, "downloadApk，$fileName, 下载APK异常, $errorCode, $msg")
                                postDownloadEvent(downloadUrl, false)
                                cancelDownloadNotification(context)
                            }

                            // networkLimitCallback is not used; hitting the limit is handled
                            // exactly like a download error.
                            override fun onNetworkLimit(i: Int, param: com.taobao.downloader.request.e, networkLimitCallback: DownloadListener.NetworkLimitCallback) {
                                LogUtil.e(TAG, "downloadApk，$fileName, 下载网络异常")
                                postDownloadEvent(downloadUrl, false)
                                cancelDownloadNotification(context)
                            }

                            override fun onDownloadStateChange(url: String, start: Boolean) {

                            }

                            override fun onDownloadFinish(url: String, filePath: String) {

                            }

                        }
                )
                // A return value of -1 leaves the flag unset and shows no notification. Any other
                // value marks the URL as downloading, shows the 0% notification and tracks the
                // start.
                if (-1 != ret) {
                    postDownloadEvent(main.httpsUrl, true)
                    showDownloadStartNotification(context)

                    val args = HashMap<String, String>()
                    args.put("version", main.version ?: "")
                    TrackUtils.ctrlClick("APP_VERSION_UPDATE", "download", args)
                }
            } catch (e: Throwable) {
                // Any exception during setup is reported and swallowed, so no download flag is
                // set.
                TryCatchExceptionHandler.process(
                        e,
                        "com/milavan/wireless/update/AppVersionUpdateManager\$downloadApk\$1",
                        "",
                        "run",
                        0
                )
                e.printStackTrace()
            }
        }

        TaskManager.getInstance().postTask(runnable)
    }

    /**
     * 安装APK
     */
    fun installApk(
            context: Context?,
            apkPath: String?
    ) {
        // Public and not gated on SDK level. verifyApk's dialog calls it with the path that
        // downloadApk built.
        LogUtil.w(TAG, "startInstallAPK，开始安装APK：$context, APK路径：$apkPath")
        if (null == context) {
            return
        }

        try {
            // A VIEW intent with the APK MIME type hands the file to the system package installer.
            val intent = Intent("android.intent.action.VIEW")
            // NEW_TASK allows starting from a non-Activity context. The read grant lets the
            // installer open the content URI used on Android 7.0 and above.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            val file = File(apkPath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0或以上
                intent.setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file),
                        "application/vnd.android.package-archive")
            } else {
                // Older versions accept a plain file URI.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            }
            context.startActivity(intent)

            // Installation is tracked only after startActivity returns without throwing.
            val args = HashMap<String, String>()
            args.put("apkPath", apkPath ?: "")
            TrackUtils.ctrlClick("APP_VERSION_UPDATE", "install", args)
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/update/AppVersionUpdateManager",
                    "",
                    "startInstallAPK",
                    0
            )
            LogUtil.e(TAG, e.toString())
        }
    }

    /**
     * 显示下载前的通知
     */
    private fun showDownloadStartNotification(context: Context?) {
        if (!notificationsEnabled) {
            return
        }

        // The notification is built inside a runnable submitted to TaskManager. A null context
        // makes it a no-op.
        TaskManager.getInstance().submitRunnable(Runnable {
            if (null == context) {
                return@Runnable
            }

            try {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The small icon is looked up by the name ic_launcher among drawables.
                // getIdentifier returns 0 if no such drawable exists.
                val identifier = context.resources.getIdentifier("ic_launcher", "drawable", context.packageName)
                // The channel id is attached only on API 26 and above, where notifications are
                // posted to a channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notification = NotificationCompat.Builder(context)
                            .setChannelId(channelId)
                            .setTicker("正在启动下载")
                            .setSmallIcon(identifier)
                            .setContent(RemoteViews(context.packageName, R.layout.download_notification))
                            .build()
                } else {
                    notification = NotificationCompat.Builder(context)
                            .setTicker("正在启动下载")
                            .setSmallIcon(identifier)
                            .setContent(RemoteViews(context.packageName, R.layout.download_notification))
                            .build()
                }

                // Seeds the custom layout with the icon, a progress bar of max 100 at 0, and the
                // text 0%. showProgressNotification later edits these same views.
                notification?.contentView?.setImageViewResource(R.id.notification_icon, identifier)
                notification?.contentView?.setProgressBar(R.id.notification_progressbar, 100, 0, false)
                notification?.contentView?.setTextViewText(R.id.notification_progress_tv, "当前进度:0%")
                // Cancelling first clears any earlier notification with this ID, such as the
                // success notice from a previous download, before the new one is posted.
                notificationManager.cancel(NOTIFICATION_ID)
                notificationManager.notify(NOTIFICATION_ID, notification)
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(
                        e,
                        "com/milavan/wireless/update/AppVersionUpdateManager\$callDownloadStartNotification\$1",
                        "",
                        "run",
                        0
                )
                e.printStackTrace()
            }
        })
    }

    /**
     * 显示下载进度通知
     */
    private fun showProgressNotification(context: Context?, progress: Int) {
        if (!notificationsEnabled) {
            return
        }

        // Example: with 0 already shown, reports of 3 and 4 are dropped, 5 is shown, a repeated 5
        // is dropped, and 10 is shown. If reports jump from 4 to 9, nothing appears until a
        // multiple of 5 above the last shown value arrives.
        if (progress > downloadProgress && progress % 5 == 0) {
            downloadProgress = progress
        } else {
            return
        }

        TaskManager.getInstance().submitRunnable(Runnable {
            if (null == context) {
                return@Runnable
            }

            try {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Only an existing notification is updated. After cancelDownloadNotification sets
                // it to null, late progress callbacks change nothing.
                if (null != notification) {
                    // Mutates the RemoteViews of the same Notification object and re-posts it
                    // under the same ID so the bar redraws.
                    notification?.contentView?.setProgressBar(R.id.notification_progressbar, 100, progress, false)
                    notification?.contentView?.setTextViewText(R.id.notification_progress_tv, "当前进度:$progress%")
                    notificationManager.notify(NOTIFICATION_ID, notification)
                }
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(
                        e,
                        "com/milavan/wireless/update/AppVersionUpdateManager\$callDownloadProgressNotification\$1",
                        "",
                        "run",
                        0
                )
                e.printStackTrace()
            }
        })
    }

    /**
     * 取消下载通知
     */
    private fun cancelDownloadNotification(context: Context?) {
        if (!notificationsEnabled) {
            return
        }

        TaskManager.getInstance().submitRunnable(Runnable {
            if (null == context) {
                return@Runnable
            }

            try {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Setting the field to null after cancelling stops later progress updates from
                // re-posting the notification.
                notificationManager.cancel(NOTIFICATION_ID)
                notification = null
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(
                        e,
                        "com/milavan/wireless/update/AppVersionUpdateManager\$callDownloadErrorNotification\$1",
                        "",
                        "run",
                        0
                )
                e.printStackTrace()
            }
        })
    }

    /**
     * 显示下载完成通知
     */
    private fun showDownloadSuccessNotification(context: Context?, apkPath: String?) {
        if (!notificationsEnabled) {
            return
        }

        TaskManager.getInstance().submitRunnable(Runnable {
            if (null == context) {
                return@Runnable
            }

            try {
                // Tapping the notification starts InstallAppService, with the local APK path
                // placed in the "download_url" extra.
                val intent = Intent(context, InstallAppService::class.java)
                intent.putExtra("download_url", apkPath)
                // A random request code between 0 and 99,999,999 usually gives each success
                // PendingIntent its own identity. If a code repeats, FLAG_UPDATE_CURRENT replaces
                // the old extras with this path.
                val pendingIntent = PendingIntent.getService(context, (Math.random() * 100000000).toInt(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val identifier = context.resources.getIdentifier("ic_launcher", "drawable", context.packageName)
                // Unlike the progress notification, this one has a content intent and
                // auto-cancels, so tapping it also dismisses it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notification = NotificationCompat.Builder(context)
                            .setChannelId(channelId)
                            .setTicker("下载完成")
                            .setSmallIcon(identifier)
                            .setContent(RemoteViews(context.packageName, R.layout.download_notification_success))
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .build()
                } else {
                    notification = NotificationCompat.Builder(context)
                            .setTicker("下载完成")
                            .setSmallIcon(identifier)
                            .setContent(RemoteViews(context.packageName, R.layout.download_notification_success))
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .build()
                }


                notification?.contentView?.setImageViewResource(R.id.notification_icon, identifier)
                notification?.contentView?.setTextViewText(R.id.notification_title, "下载成功，点击安装")
                // Replaces the progress notification, which shares the same ID, with the success
                // notice.
                notificationManager.cancel(NOTIFICATION_ID)
                notificationManager.notify(NOTIFICATION_ID, notification)
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(
                        e,
                        "com/milavan/wireless/update/AppVersionUpdateManager\$callDownloadSuccessNotification\$1",
                        "",
                        "run",
                        0
                )
                e.printStackTrace()
            }
        })
    }

    /**
     * 校验APK
     */
    private fun verifyApk(main: UpdateInfo.MainBean?, apkPath: String?) {
        LogUtil.i(TAG, "checkApk，apkPath: " + apkPath)

        // doInBackground checks the downloaded file and returns a Boolean; onPostExecute clears
        // the download flag and reacts to that result.
        val task = object : WorkTask<Unit, Unit, Boolean>() {
            override fun doInBackground(vararg args: Unit): Boolean {
                LogUtil.i(TAG, "checkApk，开始校验APK完整性...")

                // Missing fields give false, which still clears the downloading flag in
                // onPostExecute.
                if (null == main || null == apkPath || null == main.httpsUrl || null == main.md5 || TextUtils.isEmpty(main.httpsUrl) || TextUtils.isEmpty(main.md5)) {
                    // 关键字段为空
                    return false
                }

                try {
                    // 完整性校验
                    val file = File(apkPath)
                    if (!file.exists() || !file.isFile) {
                        return false
                    }
                    val md5 = FileDigest.fileDigest(file, "MD5")
                    if (null == md5 || TextUtils.isEmpty(md5)) {
                        return false
                    }
                    // The comparison ignores case, so "AB12…" from the config matches "ab12…"
                    // computed from the file.
                    return md5.equals(main.md5, true)
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(
                            e,
                            "com/milavan/wireless/update/AppVersionUpdateManager\$checkApk\$task\$1",
                            "",
                            "doInBackground",
                            0
                    )
                    LogUtil.e(TAG, e.toString())
                }

                // Reached only after an exception in the check above.
                return false
            }

            override fun onPostExecute(result: Boolean?) {
                LogUtil.w(TAG, "checkApk，APK完整性：$result")
                // The downloading flag is cleared whatever the result, so a failed check lets the
                // next checkUpdate offer the download again.
                postDownloadEvent(main?.httpsUrl, false)
                // Both the success notification and the dialog require a true result and a current
                // activity; the notification also uses that activity as its context.
                val activity = CurrentActivityTracker.getInstance().currentActivity
                if (result == true && null != activity) {
                    if (notificationsEnabled) {
                        showDownloadSuccessNotification(activity, apkPath)
                    }
                    // Choosing "安装" calls installApk with the verified path. The cancel button
                    // does nothing beyond closing the dialog, and the file stays where it is.
                    TextDialogBuilder(activity)
                            .withTitle("新版本已下载完成，是否安装？")
                            .setMainButton("安装", object : DialogButtonClickListener {
                                override fun click() {
                                    installApk(activity, apkPath)
                                }
                            })
                            .setMinorButton("取消", object : DialogButtonClickListener {
                                override fun click() {

                                }
                            })
                            .setCancelable(true)
                            .buildDialog().show()
                }

                // download_success is tracked after every completed check, whether the MD5 matched
                // or not.
                try {
                    val args = HashMap<String, String>()
                    args.put("version", main?.version ?: "")
                    TrackUtils.ctrlClick("APP_VERSION_UPDATE", "download_success", args)
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(
                            e,
                            "com/milavan/wireless/update/AppVersionUpdateManager\$checkApk\$task\$1",
                            "",
                            "onPostExecute",
                            0
                    )
                    e.printStackTrace()
                }
            }
        }

        // Starting the task is the last step of the download chain; verifyApk is called only from
        // the downloader's onFinish.
        task.execute()
    }
}
