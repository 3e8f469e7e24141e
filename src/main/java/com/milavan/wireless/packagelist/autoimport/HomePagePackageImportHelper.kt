/*
 * Imports packages on the home screen from three sources: an image shared into the launching
 * intent, a simulated import requested by an intent extra, and automatic import. onPageCreated is
 * the entry point; it tries the shared image, then shows a fake-import dialog or attempts auto
 * import, and subscribes to foreground and background changes that toggle pendingAutoImport. Auto
 * import must pass the config switches, a home-page activity on top, storage read permission and
 * an async auth check before a delayed AutoImporter run. Confirming a fake-import dialog sends its
 * action to the home page JS bridge, whose reply may post an ImportFinishedEvent.
 */
package com.milavan.wireless.packagelist.autoimport

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback
import com.milavan.commonlibrary.popupmanager.PopupType
import com.milavan.log.MilavanLog
import com.milavan.wireless.CurrentActivityTracker
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.components.ScreenReceiver
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager
import com.milavan.wireless.components.ocr.ScanConfigManager
import com.milavan.wireless.homepage.manager.HomePageManager
import com.milavan.wireless.homepage.view.activity.HomePageActivity
import com.milavan.wireless.mvp.activities.QueryPackageProActivity
import com.milavan.wireless.packagelist.autoimport.config.AutoImportConfig
import com.milavan.wireless.packagelist.autoimport.config.AutoImportOperationData
import com.milavan.wireless.packagelist.manager.PackageImportAuthManager
import com.milavan.wireless.packagelist.util.PackageImportConfig
import com.milavan.wireless.utils.DensityUtil
import de.greenrobot.event.EventBus
import unnamed.ImageGallery
import unnamed.ImgDialogBuilder2
import unnamed.ImportFinishedEvent
import unnamed.StatisticsTracker
import unnamed.TextDialogBuilder

@TryCatchMonitor(moduleName = "QueryPackage")
class HomePagePackageImportHelper {

    /**
     * Main-thread handler shared by every tryAutoImport call, so removeCallbacksAndMessages(null)
     * can cancel an import still waiting out its delay before a new one is queued.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 是否需要处理页面过滤假导入的 action，若需要，返回true
     */
    private fun handleFakeAction(activity: FragmentActivity, intent: Intent?): Boolean {
        // Only the exact values "fakedImageScan" and "fakedParseBoard" are consumed; a null
        // intent, a missing extra or any other value returns false, and the caller falls through
        // to real import.
        intent?.getStringExtra("fakedPackageImportAction")?.let {
            if (it.equals("fakedImageScan")) {
                //图片分析模拟导入
                showFakeImageScanDialog(activity)
                return true
            }

            if (it.equals("fakedParseBoard")) {
                //商品面板模拟导入
                showFakeParseBoardDialog(activity)
                return true
            }
        }
        return false
    }

    /**
     * Each gate returns early and only logs, so a failed attempt leaves nothing scheduled; the
     * foreground listener in onPageCreated is what retries later.
     */
    private fun tryAutoImport() {
        if (!isAutoImportEnabled()) {
            ServiceLocator.log2.i(TAG, "checkEnableAutoImport failed")
            return
        }
        val activity = findHomePageActivity()
        // No import is attempted if the user is not on a screen that findHomePageActivity accepts.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Any exception from the permission check is logged and treated like a denial, ending the
        // attempt.
        try {
            val isGranted = (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            if (!isGranted) {
                ServiceLocator.log2.i(TAG, "handlerAutoImport permission DENIED")
                return
            }
        } catch (e: Throwable) {
            ServiceLocator.log2.e(TAG, "checkSelfPermission error", e)
            return
        }
        // The auth check answers through a callback, and the import itself runs 1000 ms later, so
        // the captured activity can finish in between; the check inside the posted block guards
        // that gap.
        ScanConfigManager.checkAutoImportAuth { hasAuth ->
            ServiceLocator.log2.i(TAG, "has auto import auth: $hasAuth")
            if (hasAuth) {
                // Clearing the queue first means two grants inside the same second lead to one
                // AutoImporter run, not two.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        AutoImporter(activity).startImport(activity)
                    }
                }, 1000)
            }
        }
    }

    /**
     * Both switches must hold: the global PackageImportConfig flag and the operation config's
     * enable field; a null config data counts as disabled.
     */
    private fun isAutoImportEnabled(): Boolean {
        if (PackageImportConfig.isEnableAutoImport()) {
            val data = AutoImportConfig.getOperationConfig().getConfigData() as AutoImportOperationData?
            return data?.enable == true
        }
        return false
    }

    /**
     * Returns silently when the switch is off, the intent carries no shared image, or the URI
     * cannot be parsed; the share-import use mark is set only after a file was parsed. The request
     * code is 10000 when called from onPageCreated and 6000 from importFromIntent.
     */
    private fun importSharedImage(activity: FragmentActivity, data: Intent?, requestCode: Int) {
        if (!PackageImportConfig.isEnableShareImageImport()) {
            return
        }

        val sharedImageUri = data?.let { getSharedImageUri(it) } ?: return
        val fileInfo = ImageGallery.parseImageUri(activity, sharedImageUri) ?: return

        ScanConfigManager.markShareImageImportUsed()

        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_import_shared_image")

        val animItem = AnimItem()
        animItem.requestCode = requestCode
        animItem.importImages(activity, listOf(
                ImageGallery.ImageInfo2(sharedImageUri.toString(), fileInfo.displayName, fileInfo.takenDate)))
    }

    /**
     * Only ACTION_SEND with an image MIME type qualifies: "image/jpeg" returns the EXTRA_STREAM
     * URI, while "text/plain", a missing type or ACTION_SEND_MULTIPLE give null.
     */
    private fun getSharedImageUri(intent: Intent): Uri? {
        val action = intent.action
        val type = intent.type
        if (Intent.ACTION_SEND == action && type != null) {
            // 图片分享
            if (type.startsWith("image/")) {
                return intent.getParcelableExtra(Intent.EXTRA_STREAM) as? Uri
            }
        }
        return null
    }

    fun onPageCreated(context: FragmentActivity) {

        PackageImportAuthManager.getInstance().addAuthResultCallback(
                object : PackageImportAuthManager.PackageAuthResultCallback {
                    override fun authResultCallback(success: Boolean) {
                        //do nothing
                    }
                }
        )

        // 分享图片导入
        importSharedImage(context, context.intent, REQUEST_CODE_SHARED_IMAGE)

        // The shared image is tried first whatever the intent holds; after that a fake action
        // takes priority and suppresses auto import for this launch.
        if (!handleFakeAction(context, context.intent)) {
            tryAutoImport()
        }

        // Going to the background sets pendingAutoImport; the next return to the foreground clears
        // it and posts tryAutoImport to the UI thread, so each background-foreground cycle gives
        // one more auto-import attempt.
        ScreenReceiver.getInstance().addListener(object : ScreenReceiver.ScreenReceiverListener {
            override fun onEnterForeground() {
                if (pendingAutoImport) {
                    pendingAutoImport = false
                    ServiceLocator.uiHandle2.postTaskToUIThread { tryAutoImport() }
                }
            }

            override fun onEnterBackground() {
                pendingAutoImport = true
            }
        })
    }

    /**
     * 从Intent中读取数据并导入包裹
     */
    fun importFromIntent(context: FragmentActivity, intent: Intent) {

        // Unlike onPageCreated, this path never tries auto import; a fake action wins, otherwise
        // the shared image is imported with request code 6000.
        if (!handleFakeAction(context, intent)) {
            importSharedImage(context, intent, REQUEST_CODE_DEFAULT_IMPORT)
        }
    }

    // 退到后台时置为true，回到前台时重新尝试自动导入
    private var pendingAutoImport: Boolean = false

    /**
     * Accepts three cases: a HomePageActivity showing the "HOME_PAGE" page, any FragmentActivity
     * whose simple class name HomePageManager reports as a home page, or a
     * QueryPackageProActivity.
     */
    private fun findHomePageActivity(): FragmentActivity? {
        val currentActivity: Activity? = CurrentActivityTracker.getInstance().currentActivity
        if (null != currentActivity) {
            val activityName: String = currentActivity.javaClass.simpleName
            if (currentActivity is HomePageActivity) {
                // A HomePageActivity on another page returns null and blocks auto import.
                if ("HOME_PAGE" == currentActivity.getCurrentPageName()) {
                    return (currentActivity as? FragmentActivity)
                }
            } else if (HomePageManager.getInstance().isHomePageName(activityName) &&
                    currentActivity is FragmentActivity) {
                return (currentActivity as? FragmentActivity)
            } else if (currentActivity is QueryPackageProActivity) {
                return currentActivity
            }
        }
        return null
    }

    /**
     * The exposure event is tracked right after show; only the main button sends the fake action,
     * here "1".
     */
    private fun showFakeImageScanDialog(context: Context) {
        TextDialogBuilder(context)
                .withTitle("允许快递助手识别示例图包裹？")
                .withContent("允许后将自动识别示例图，体验快速导入包裹")
                .withGravity(Gravity.START)
                .setShowClose(true)
                .setMainButton("允许", {
                    sendFakeImportAction(FAKE_IMAGE_SCAN_ACTION)
                    StatisticsTracker.ctrlClickOn(
                            "Page_CNHome",
                            "fake_image_scan_import_dialog_confirm")
                })
                .setCloseListener({
                    StatisticsTracker.ctrlClickOn(
                            "Page_CNHome",
                            "fake_image_scan_import_dialog_close")
                })
                .setPopupType(PopupType.NOTIFICATION)
                .buildDialog()
                .show()

        StatisticsTracker.ctrlClickEventPlain(
                "Page_CNHome",
                "fake_image_scan_import_dialog")
    }

    private fun showFakeParseBoardDialog(context: Context) {
        // The sample package shown in the dialog comes from AutoImportConfig, not from the intent.
        val importPackageInfo = AutoImportConfig.fakeImportPackageInfo
        val mailNo = importPackageInfo.mailNo
        val dialog = ImgDialogBuilder2(context)
                .withTitle(context.getString(R.string.mailNo_detect_dialog_title))
                .withContent("${importPackageInfo.cpName}: ${mailNo}")
                // 这样写作用:给快递单号添加点击
                .withSpannableListener(mailNo, View.OnClickListener { })
                .withImageUrl(importPackageInfo.cpLogoUrl, DensityUtil.dp2px(context, 80f), DensityUtil.dp2px(context, 80f))
                .setShowClose(true)
                .setMainButton("立即添加", {
                    // Sends action "2" to the JS side, distinguishing this dialog from the
                    // image-scan one.
                    sendFakeImportAction(PARSE_BOARD_ACTION)
                    StatisticsTracker.ctrlClickOn(
                            "Page_CNHome",
                            "fake_parse_board_import_dialog_confirm")
                })
                .setCloseListener({
                    StatisticsTracker.ctrlClickOn(
                            "Page_CNHome",
                            "fake_parse_board_import_dialog_close")
                })

        dialog.buildDialog().show()

        StatisticsTracker.ctrlClickEventPlain(
                "Page_CNHome",
                "fake_parse_board_import_dialog")
    }

    /**
     * The request goes through the home page bridge instance; FakeImportActionCallback does the
     * actual JS call once the manager hands it a bridge.
     */
    private fun sendFakeImportAction(action: String) {
        BFInstanceManager.getInstance().whenBridgeReady(
                BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, FakeImportActionCallback(action))
    }

    /**
     * Calls the JS method packageList.fakeImportPackage with a single "action" entry and turns a
     * positive reply into an ImportFinishedEvent.
     */
    class FakeImportActionCallback(private val action: String) : BFInstanceManager.GetJsBridgeCallback {

        override fun instanceStateChange(bridge: JSBridge?) {
            // A null bridge makes the call a no-op, so no import and no event happen.
            bridge?.invokeJSAsyncMethod(
                    "packageList",
                    "fakeImportPackage",
                    hashMapOf(Pair("action", action)),
                    object : NaitveCallback {

                        override fun invoke(response: String?) {
                            MilavanLog.i(TAG, "preImportPackage result:$response")
                            var shouldAddPackage = false
                            var mailNo: String? = null
                            var cpCode: String? = null
                            try {
                                // Expects a reply shaped like
                                // {"data":{"result":true,"mailNo":..,"cpCode":..}}; a null or
                                // malformed reply throws, is caught, and leaves shouldAddPackage
                                // false.
                                val data = JSONObject.parseObject(response).getJSONObject("data")
                                if (data != null) {
                                    shouldAddPackage = data.getBooleanValue("result")
                                    mailNo = data.getString("mailNo")
                                    cpCode = data.getString("cpCode")
                                }
                            } catch (e: Throwable) {
                                MilavanLog.i(TAG, "parseObject error")
                            }
                            // All three must be present: result true, a non-empty mailNo and a
                            // non-empty cpCode; the event then carries one (mailNo, cpCode) pair
                            // with import type 1.
                            if (shouldAddPackage && !TextUtils.isEmpty(mailNo) && !TextUtils.isEmpty(cpCode)) {
                                EventBus.getDefault().post(ImportFinishedEvent(arrayListOf(android.util.Pair(mailNo!!, cpCode!!)))
                                        .withImportType(1))
                                MilavanLog.i(TAG, "send anchor event")
                            }
                        }
                    })
        }
    }

    fun onPageResume(context: FragmentActivity) {
    }

    companion object {

        const val TAG = "HomePagePackageImportHelper"

        /**
         * Request codes tell the two shared-image paths apart: 6000 for importFromIntent, 10000
         * for onPageCreated.
         */
        const val REQUEST_CODE_DEFAULT_IMPORT = 6000
        const val REQUEST_CODE_SHARED_IMAGE = 10000

        /**
         * Action values sent to the JS side: "1" from the image-scan dialog, "2" from the
         * parse-board dialog.
         */
        const val FAKE_IMAGE_SCAN_ACTION = "1"
        const val PARSE_BOARD_ACTION = "2"

    }
}
