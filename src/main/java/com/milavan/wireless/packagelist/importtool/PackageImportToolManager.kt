package com.milavan.wireless.packagelist.importtool

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.packagelist.importtool.config.ImportToolOperationData
import com.milavan.wireless.packagelist.importtool.config.ImportToolOperationItemData
import com.milavan.wireless.packagelist.importtool.config.ImportToolTextConfig
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.WindowUtil
import com.milavan.wireless.widget.view.importView.ImportToolView

import de.greenrobot.event.EventBus

import unnamed.StatisticsTracker

class PackageImportToolManager(val context: Activity, val pageName: String) {

    /**
     * Evaluated once on first access. Later config changes are not seen by this manager, and an
     * empty ad list makes the whole tool disabled.
     */
    private val operationConfigLazy = lazy {
        val list = AdEngine.getInstance()
            .queryAdsInfoByPitIdAs<List<ImportToolOperationData>?>(1893, ImportToolOperationData::class.java)
        if (list.isNullOrEmpty()) null else list[0]
    }

    private var operationView: ImportToolView? = null
    private var pendingCallback: ((Boolean) -> Unit)? = null
    private var floatWrapperView: ImportToolFloatWrapperView? = null
    private var permissionGuideDialog: ImportToolPermissionGuideDialog? = null

    /**
     * Registering here means release() must be called when the owner goes away; otherwise EventBus
     * keeps this manager and its Activity reachable.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun release() {
        EventBus.getDefault().unregister(this)
    }

    fun isEnable(): Boolean {
        val config = getOperationData()
        return config != null && config.isValid()
    }

    fun getOperationData(): ImportToolOperationData? {
        return operationConfig
    }

    fun canDrawOverlays(): Boolean {
        // Before Android M, the overlay permission is granted at install time, so no check is
        // needed.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        } else {
            Settings.canDrawOverlays(context)
        }
    }

    private fun checkPermission(onGrantedCallBack: (Int) -> Unit) {
        // Runs once overlay drawing is allowed. It starts the service first, then asks for screen
        // capture permission and maps the answer to RESULT_CAPTURE_GRANTED or
        // RESULT_OVERLAY_DENIED.
        val onShowSuccess: () -> Unit = {
            FloatingViewService.startService(context)
            requestOverlayPermission {
                if (it) {
                    onGrantedCallBack(RESULT_CAPTURE_GRANTED)
                    StatisticsTracker.sendControlClickChecked(
                        "Page_CNHome",
                        "package_import_tool_capture_permission_granted"
                    )
                } else {
                    onGrantedCallBack(RESULT_OVERLAY_DENIED)
                    StatisticsTracker.sendControlClickChecked(
                        "Page_CNHome",
                        "package_import_tool_overlay_permission_denied"
                    )
                }
            }
            StatisticsTracker.sendControlClickChecked(
                "Page_CNHome",
                "package_import_tool_overlay_permission_granted"
            )
        }

        if (!canDrawOverlays()) {
            // 如果没有悬浮窗权限，就去请求权限
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.packageName)
            )
            // If the overlay settings screen cannot be opened, the user only gets a toast and the
            // method returns before the lifecycle callback is registered, so onGrantedCallBack is
            // never called.
            kotlin.runCatching {
                context.startActivity(intent)
            }.onFailure {
                StatisticsTracker.sendControlClickChecked(
                    "Page_CNHome",
                    "package_import_tool_overlay_permission_jump_failed"
                )
                ToastUtil.show(context, "请前往应用设置页开启悬浮窗权限")
                return
            }
            ServiceLocator.getEnv2().application.registerActivityLifecycleCallbacks(
                object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityPaused(activity: Activity) {
                    }

                    override fun onActivityStopped(activity: Activity) {
                    }

                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    }

                    override fun onActivityDestroyed(activity: Activity) {
                    }

                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    }

                    // Only the first resume after the settings jump is considered: the callback
                    // unregisters itself before checking the activity, so if another activity
                    // resumes first, onGrantedCallBack is never called for this request.
                    override fun onActivityResumed(activity: Activity) {
                        ServiceLocator.getEnv2().application
                            .unregisterActivityLifecycleCallbacks(this)
                        if (activity == this@PackageImportToolManager.context) {
                            if (canDrawOverlays()) {
                                onShowSuccess()
                                StatisticsTracker.sendControlClickChecked(
                                    "Page_CNHome",
                                    "package_import_tool_overlay_permission_granted_new"
                                )
                            } else {
                                onGrantedCallBack(RESULT_OVERLAY_DENIED_NEW)
                                StatisticsTracker.sendControlClickChecked(
                                    "Page_CNHome",
                                    "package_import_tool_overlay_permission_denied_new"
                                )
                            }
                        }
                    }

                    override fun onActivityStarted(activity: Activity) {
                    }

                }
            )
        } else {
            onShowSuccess()
        }
    }

    private fun getFloatingViewConfig(config: ImportToolOperationData): FloatingViewService.FloatingViewConfig {
        val iconUrl = config.fvImageUrl ?: "https://cdn.example/import-tool/floating-icon.gif"
        // 默认展示 2 小时
        val durationMillis = config.displayDuration?.run {
                kotlin.runCatching { this.toLong() * 1000 }
                    .getOrElse {
                        7200000L
                    }
            } ?: 7200000L
        return FloatingViewService.FloatingViewConfig().apply {
            this.iconUrl = iconUrl
            this.duration = durationMillis
        }
    }

    private fun showFloatingIconNotice(
        slot: ImportToolOperationItemData,
        startAppSuccess: Boolean
    ) {
        // Without config no floating notice is shown and nothing is tracked.
        val config = getOperationData() ?: return
        FloatingViewService.start(context, getFloatingViewConfig(config).apply {
            this.key = slot.title
            this.startAppSuccess = startAppSuccess
        })
        StatisticsTracker.sendControlWithProperties(
            "Page_CNHome",
            "package_import_tool_fv_display",
            hashMapOf("name" to slot.title)
        )
    }

    private fun requestOverlayPermission(callback: (Boolean) -> Unit) {
        if (ScreenCaptureTool.hasMediaProjection()) {
            callback(true)
        } else {
            // Only one pending request is kept. A second request made before the event arrives
            // replaces the earlier callback, which is then never called.
            pendingCallback = callback
            ScreenCaptureTool.requestProjection(context)
        }
    }

    /**
     * Called by EventBus with the capture permission result. The callback is cleared after one
     * use, so repeated events and events with no pending request are ignored.
     */
    fun onEvent(event: ScreenCapturePermissionEvent?) {
        event ?: return
        pendingCallback?.invoke(event.success)
        pendingCallback = null
    }

    fun attachToView(operationView: ImportToolView) {
        this.operationView = operationView
        val config = operationConfig
        val url = config?.helpUrl
        // With no help URL the helper text is cleared rather than left from an earlier attach.
        if (url.isNullOrEmpty()) {
            this.operationView?.setHelperText(null, null)
        } else {
            this.operationView?.setHelperText("添加规则") {
                Router.from(context).toUri(url)
            }
        }
        val adUtArgs = config?.adUtArgs
        this.operationView?.addOnSlotItemClickListener { e, slot ->
            val data = (slot.rawObj as? ImportToolOperationItemData) ?: return@addOnSlotItemClickListener
            WindowUtil.hideSoftKeyBoard(context)
            // Item handling runs 100 ms later on the UI thread, after the keyboard hide has been
            // requested.
            ServiceLocator
                .getUiHandle2()
                .postTaskToUIThreadDelay({ handleOperationItem(data) }, 100L)
            StatisticsTracker.sendControlWithProperties(
                "Page_CNHome",
                "package_import_tool_item_click",
                hashMapOf("name" to slot.title)
            )
            adUtArgs?.let {
                AdEngine.getInstance().reportAdsClick(it)
            }
        }
        // The show event and the ad show report are sent on every attach, even when the config is
        // null.
        StatisticsTracker.sendControlClickChecked("Page_CNHome", "package_import_tool_item_show")
        adUtArgs?.let {
            AdEngine.getInstance().reportAdsShow(it)
        }
    }

    private fun handleOperationItem(item: ImportToolOperationItemData) {
        // 根据悬浮窗权限决定是否先显示引导弹窗
        if (!canDrawOverlays()) {
            // 没有权限：弹出引导弹窗
            showPermissionGuideDialog(item)
        } else {
            // 有权限：直接显示悬浮窗
            showImportToolFloatingView(item)
        }
    }

    private fun showPermissionGuideDialog(item: ImportToolOperationItemData) {
        // 如果已存在弹窗，先关闭
        permissionGuideDialog?.also {
            it.dismissAllowingStateLoss()
            permissionGuideDialog = null
        }
        // 显示弹窗
        val config = getOperationData()?.guideDialog ?: return
        val dialog = ImportToolPermissionGuideDialog()
        val width = config.imageWidth.safeToInt()
        val height = config.imageHeight.safeToInt()
        // The previous dialog has already been dismissed above, so an invalid size leaves no
        // dialog showing at all.
        if (width <= 0 || height <= 0) {
            return
        }
        val data = ImportToolPermissionGuideDialog.Data(
            title = config.title,
            subTitle = config.subTitle,
            imageUrl = config.imageUrl,
            imageWidth = height,
            imageHeight = width,
            confirmText = config.confirmButton,
            cancelText = config.closeButton,
        )
        dialog.showDialog(context, data, object: ImportToolPermissionGuideDialog.DialogCallback {
            override fun onConfirm() {
                // The floating flow starts before the dialog is dismissed.
                showImportToolFloatingView(item)
                dialog.dismissAllowingStateLoss()
                StatisticsTracker.sendControlClickChecked(
                    "Page_CNHome", "package_import_tool_permission_dialog_confirm"
                )
            }

            override fun onCancel() {
                dialog.dismissAllowingStateLoss()
                StatisticsTracker.sendControlClickChecked(
                    "Page_CNHome", "package_import_tool_permission_dialog_cancel"
                )
            }
        })
        permissionGuideDialog = dialog
        StatisticsTracker.sendControlClickChecked(
            "Page_CNHome", "package_import_tool_permission_dialog"
        )
    }

    private fun showImportToolFloatingView(slot: ImportToolOperationItemData) {
        // The wrapper is hidden for every result code before acting on it, so at most one prompt
        // is visible.
        checkPermission {
            floatWrapperView?.hide()
            when(it) {
                RESULT_CAPTURE_GRANTED -> {
                    jumpToApp(slot)
                }
                RESULT_OVERLAY_DENIED_NEW -> {
                    showFloatingWrapper(
                        slot,
                        "https://cdn.example/import-tool/overlay-guide.png",
                        ImportToolTextConfig.getOverlayPermissionGuide2(),
                        it
                    )
                }
                RESULT_OVERLAY_DENIED -> {
                    showFloatingWrapper(
                        slot,
                        "https://cdn.example/import-tool/capture-guide.png",
                        "点击小鸟开启录屏，体验快速添加电商包裹",
                        it
                    )
                }
            }

        }
    }

    private fun showFloatingWrapper(
        slot: ImportToolOperationItemData,
        iconUrl: String?,
        tip: CharSequence?,
        requestCode: Int,
    ) {
        if (floatWrapperView == null) {
            floatWrapperView = ImportToolFloatWrapperView(context)
        }
        // The view is reused, so the listeners are replaced on every call. Tapping reruns the
        // whole permission flow for the latest slot.
        floatWrapperView?.setOnTapListener {
            showImportToolFloatingView(slot)
            StatisticsTracker.sendControlClickChecked(
                "Page_CNHome",
                "package_import_tool_permission_req_fv_click_$requestCode"
            )
        }
        floatWrapperView?.setOnCloseListener {
            floatWrapperView?.hide()
            StatisticsTracker.sendControlClickChecked(
                "Page_CNHome",
                "package_import_tool_permission_req_fv_close_click_$requestCode"
            )
        }
        floatWrapperView?.show()
        floatWrapperView?.setTipItem(
            ImportToolFloatWrapperView.TipItem(
                tip
            )
        )
        floatWrapperView?.setFloatingIcon(iconUrl)
        StatisticsTracker.sendControlClickChecked(
            "Page_CNHome",
            "package_import_tool_permission_req_fv_show_$requestCode"
        )
    }

    private fun jumpToApp(slot: ImportToolOperationItemData) {
        val startSuccess = launchThirdApp(slot)
        showFloatingIconNotice(slot, startSuccess)
        // The slot's guide text is stored before the success check, so it is set even when the app
        // fails to launch.
        ImportToolTextConfig.setDefaultMailNo(slot.guideText)
        if (startSuccess) {
            showFloatingViewDelayed(slot)
        } else {
            FloatingViewService.sendTips(
                context, listOf(
                    ImportToolFloatWrapperView.TipItem(
                        ImportToolFloatWrapperView.IconStatus.Failed,
                        "跳转失败，可能是\n未安装${slot.title ?: ""}",
                        2
                    )
                )
            )
        }
        StatisticsTracker.sendControlWithProperties(
            "Page_CNHome", "package_import_tool_jump_to_app",
            hashMapOf(
                "name" to slot.title,
                "url" to slot.scheme
            )
        )
    }

    @Suppress("SameParameterValue")
    private fun showFloatingViewDelayed(slot: ImportToolOperationItemData) {
        // The guide tip appears 1 second after the jump. The service is started with the slot's
        // guide image only if it is not already running.
        ServiceLocator.getUiHandle2().postTaskToUIThreadDelay({
            FloatingViewService.sendTips(
                context, listOf(
                    ImportToolFloatWrapperView.TipItem(
                        ImportToolTextConfig.buildMailNoHint(slot.guideText)
                    )
                )
            )
            if (!FloatingViewService.isRunning()) {
                FloatingViewService.startWithIcon(context, slot.guideImageUrl)
            }
        }, 1000)
    }

    private fun launchThirdApp(slot: ImportToolOperationItemData): Boolean {
        val scheme = slot.scheme
        var startAppSuccess = true
        if (!slot.isOtherType()) {
            // 非其他类型时，通过 scheme 打开目标应用
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(scheme)
                }
                context.startActivity(intent)
                // The current activity is finished only after startActivity returns. If no app
                // handles the scheme, the page stays open and false is returned.
                context.finish()
            } catch (e: ActivityNotFoundException) {
                startAppSuccess = false
            }
        } else {
            // For the other type no app is launched; the task goes to the background and the
            // result is always true.
            context.moveTaskToBack(true)
            context.finish()
        }
        return startAppSuccess
    }

    fun initData() {
        val config = getOperationData() ?: return
        val slots = ArrayList<ImportToolView.ImportToolSlot>()
        config.itemList?.filterNotNull()?.forEach {
            // Items without a title are skipped and produce no slot.
            val title = it.title ?: return@forEach
            var startColor = it.startColor.safeParseColor()
            var endColor = it.endColor.safeParseColor()
            // Both colors are replaced together so the gradient never mixes a configured color
            // with a default one. A color that parses to 0, such as "#00000000", also triggers the
            // fallback.
            if (startColor == 0 || endColor == 0) {
                startColor = "#F40007".safeParseColor()
                endColor = "#FF8083".safeParseColor()
            }
            val slot = ImportToolView.ImportToolSlot(
                    iconUrl = it.iconUrl,
                    lightIconUrl = it.lightIconUrl,
                    backgroundIconUrl = it.backgroundUrl,
                    title = title,
                    startColor = startColor,
                    endColor = endColor,
                    rawObj = it
                )
            slots.add(slot)
        }
        operationView?.setSlotList(slots)
    }

    /**
     * Returns 0 for null, empty or non-numeric input. Callers treat values of 0 or less as
     * invalid.
     */
    private fun String?.safeToInt(): Int {
        if (this.isNullOrEmpty()) return 0
        return this.runCatching {
            this.toInt()
        }.getOrElse {
            MilavanLog.e(TAG, "error int value: $this")
            0
        }
    }

    /**
     * Returns 0 for null, empty or unparsable input, the same value as a fully transparent black
     * color.
     */
    private fun String?.safeParseColor(): Int {
        if (this.isNullOrEmpty()) return 0
        return this.runCatching {
            Color.parseColor(this)
        }.getOrElse {
            MilavanLog.e(TAG, "error color value: $this")
            0
        }
    }

    private val operationConfig: ImportToolOperationData? by operationConfigLazy

    companion object {
        const val TAG = "PackageImportToolManager"
        /**
         * These result codes are passed to onGrantedCallBack and are also appended to the tracking
         * event names in showFloatingWrapper.
         */
        const val RESULT_CAPTURE_GRANTED = 1 // 录屏权限已授权
        const val RESULT_OVERLAY_DENIED_NEW = 2 // 悬浮窗权限未授权
        const val RESULT_OVERLAY_DENIED = 3 // 录屏权限未授权
    }
}
