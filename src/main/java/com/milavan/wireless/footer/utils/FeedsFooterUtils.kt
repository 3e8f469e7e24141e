package com.milavan.wireless.footer.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager

/**
 * The feeds footer under the home package list: its switches (orange "advertise"), the state of its
 * tabs, and the report of where the feeds stand on screen.
 */
object FeedsFooterUtils {
    private const val NAMESPACE = "advertise"

    @JvmField val instance: FeedsFooterUtils = this

    private var multiTabEnabled = false
    private var feedsTabSelected = true
    private var visibleToUser = false
    private val exposedItems = HashSet<String>()

    private fun isTrue(key: String, default: Boolean): Boolean =
        TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig(NAMESPACE, key, default.toString()))

    fun isEnabled(): Boolean = isTrue("feeds_footer_enable", true)
    fun isFooterEnabled(): Boolean = isEnabled()
    val isFooterDisabled: Boolean get() = !isEnabled()
    fun isIndependentSetting(): Boolean = isTrue("feeds_footer_independent_setting", false)
    fun isRecommendTipEnabled(): Boolean = isTrue("feeds_footer_recommend_tip", true)
    fun isFeedsReportClosed(): Boolean = isTrue("feeds_position_report_closed", false)

    /** The footer is on screen and the feeds tab, not the posts tab, is the one shown. */
    fun isFooterActive(): Boolean = isEnabled() && visibleToUser && (!multiTabEnabled || feedsTabSelected)

    fun setMultiTabEnabled(enabled: Boolean) { multiTabEnabled = enabled }
    fun setFeedsTabSelected(selected: Boolean) { feedsTabSelected = selected }
    fun onUserVisibleHintChanged(isVisibleToUser: Boolean) { visibleToUser = isVisibleToUser }

    /** Counts an item's first exposure in a tab. */
    fun recordItemExpose(itemContent: Any?, tabType: String?) {
        if (itemContent == null || !exposedItems.add("$tabType:${itemContent.hashCode()}")) return
        MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "footer_item_expose", hashMapOf("tabType" to (tabType ?: "")))
    }

    /** Reports how far the feeds' top stands from the screen top once the list has scrolled. */
    fun reportFeedsPosition(context: Context?, view: View?, scrollY: Int, fromScroll: Boolean, version: String) {
        if (context == null || view == null || isFeedsReportClosed()) return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val args = HashMap<String, String>()
        args["top"] = location[1].toString()
        args["scrollY"] = scrollY.toString()
        args["screenHeight"] = ServiceLocator.device.heightPixel.toString()
        args["fromScroll"] = fromScroll.toString()
        args["version"] = version
        MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "feeds_position", args)
    }

    fun reportFooterExposure(context: Context?, view: View?, scrollY: Int, fromScroll: Boolean, version: String) {
        reportFeedsPosition(context, view, scrollY, fromScroll, version)
    }

    /** The device a feeds item was shown on, as the item reports carry it. */
    @JvmStatic fun getTerminalInfo(): String {
        val info = JSONObject()
        info["brand"] = Build.BRAND
        info["model"] = Build.MODEL
        info["os"] = "android"
        info["osVersion"] = Build.VERSION.RELEASE
        return info.toJSONString()
    }
}
