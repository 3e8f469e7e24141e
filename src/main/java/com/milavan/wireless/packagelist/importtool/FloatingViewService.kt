/*
 * Runs a foreground service that keeps a small draggable window over other apps; tapping it takes
 * a screenshot through ScreenCaptureTool and passes the file to ImportToolScanHelper, then shows
 * the outcome as tips and a badge count. Companion functions start the service with intents whose
 * EXTRA_COMMAND_TYPE picks the action in onStartCommand: show the window, show queued tips, or
 * show a guide image. Tip lists stay in a static map, and only their key travels in the intent.
 * Service state is shared across these paths: the current config, the window, a capture flag, the
 * running import job, and timers for auto-hide and capture timeout. Activity lifecycle callbacks
 * feed the background state that controls the back-to-app button, and onDestroy undoes all of it.
 */
package com.milavan.wireless.packagelist.importtool

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.ScreenReceiver
import com.milavan.wireless.packagelist.importtool.config.ImportToolTextConfig
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.VibrationUtil
import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.StatisticsTracker

class FloatingViewService : Service() {

    /**
     * Passed through the start intent as a Parcelable. Every field is nullable, so a partly filled
     * config still arrives; a null duration means scheduleAutoHide posts no auto-stop.
     */
    data class FloatingViewConfig(
            var duration: Long? = null, // 浮层展示时长，单位毫秒
            var iconUrl: String? = null, // 浮层中 icon 地址
            var key: String? = null, // 业务标识，点击埋点中作为 name 上报
            var startAppSuccess: Boolean? = null // 为 true 时浮层展示 1 秒后显示返回 App 按钮
    ) : Parcelable {

        /** Parcelable impl */

        constructor(parcel: Parcel) : this(
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        )


        /**
         * The write order (duration, iconUrl, key, startAppSuccess) must match the read order in
         * the Parcel constructor. writeValue is used for the nullable Long and Boolean so that
         * null survives the round trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(duration)
            parcel.writeString(iconUrl)
            parcel.writeString(key)
            parcel.writeValue(startAppSuccess)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android can rebuild the config when onStartCommand calls
         * getParcelableExtra.
         */
        companion object CREATOR : Parcelable.Creator<FloatingViewConfig> {
            override fun createFromParcel(parcel: Parcel): FloatingViewConfig {
                return FloatingViewConfig(parcel)
            }

            override fun newArray(size: Int): Array<FloatingViewConfig?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {


        const val TAG = "FloatingViewService"

        // 待展示的提示列表，以时间戳为 key 经 Intent 传给服务
        private val pendingTipsMap = HashMap<Long, List<ImportToolFloatWrapperView.TipItem>>()

        /**
         * Persisted in storage and false until written; within this class it is only ever set to
         * true, after a successful import in updateTipsUi.
         */
        fun isImportSuccess(): Boolean {
            return ServiceLocator.instance.getStorage3().getBoolean("SP_KEY_IMPORT_SUCCESS", false)
        }

        fun setImportSuccess(success: Boolean) {
            ServiceLocator.instance.getStorage3().saveBoolean("SP_KEY_IMPORT_SUCCESS", success)
        }


        /**
         * Sends no command type, so onStartCommand only enters the foreground and matches no
         * branch.
         */
        fun startService(context: Context) {
            val intent = Intent(context, FloatingViewService::class.java)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * The running service replaces its config with this one, then shows the window or makes it
         * visible again.
         */
        fun start(context: Context, configItem: FloatingViewConfig) {
            val intent = Intent(context, FloatingViewService::class.java)
            intent.putExtra("EXTRA_COMMAND_TYPE", "EXTRA_COMMAND_TYPE_SHOW_FLOAT_VIEW")
            intent.putExtra("EXTRA_CONFIG_ITEM", configItem)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * The list is not parcelled; it is stored under the current millisecond time and only that
         * key is sent. onStartCommand removes the entry, so each list is shown at most once, and
         * it is dropped if no window exists yet.
         */
        fun sendTips(context: Context, tipsList: List<ImportToolFloatWrapperView.TipItem>) {
            val intent = Intent(context, FloatingViewService::class.java)
            intent.putExtra("EXTRA_COMMAND_TYPE", "EXTRA_COMMAND_TYPE_UPDATE_TIPS")
            val key = System.currentTimeMillis()
            pendingTipsMap[key] = tipsList
            intent.putExtra("EXTRA_CONFIG_TIPS_KEY", key)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * Volatile so isRunning sees the writes made in onCreate and onDestroy from any thread.
         */
        @Volatile
        private var running = false

        fun isRunning(): Boolean = running

        /**
         * Shows the floating view with the given icon, for the default two hours.
         */
        fun startWithIcon(context: Context, iconUrl: String?) {
            // 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours.
            start(context, FloatingViewConfig(duration = 2 * 60 * 60 * 1000L, iconUrl = iconUrl, key = ""))
        }

        /**
         * A null url, or a service with no window yet, means nothing is shown.
         */
        fun showGuideImage(context: Context, url: String?) {
            val intent = Intent(context, FloatingViewService::class.java)
            intent.putExtra("EXTRA_COMMAND_TYPE", "EXTRA_COMMAND_TYPE_SHOW_GUIDE_IMAGE")
            intent.putExtra("EXTRA_CONFIG_GUIDE_IMAGE", url)
            ContextCompat.startForegroundService(context, intent)
        }

    }

    /**
     * Used when a show command arrives without a config extra. It gives the same two-hour duration
     * as startWithIcon.
     */
    private var config = FloatingViewConfig().apply {
        duration = 2 * 60 * 60 * 1000L
        iconUrl = "https://cdn.example/imgextra/floating_icon.gif"
        key = ""
    }
    private var windowManager: WindowManager? = null
    /**
     * Auto-hide timer, created in onCreate and cleared on every reschedule and in onDestroy.
     */
    private var durationHandler: Handler? = null
    /**
     * Capture timeout timer, created lazily on the first capture.
     */
    private var timeoutHandler: Handler? = null
    private var floatView: ImportToolFloatWrapperView? = null
    /**
     * Only debounces background checks, so clearing all of its messages touches nothing else.
     */
    private val handler = Handler()
    /**
     * Set when a capture starts and cleared by the capture result callback or by the timeout
     * check, whichever runs first; the timeout acts only if it is still set.
     */
    private val capturing = AtomicBoolean(false)
    /**
     * The scan-and-import coroutine in progress, replaced and cancelled if another capture
     * finishes first.
     */
    private var currentTask: Job? = null
    /**
     * Time of the last accepted tap; taps less than 800 ms after it are ignored.
     */
    private var lastClickTime: Long = 0
    /**
     * Once set, it is never cleared, so repeated close taps schedule only one stop.
     */
    private var closing = false
    /**
     * Count of successful imports during this service's lifetime, shown as the badge and in the
     * success tip.
     */
    private var redPointCount = 0
    private val TIMEOUT_MS = 2000L
    /**
     * Checked on tap: in the background without a media projection, capture is refused.
     */
    private var inBackground = false
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Stays 0 until the window is first added. A non-zero value makes onDestroy report how long
     * the window was shown.
     */
    private var showStartTime = 0L

    override fun onCreate() {
        super.onCreate()
        // Marked running before any command is handled.
        running = true
        durationHandler = Handler()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        registerLifecycleCallbacks()
    }

    /**
     * Registered on the application, so activities of the whole app report here; only resume and
     * stop trigger a check.
     */
    private fun registerLifecycleCallbacks() {
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                scheduleBackgroundCheck()
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                scheduleBackgroundCheck()
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        }
        ServiceLocator.instance.getEnv2().application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private fun scheduleBackgroundCheck() {
        // Dropping any pending check means a burst of transitions, such as one activity stopping
        // while another resumes, leads to a single check 500 ms after the last one.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val isInBackground = ScreenReceiver.getInstance().isInBackground
            setInBackground(isInBackground)
        }, 500)
    }

    /**
     * Returns null for a missing capture file, so no scan starts.
     */
    private fun getExistingFile(path: String): File? {
        val file = File(path)
        return if (file.exists()) file else null
    }

    /**
     * Cancels any earlier import before launching a new one on the main dispatcher. A user who is
     * not logged in gets a failure tip and no scan. Otherwise the window is disabled while
     * scanning, and updateTipsUi enables it again.
     */
    private fun scanAndImportBitmap(file: File) {
        if (currentTask != null) {
            MilavanLog.w(TAG, "has running task")
            currentTask?.cancel()
        }
        currentTask = GlobalScope.launch(Dispatchers.Main) {
            // The window may already be gone, for example after onDestroy, so the coroutine does
            // nothing.
            if (floatView == null) return@launch
            if (!RuntimeUtils.isLogin()) {
                floatView?.addTip(ImportToolFloatWrapperView.TipItem(ImportToolFloatWrapperView.IconStatus.Failed, "添加失败，请返回\n包裹侠登录账号", 2L))
                return@launch
            }
            floatView?.setDisable(true)
            floatView?.addTip(ImportToolFloatWrapperView.TipItem("包裹添加中...", 15L))
            val result = ImportToolScanHelper.scanAndImport(file, showStartTime)
            updateTipsUi(result)
            // Cleared only when the import finishes normally; a cancelled job is replaced by the
            // next launch instead.
            currentTask = null
        }
    }

    /**
     * On success the result text is not shown. Instead the count grows and the badge tip shows the
     * new total: a third success gives redPointCount 3 and the tip describeAddedCount(3). On
     * failure the result's tips text is shown. In both cases the window is enabled again.
     */
    private fun updateTipsUi(result: ImportToolScanHelper.Result) {
        val tips = mutableListOf<ImportToolFloatWrapperView.TipItem>()
        val tipText = SpannableString(result.tips)
        if (result.success) {
            redPointCount++
            buildRedPointTip()?.let {
                tips.add(it)
            }
            floatView?.setRedPoint(redPointCount)
            setImportSuccess(true)
        } else {
            tips.add(ImportToolFloatWrapperView.TipItem(tipText, 4L))
        }
        floatView?.showTips(tips)
        floatView?.setDisable(false)
    }

    /**
     * Null only while no import has succeeded; updateTipsUi increments the count before calling
     * this.
     */
    private fun buildRedPointTip(): ImportToolFloatWrapperView.TipItem? {
        if (redPointCount > 0) {
            return ImportToolFloatWrapperView.TipItem(ImportToolTextConfig.describeAddedCount(redPointCount), 10L)
        }
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called for every command, including unknown or null types, because a service started
        // with startForegroundService has to enter the foreground.
        startWithForeground()
        // With START_STICKY the system may restart the service with a null intent; the type is
        // then null, so no branch runs.
        val type = intent?.getStringExtra("EXTRA_COMMAND_TYPE")
        MilavanLog.w(TAG, "Service onStartCommand， type=${type}")
        if (TextUtils.equals(type, "EXTRA_COMMAND_TYPE_SHOW_FLOAT_VIEW")) {
            intent?.getParcelableExtra<FloatingViewConfig>("EXTRA_CONFIG_ITEM")?.let {
                config = it
            }
            showFloatView()
        } else if (TextUtils.equals(type, "EXTRA_COMMAND_TYPE_UPDATE_TIPS")) {
            intent?.let {
                // A missing extra gives key 0. remove returns null for an unknown key, so nothing
                // is shown.
                val key = it.getLongExtra("EXTRA_CONFIG_TIPS_KEY", 0)
                pendingTipsMap.remove(key)?.let {
                    floatView?.showTips(it)
                }
            }
        } else if (TextUtils.equals(type, "EXTRA_COMMAND_TYPE_SHOW_GUIDE_IMAGE")) {
            intent?.let {
                val url = it.getStringExtra("EXTRA_CONFIG_GUIDE_IMAGE")
                if (url != null) {
                    floatView?.showGuideImage(url)
                }
            }
        }
        return START_STICKY
    }

    private fun startWithForeground() {
        try {
            val notification = createNotification()
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and later the foreground type is declared as media projection, which
                // screen capture needs. Any failure here is only logged.
                startForeground(108423974, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            } else {
                startForeground(108423974, notification)
            }
        } catch (ex: Throwable) {
            MilavanLog.e(TAG, "startWithForeground failed", ex)
        }
    }

    private fun createNotification(): Notification {
        val channelId = "PackageImportTool-FloatingViewService"
        // Channels exist only from Android O. Creating an existing channel again leaves it in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "FloatingViewService", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "PackageImportTool"
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        val returnIntent = Intent(Intent.ACTION_VIEW)
        returnIntent.data = Uri.parse("parcelhero://startapp/home_page")
        // The notification tap opens the app's home page through a deep link. FLAG_IMMUTABLE is
        // added from API 23.
        val pendingIntent = PendingIntent.getActivity(this, 0, returnIntent, if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("添加包裹助手")
                .setContentText("点击回到包裹侠 APP")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)

        return builder.build()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Timers are cleared first so no stop or timeout check runs after teardown. Then the window is
     * removed, capture stops, the import is cancelled, the shown duration is reported if the
     * window ever appeared, and the lifecycle callbacks are unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        running = false
        MilavanLog.w(TAG, "Service onDestroy")
        timeoutHandler?.removeCallbacksAndMessages(null)
        durationHandler?.removeCallbacksAndMessages(null)
        floatView?.let {
            try {
                windowManager?.removeViewImmediate(it)
            } catch (ex: Throwable) {
                MilavanLog.w(TAG, "remove float view failed")
            }
            floatView = null
        }
        ScreenCaptureTool.stop()
        currentTask?.cancel()
        currentTask = null
        if (showStartTime > 0) {
            StatisticsTracker.sendControlWithProperties("Page_CNHome", "package_import_tool_fv_showing_duration", hashMapOf(
                    "duration" to (System.currentTimeMillis() - showStartTime).toString()
            ))
        }
        lifecycleCallbacks?.let {
            ServiceLocator.instance.getEnv2().application.unregisterActivityLifecycleCallbacks(it)
        }
    }

    private fun showFloatView() {
        // Every show restarts the auto-hide timer with the current config's duration.
        scheduleAutoHide()
        val startAppSuccess = config.startAppSuccess ?: false
        // An existing window is only made visible again; the config's icon is not applied again.
        if (floatView != null) {
            floatView?.visibility = View.VISIBLE
            if (startAppSuccess) {
                ServiceLocator.instance.getUiHandle2().postTaskToUIThreadDelay({
                    setInBackground(true)
                }, 1000)
            }
            return
        }

        val params = WindowManager.LayoutParams()
        // TYPE_APPLICATION_OVERLAY from API 26, where TYPE_PHONE is no longer allowed for
        // overlays.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.RGBA_8888;
        //setGravity用来设置对齐方式，这里居左下对齐；
        params.gravity = Gravity.START or Gravity.BOTTOM;
        // 不获取焦点，窗口外的触摸事件交给下层窗口
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Because gravity is START|BOTTOM, x and y count from the bottom-left corner, so the
        // window starts 200 dp above the bottom edge.
        params.x = 0;
        val device = ServiceLocator.instance.getDevice2()
        params.y = device.dp2px(200f);
        floatView = ImportToolFloatWrapperView(this)
        floatView?.let {
            config.iconUrl?.apply {
                it.setFloatingIcon(this)
            }
            // The listener gets the window manager and params so it can move the window while
            // dragging.
            it.setDragTouchListener(this, windowManager, params)
            it.setOnTapListener {
                val now = System.currentTimeMillis()
                // A tap at 1000 ms and another at 1500 ms: the second is 500 ms after the first
                // and is ignored. A tap at 1900 ms is 900 ms after the last accepted tap and is
                // handled.
                if (now - lastClickTime < 800) {
                    return@setOnTapListener
                }
                lastClickTime = now
                onFloatClick()
            }
            it.setOnCloseListener {
                dismissWithTip()
            }
            it.setOnBackToAppListener {
                Router.from(this@FloatingViewService)
                        .toUri("parcelhero://startapp/home_page")
            }
            windowManager?.addView(it, params)
            // Set only after the window is added, so statistics and the duration report start from
            // when it became visible.
            showStartTime = System.currentTimeMillis()
            if (startAppSuccess) {
                ServiceLocator.instance.getUiHandle2().postTaskToUIThreadDelay({
                    setInBackground(true)
                }, 1000)
            }
        }
    }

    /**
     * Stores the state and shows the back-to-app button only while the app is in the background.
     */
    private fun setInBackground(inBg: Boolean) {
        inBackground = inBg
        floatView?.setShowBackToAppButton(inBg)
        ServiceLocator.instance.getLog2().i(TAG, "check app is in background: $inBackground")
    }

    private fun onFloatClick() {
        val view = floatView ?: return
        // The window is hidden so it does not appear in the screenshot. Capture waits 100 ms, the
        // auto-hide timer restarts, and the click is reported right away whatever the capture
        // outcome.
        view.visibility = View.INVISIBLE
        MilavanLog.i(TAG, "Service onClick")
        VibrationUtil.vibrate(VibrationUtil.HAPTIC_FEEDBACK_TIME.toLong())
        scheduleAutoHide()
        view.postDelayed({
            if (inBackground && !ScreenCaptureTool.hasMediaProjection()) {
                // 在后台且没有录屏授权时无法截图，提示用户回到应用
                floatView?.visibility = View.VISIBLE
                floatView?.addTip(ImportToolFloatWrapperView.TipItem("截图失败，请返回包裹侠，重新点击悬浮球，选择【整个屏幕】录制权限", 10L))
                return@postDelayed
            }
            // false means a projection was requested instead, so the window is shown again; the
            // user must tap again after granting it.
            if (startCapture()) {
                scheduleCaptureTimeout()
            } else {
                view.visibility = View.VISIBLE
            }
        }, 100)
        StatisticsTracker.sendControlWithProperties("Page_CNHome", "package_import_tool_fv_click", hashMapOf(
                "name" to config.key,
                "fvTime" to showStartTime.toString()
        ))
    }

    /**
     * Without a projection, permission is requested, any old result callback is cleared, and false
     * is returned. With one, capture starts, the flag is set, and the callback clears the flag,
     * shows the window on the UI thread, reports the screenshot, and scans the file if it exists.
     */
    private fun startCapture(): Boolean {
        val result = ScreenCaptureTool.hasMediaProjection()
        if (!result) {
            ScreenCaptureTool.requestProjection(this)
            ScreenCaptureTool.setResultCallback(null)
            return false
        } else {
            ScreenCaptureTool.startCapture(this)
            capturing.set(true)
            ScreenCaptureTool.setResultCallback { filePath ->
                MilavanLog.i(TAG, "Capture Result return")
                capturing.set(false)
                ServiceLocator.instance.getUiHandle2().postTaskToUIThread {
                    floatView?.visibility = View.VISIBLE
                }
                StatisticsTracker.sendControlWithProperties("Page_CNHome", "package_import_tool_create_screenshot", hashMapOf(
                        "fvTime" to showStartTime.toString()
                ))
                getExistingFile(filePath)?.let {
                    scanAndImportBitmap(it)
                }
            }
        }
        return true
    }

    /**
     * Shows the exit tip, then stops the service after TIMEOUT_MS (2000 ms). The stop runs through
     * the window's own message queue.
     */
    private fun dismissWithTip() {
        if (closing) return
        closing = true
        floatView?.addTip(ImportToolFloatWrapperView.TipItem(ImportToolTextConfig.getExitInfoText2(), 3L))
        floatView?.postDelayed({ stopService() }, TIMEOUT_MS)
        StatisticsTracker.sendControlClickChecked("Page_CNHome", "package_import_tool_fv_close")
    }

    /**
     * Created lazily here. On timeout the check shows the failure tip, opens the app home page,
     * and stops ScreenCaptureTool.
     */
    private fun scheduleCaptureTimeout() {
        if (timeoutHandler == null) {
            timeoutHandler = Handler()
        }
        // Earlier timeouts are removed, so only the latest capture has a check. The check only acts
        // if capturing is still true 2 s after it was posted.
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler?.postDelayed({
            if (capturing.get()) {
                capturing.set(false)
                MilavanLog.w(TAG, "capture timeout")
                floatView?.visibility = View.VISIBLE
                floatView?.addTip(ImportToolFloatWrapperView.TipItem("截图失败，请返回包裹侠，重新点击悬浮球，选择【整个屏幕】录制权限", 10L))
                Router.from(this@FloatingViewService)
                        .toUri("parcelhero://startapp/home_page")
                ScreenCaptureTool.stop()
            }
        }, TIMEOUT_MS)
    }

    /**
     * With duration 7,200,000 the service stops two hours after the latest show or tap. A null,
     * zero or negative duration sets no timer, and only the clear of the old one takes effect.
     */
    private fun scheduleAutoHide() {
        durationHandler?.removeCallbacksAndMessages(null)
        config.duration?.let {
            if (it > 0) {
                durationHandler?.postDelayed({
                    stopService()
                    StatisticsTracker.sendControlClickChecked("Page_CNHome", "package_import_tool_fv_close_on_timeout")
                }, it)
            }
        }
    }

    /**
     * stopForeground(true) removes the notification. stopSelf then leads to onDestroy, which
     * removes the window.
     */
    private fun stopService() {
        MilavanLog.w(TAG, "Service onClose")
        stopForeground(true)
        stopSelf()
    }

}
