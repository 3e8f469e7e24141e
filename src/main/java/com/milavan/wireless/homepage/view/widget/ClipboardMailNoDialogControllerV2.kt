/*
 * Shows a dialog that offers to import a mail number found on the clipboard, but only when a
 * supported page is in front. showDialog posts the work to the UI thread. There the foreground
 * activity is picked; if an ad or welcome screen is up, the work waits for the next resumed
 * activity. The activity is mapped to a page name, and the dialog is built and handed to
 * PopupManager's queue. The only shared state is currentDialog, which is replaced on each
 * successful build. The dialog's listeners report show, close and click using a map copied from
 * rawData, and a click routes to either the query page or the logistics detail flow.
 */
package com.milavan.wireless.homepage.view.widget

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.popupmanager.PopViewEntity
import com.milavan.commonlibrary.popupmanager.PopupManager
import com.milavan.commonlibrary.popupmanager.PopupType
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.CurrentActivityTracker
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.homepage.manager.LogisticDetailPageManager
import com.milavan.wireless.homepage.view.activity.AdsActivity
import com.milavan.wireless.homepage.view.activity.HomePageActivity
import com.milavan.wireless.homepage.view.activity.WelcomeActivity
import com.milavan.wireless.homepage.view.widget.mailnodialog.MailNoDialogBuilder
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper
import com.milavan.wireless.mvp.activities.QueryPackageProActivity
import com.milavan.wireless.trace.packageimport.PackageImportTracer
import com.milavan.wireless.utils.StringUtil as HighLightUtil
import com.milavan.wireless.utils.UIThreadUtil
import unnamed.StatisticsTracker
import java.io.Serializable

object ClipboardMailNoDialogControllerV2 {
    const val TAG = "HomePageClipboardGuessMailNo"

    /**
     * Last dialog built by showPopup. It is dismissed before a new one is built and then replaced
     * by it, so an older pending dialog does not linger beside the new one.
     */
    private var currentDialog: IGuoguoDialog? = null

    /**
     * A null vo is logged and dropped. Otherwise the work is posted to the UI thread, because it
     * reads the current activity and builds views.
     */
    fun showDialog(dialogVo: DialogVo?) {
        if (dialogVo == null) {
            ServiceLocator.instance.getLog2().i(TAG, "dialogVo is null")
            return
        }
        UIThreadUtil.runOnUiThread(ShowDialogTask(dialogVo))
    }

    private class ShowDialogTask(private val dialogVo: DialogVo) : Runnable {
        override fun run() {
            // Null covers both "no tracked activity" and "deferred behind an ad or welcome
            // screen". In either case nothing is shown from this task.
            val currentActivity = pickTargetActivity(dialogVo)
            if (currentActivity != null) {
                showOnPage(dialogVo, currentActivity)
            }
        }
    }

    private fun pickTargetActivity(dialogVo: DialogVo): Activity? {
        val activity = CurrentActivityTracker.getInstance().currentActivity
        // Ads and welcome screens are skipped. A lifecycle callback then retries on whatever
        // activity resumes next.
        if (activity is AdsActivity || activity is WelcomeActivity) {
            // 如果是广告页，先不展示
            waitForActivity(dialogVo)
            ServiceLocator.instance.getLog2().i(TAG, "is ad activity")
            return null
        }
        return activity
    }

    private fun waitForActivity(dialogVo: DialogVo) {
        // Each deferral registers its own callback, and that callback removes itself after its
        // first onActivityResumed.
        ServiceLocator.instance.getEnv2().application.registerActivityLifecycleCallbacks(AdActivityLifecycleCallbacks(dialogVo))
    }

    private class AdActivityLifecycleCallbacks(private val dialogVo: DialogVo) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        /**
         * Fires for the first activity of any kind that resumes after registration. showOnPage may
         * still reject that page, and the callback is removed either way, so no later page gets
         * another attempt.
         */
        override fun onActivityResumed(activity: Activity) {
            ServiceLocator.instance.getLog2().i(TAG, "ad activity, after resumed")
            showOnPage(dialogVo, activity)
            ServiceLocator.instance.getEnv2().application.unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

    }

    /**
     * Values passed around as showAt. They feed the tracer's "from" field and decide whether the
     * logistics detail page is finished after an import click.
     */
    object PageNames {
        const val HOME_PAGE_NAME = "HomePage"
        const val LOGISTIC_DETAIL_NAME = "LogisticDetail"
        const val MAIN_SEARCH_PAGE_NAME = "MainSearchPage"
        const val MAIL_IMPORT_PAGE_NAME = "MailImportPage"
    }

    private fun showOnPage(dialogVo: DialogVo, activity: Activity?) {
        if (activity == null) {
            ServiceLocator.instance.getLog2().i(TAG, "activity is null")
            return
        }
        val activityName = activity.javaClass.simpleName
        // Order matters: the logistics-detail check by simple class name runs before the
        // QueryPackageProActivity check. For example, a HomePageActivity whose currentPageName is
        // "HOME_PAGE" gives "HomePage", while any other tab gives "". A QueryPackageProActivity
        // gives MainSearchPage for the query type and MailImportPage for every other type.
        val showAt: String = when {
            (activity is HomePageActivity) -> {
                if ("HOME_PAGE" == activity.currentPageName) PageNames.HOME_PAGE_NAME
                else ""
            }
            LogisticDetailPageManager.getInstance().isLogisticDetailPage(activityName) -> {
                // 判断是否是物流详情页面
                PageNames.LOGISTIC_DETAIL_NAME
            }
            (activity is QueryPackageProActivity) -> {
                // 是不是查询界面， 导入界面的判断
                if (activity.getPageType() == QueryPackageProActivity.PAGE_TYPE_QUERY) PageNames.MAIN_SEARCH_PAGE_NAME
                else PageNames.MAIL_IMPORT_PAGE_NAME
            }
            else -> ""
        }

        ServiceLocator.instance.getLog2().i(TAG, "show at:" + showAt + ", activity is: " + activityName)
        // An empty showAt means an unsupported page. The vo is dropped here and is not retried
        // later.
        if (TextUtils.isEmpty(showAt)) return
        showPopup(dialogVo, activity, showAt)
    }

    private fun showPopup(dialogVo: DialogVo, activity: Activity?, showAt: String): Boolean {
        // Building a dialog on a finishing or destroyed activity is avoided. False is returned,
        // but callers ignore it.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            ServiceLocator.instance.getLog2().i(TAG, "activity isDestroyed")
            return false
        }
        val builder = MailNoDialogBuilder(activity)
        // Only the titleHighlight substring of the title is colored. In the mail number the whole
        // string is colored, because the highlight list holds the number itself.
        val title = HighLightUtil.highLight(dialogVo.title,
                arrayListOf(dialogVo.titleHighlight), Color.parseColor("#1673FF"))
        val mailNo = HighLightUtil.highLight(dialogVo.mailNo,
                arrayListOf(dialogVo.mailNo), Color.parseColor("#1673FF"))
        // Joins carrier name and latest logistics line with one space, for example "A" and "B"
        // give "A B".
        val cpInfo = String.format("%s %s", dialogVo.cpName, dialogVo.lastLogisticDetail)
        // The getter builds a new map on every access, so it is read once here and the same
        // instance is shared by all three listeners.
        val argsMap = dialogVo.argsMap

        builder
                .setTitle(title)
                .setCpLogoUrl(dialogVo.cpLogUrl)
                .setMailNo(mailNo)
                .setCpInfo(cpInfo)
                .setCloseable(true)
                .setTips(dialogVo.tipsText, null)
                .setButton(dialogVo.buttonText, ImportButtonClickListener(argsMap, dialogVo, activity, showAt))
                .setCloseListener(DialogCloseListener(argsMap))

        // Dismisses the previous dialog before the new one is created and queued.
        currentDialog?.dismiss()

        builder.setPopupType(PopupType.USER_ACTION)
        val dialog = builder.build()
        dialog.setOnShowListener(DialogShowListener(argsMap))
        ServiceLocator.instance.getLog2().i(TAG, "pending show")

        val popView = PopViewEntity(
                "剪切板识别运单号弹窗", dialog)
        // Display is left to PopupManager. The display event is therefore tracked from the
        // dialog's show listener rather than here, so it records an actual showing.
        PopupManager.getInstance().enqueue(popView)
        PopupManager.getInstance().tryShow()

        currentDialog = dialog

        return true
    }

    private class DialogShowListener(val argsMap: HashMap<String, String>) : GuoguoCommonDialog.GuoguoDialogOnShowListener {
        override fun onShow() {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome",
                    "clipboard_display_new", argsMap)
        }
    }

    private class DialogCloseListener(val argsMap: HashMap<String, String>) : GuoguoCommonDialog.GuoguoDialogCloseListener {
        override fun close() {
            StatisticsTracker.ctrlClick("Page_CNHome",
                    "clipboard_noclick_new", argsMap)
        }
    }

    /**
     * Without cpCode, the click routes to the query page carrying mailNo and a fixed
     * querySourceId. With cpCode, the helper builds params with the same source id and a tracer
     * tagged with pageName, then queries and jumps.
     */
    private class ImportButtonClickListener(val argsMap: HashMap<String, String>, val dialogVo: DialogVo, val activity: Activity, val pageName: String) : DialogButtonClickListener {
        override fun click() {
            StatisticsTracker.ctrlClick("Page_CNHome",
                    "clipboard_yesclick_new", argsMap)
            if (TextUtils.isEmpty(dialogVo.cpCode)) {
                val extra = Bundle()
                extra.putString("mailNo", dialogVo.mailNo)
                extra.putString("querySourceId", "68719476739")
                Router.from(activity)
                        .withExtras(extra).withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .toUri("guoguo://go/query_package_pro")
                // On the logistics detail page the current activity is finished after routing, so
                // the new query page replaces it instead of stacking on top.
                if (TextUtils.equals(pageName, PageNames.LOGISTIC_DETAIL_NAME)) {
                    activity.finish()
                }
            } else {
                LogisticDetailJumpHelper.createParams(dialogVo.mailNo, dialogVo.cpCode)
                        .setQuerySourceId("68719476739").setTracer(PackageImportTracer.newTrace("ClipboardDialog")
                        .withFrom(pageName).add("ImportBtn")).build().queryAndJump(activity)
            }
        }
    }

    /**
     * Payload for the dialog; every field is nullable and none is checked before use, except in
     * argsMap.
     */
    class DialogVo : Serializable {
        var rawData: JSONObject? = null
        var title: String? = null
        var titleHighlight: String? = null
        var lastLogisticDetail: String? = null
        var mailNo: String? = null
        var cpLogUrl: String? = null
        var cpCode: String? = null
        var cpName: String? = null
        var buttonText: String? = null
        var tipsText: String? = null

        /**
         * Copies rawData's top-level entries into string values, skipping null keys and null
         * values. For example, {"a":1,"b":null} yields {"a":"1"}. A null rawData yields an empty
         * map.
         */
        val argsMap: HashMap<String, String>
            get() {
                val argsMap = HashMap<String, String>()
                val rawData = this.rawData
                if (rawData != null) {
                    val innerMap = rawData
                            .innerMap
                    if (innerMap != null) {
                        for ((key, value) in innerMap) {
                            if (key != null && value != null) {
                                argsMap[key] = value
                                        .toString()
                            }
                        }
                    }
                }
                return argsMap
            }
    }
}
