/*
 * Draws the large logistics home-screen widget and switches its content by package state: agent
 * pickup, signed, delivery, no package, task credit, logged out and loading. Each refresh override
 * works on one widget id at a time. It builds a fresh RemoteViews from the same large layout,
 * fills it with helpers such as setLargeBasicInfo, setPkgInfo and setAdInfo, and then pushes it
 * with updateAppWidget. Login and logout hooks look up every id bound to this provider class and
 * redraw all of them. The lifecycle callbacks log events and report install or removal for the
 * LARGE size.
 */
package com.milavan.wireless.widget.widgetprovider.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.utils.pickup.IdentityNameUtil
import com.milavan.wireless.widget.util.WidgetStatistics
import com.milavan.wireless.widget.widgetprovider.constant.WidgetSize
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean
import com.milavan.wireless.widget.widgetprovider.status.WidgetStatus

/**
 * Open, so subclasses can reuse the large layout logic; ComponentName lookups use javaClass.name,
 * so a subclass queries its own widget instances.
 */
open class LogisticsWidgetLargest : MilavanBaseLogisticsWidget() {

    /**
     * Renders packages waiting at a pickup agent, with zero, one or two action buttons chosen from
     * the package detail that setPkgInfo returns.
     */
    override fun refreshAgent(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean, browseAdEvent: Boolean) {
        if (context == null || appWidgetIds == null) {
            return
        }
        appWidgetIds.forEach {
            val remoteViews = RemoteViews(pkgName, R.layout.layout_widget_largest_pkg_info_new)

            // Background comes from baseInfo.bgImg4, with bg_widget_largest passed as the drawable
            // fallback; the whole card opens the native pickup page.
            setLargeBasicInfo(context, remoteViews, it, javaClass.name, R.drawable.bg_widget_largest, bean.baseInfo?.bgImg4, bean, appWidgetManager)
            setClickEvent(remoteViews, it, clickAction, context, javaClass.name, R.id.rl_large_total, "guoguo://go/pickup_page_native", buildUtBundle("widget_push_pickup"))

            val pkgDetailBean = setPkgInfo(context, remoteViews, bean, it, javaClass.name, appWidgetManager, WidgetStatus.AGENT) ?: return
            // The count picks the button layout; a count outside 0 to 2 matches no branch, so no
            // action attributes are set.
            val actionCount = countPkgActions(pkgDetailBean)
            when (actionCount) {
                0, 1 -> {
                    // With an auth code the single button is the pickup action; otherwise it is
                    // the fetch action. Each Triple carries its path in second and its label in
                    // third.
                    val actionTriple = if (pkgDetailBean.hasAuthCode) buildPickupAction(pkgDetailBean) else buildFetchAction(pkgDetailBean)
                    val ut: String
                    if (actionCount == 1) {
                        ut = if (pkgDetailBean.hasAuthCode) "widget_push_pickup" else getFetchUtKey(pkgDetailBean)
                    } else {
                        ut = "widget_push_home"
                    }
                    var path = actionTriple.second
                    val actionName: String
                    if (actionCount == 1) {
                        actionName = normalizeName(actionTriple.third)
                    } else {
                        path = "guoguo://go/home_page"
                        actionName = "立即取"
                    }
                    setActionAttr(context, javaClass.name, remoteViews, it, clickRouterAction, null, buildUtBundle(ut), null, actionName, null, path, null, getActionIconRes(actionName))
                }
                // Two actions render side by side, fetch first and pickup second. Each has its own
                // click action, tracking bundle, label, path and icon.
                2 -> {
                    val firstCode = buildFetchAction(pkgDetailBean)
                    MilavanLog.i("LogisticsWidgetLargest", "path:${firstCode.second}")
                    val secondCode = buildPickupAction(pkgDetailBean)
                    setActionAttr(context, javaClass.name, remoteViews, it, clickFetchTypeAction, clickAuthCodeAction, buildUtBundle(getFetchUtKey(pkgDetailBean)), buildUtBundle("widget_push_pickup"), normalizeName(firstCode.third), normalizeName(secondCode.third), firstCode.second, secondCode.second, getActionIconRes(normalizeName(firstCode.third)), getActionIconRes(normalizeName(secondCode.third)))
                }
            }

            appWidgetManager?.updateAppWidget(it, remoteViews)

        }
    }

    /**
     * Shortens labels for the compact button. The fixed code-view label maps to a shorter form.
     * The identity name followed by "取件" collapses to the bare identity name, so if
     * getCurrentName() returns "X", then "X取件" becomes "X". Any other label passes through
     * unchanged.
     */
    private fun normalizeName(name: String): String {
        if (name == "查看取件码") return "看取件码"
        if (name == String.format("%s取件", IdentityNameUtil.getCurrentName())) return IdentityNameUtil.getCurrentName()
        return name
    }

    /**
     * Shows package info for the signed state; the whole card scrolls to the home page and no
     * action buttons are added.
     */
    override fun refreshSigned(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean, browseAdEvent: Boolean) {

        if (context == null || appWidgetIds == null) {
            return
        }
        appWidgetIds.forEach {
            val remoteViews = RemoteViews(pkgName, R.layout.layout_widget_largest_pkg_info_new)

            setLargeBasicInfo(context, remoteViews, it, javaClass.name, R.drawable.bg_widget_largest, bean.baseInfo?.bgImg4, bean, appWidgetManager)
            setClickEvent(remoteViews, it, homeScrollAction, context, javaClass.name, R.id.rl_large_total, "guoguo://go/home_page", buildUtBundle("widget_push_home"))
            setPkgInfo(context, remoteViews, bean, it, javaClass.name, appWidgetManager, WidgetStatus.DELIVERY)
            appWidgetManager?.updateAppWidget(it, remoteViews)
        }
    }

    /**
     * The click handler is set before the status layout is filled, and ad content is added
     * afterwards for the LARGE size.
     */
    override fun refreshDelivery(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean, browseAdEvent: Boolean) {

        if (context == null || appWidgetIds == null) {
            return
        }
        appWidgetIds.forEach {
            val remoteViews = RemoteViews(pkgName, R.layout.layout_widget_largest_pkg_info_new)

            setClickEvent(remoteViews, it, clickAction, context, javaClass.name, R.id.rl_large_total, "guoguo://go/home_page", buildUtBundle("widget_push_home"))
            setLargeBasicInfoByStatus(context, remoteViews, it, javaClass.name, R.drawable.bg_widget_largest, bean.baseInfo?.bgImg4, bean, appWidgetManager, WidgetStatus.SIGNED)

            setAdInfo(context, WidgetSize.LARGE, remoteViews, bean, it, javaClass.name, appWidgetManager)

            appWidgetManager?.updateAppWidget(it, remoteViews)
        }
    }

    override fun refreshNoPackage(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean?, browseAdEvent: Boolean) {
        if (context == null || appWidgetIds == null) {
            return
        }
        appWidgetIds.forEach {
            // With no bean, the widget falls back to the login view through refreshWithBean
            // instead of the no-package layout.
            if (bean == null) {
                refreshWithBean(context, appWidgetManager, appWidgetIds, null)
            } else {
                val remoteViews = RemoteViews(pkgName, R.layout.layout_widget_largest_pkg_info_new)

                setClickEvent(remoteViews, it, homeScrollAction, context, javaClass.name, R.id.rl_large_total, "guoguo://go/home_page", buildUtBundle("widget_push_home"))
                setLargeBasicInfoByStatus(context, remoteViews, it, javaClass.name, R.drawable.bg_widget_largest, bean.baseInfo?.bgImg4, bean, appWidgetManager, WidgetStatus.NO_PKG)

                setAdInfo(context, WidgetSize.LARGE, remoteViews, bean, it, javaClass.name, appWidgetManager)

                appWidgetManager?.updateAppWidget(it, remoteViews)
            }
        }
    }

    override fun refreshTaskCredit(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean, browseAdEvent: Boolean) {
        if (context == null || appWidgetIds == null) {
            return
        }
        appWidgetIds.forEach {
            val remoteViews = RemoteViews(pkgName, R.layout.layout_widget_largest_pkg_info_new)

            // Unlike the other states, the background here comes from adSpiInfo.bgImg42, not
            // baseInfo.bgImg4.
            setLargeBasicInfo(context, remoteViews, it, javaClass.name, R.drawable.bg_widget_largest, bean.adSpiInfo?.bgImg42, bean, appWidgetManager)

            // setTaskInfo receives the root container id, so the task content and its click target
            // attach to the whole card.
            setTaskInfo(context, remoteViews, bean, it, javaClass.name, R.id.rl_large_total, appWidgetManager)

            appWidgetManager?.updateAppWidget(it, remoteViews)
        }
    }

    /**
     * The bean argument is not read here; every id shows the login layout with the large
     * background.
     */
    override fun refreshWithBean(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean?) {

        appWidgetIds?.forEach {
            updateToLoginView(context, appWidgetManager, it, R.layout.layout_widget_largest_pkg_info_new, R.id.rl_large_total, R.id.rl_large_total, javaClass.name, R.drawable.bg_widget_largest, "", null)
        }
    }

    override fun getWidgetSize(): WidgetSize {
        return WidgetSize.LARGE
    }

    /**
     * Shows the large loading layout on each id, for use before data arrives.
     */
    override fun refreshWidgetIds(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        appWidgetIds?.indices?.forEach {
            updateWidgetLayout(context, appWidgetManager, appWidgetIds[it], R.layout.layout_loading_widget_large)
        }
    }

    override fun refreshOnLogout(context: Context?, appWidgetManager: AppWidgetManager?) {
        // Redraws every instance of this provider as the login view; the manager may be null, and
        // then no ids are found.
        refreshWithBean(context, appWidgetManager, appWidgetManager?.getAppWidgetIds(ComponentName(pkgName, javaClass.name)), null)
        MilavanLog.i("LogisticsWidgetLargest", "login out receive")
    }

    /**
     * Returns an empty array instead of null when no AppWidgetManager is available, so callers can
     * iterate without a null check.
     */
    override fun getWidgetIds(context: Context?): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        if (appWidgetManager != null) {
            val provider = ComponentName(pkgName, javaClass.name)
            return appWidgetManager.getAppWidgetIds(provider)
        }
        return IntArray(0)
    }

    override fun refreshOnLogin(context: Context?, appWidgetManager: AppWidgetManager?) {
        // After login, runs a full onUpdate over every instance of this provider so they reload
        // their data.
        onUpdate(context, appWidgetManager, appWidgetManager?.getAppWidgetIds(ComponentName(pkgName, javaClass.name)))
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        MilavanLog.i("LogisticsWidgetLargest", "widget is on update $appWidgetManager,$appWidgetIds")
    }

    /**
     * Android calls onEnabled when the first instance of this provider is added, so install is
     * reported once per provider rather than once per widget.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        MilavanLog.i("LogisticsWidgetLargest", "widget first add to desktop!")
        WidgetStatistics.reportInstallation(WidgetSize.LARGE, true)
    }

    /**
     * Android calls onDisabled after the last instance is removed, and this reports the LARGE
     * widget as uninstalled.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        MilavanLog.i("LogisticsWidgetLargest", "widget is removed")
        WidgetStatistics.reportInstallation(WidgetSize.LARGE, false)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        MilavanLog.i("LogisticsWidgetLargest", "widget is restored")
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        MilavanLog.i("LogisticsWidgetLargest", "onDeleted")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Delegates unchanged, so the base class's broadcast handling decides how widget intents
        // are dispatched.
        super.onReceive(context, intent)
    }

}
