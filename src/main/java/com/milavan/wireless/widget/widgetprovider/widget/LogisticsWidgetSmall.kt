/*
 * Drives the small home-screen logistics widget, drawing each state into the small package-info
 * layout with rendering helpers inherited from the base widget class. Each refresh method walks
 * the given widget ids and, for every id, builds a fresh RemoteViews, fills it through base-class
 * helpers for one state (logged out, no package, delivery, signed, agent or task credit) and
 * pushes it with updateAppWidget. Lifecycle callbacks first delegate to the base class and then
 * log, and enabling or disabling also reports installation statistics for the SMALL size. Ids are
 * looked up through a ComponentName built from getPkgName() and the runtime class name.
 */
package com.milavan.wireless.widget.widgetprovider.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.widget.util.WidgetStatistics
import com.milavan.wireless.widget.widgetprovider.constant.WidgetSize
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean
import com.milavan.wireless.widget.widgetprovider.status.WidgetStatus

/**
 * 小部件
 */
class LogisticsWidgetSmall : MilavanBaseLogisticsWidget() {

    companion object {
        private val TAG = "LogisticsWidgetSmall"
    }

    /**
     * Fixes this provider's size as SMALL, the same value passed explicitly to statistics and ad
     * setup below.
     */
    override fun getWidgetSize(): WidgetSize {
        return WidgetSize.SMALL
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        MilavanLog.i(TAG, "widget is on update " + appWidgetManager + "," + appWidgetIds)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        MilavanLog.i(TAG, "widget first add to desktop!")
        // AppWidgetProvider calls onEnabled when the first instance of this provider is placed, so
        // installation is reported once, not once per widget.
        WidgetStatistics.reportInstallation(WidgetSize.SMALL, true)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        MilavanLog.i(TAG, "widget is removed")
        // onDisabled runs after the last instance is removed, so the uninstall report pairs with
        // the one in onEnabled.
        WidgetStatistics.reportInstallation(WidgetSize.SMALL, false)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        MilavanLog.i(TAG, "widget is restored")
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        MilavanLog.i(TAG, "onDeleted")
    }

    /**
     * Only delegates, so the base AppWidgetProvider still turns broadcasts into the lifecycle
     * callbacks above.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun refreshWidgetIds(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // Each id first gets the loading layout, and the provider class bound to that id is logged
        // next to the current class so a mismatch shows in logs.
        appWidgetIds?.forEach { id ->
            updateWidgetLayout(context, appWidgetManager, id, R.layout.layout_loading_widget_small)
            val name = appWidgetManager?.getAppWidgetInfo(id)?.provider
            MilavanLog.i(TAG, "clzName:${name?.className},pkgName:${name?.packageName}," + "widget:${name?.shortClassName}," + "current:${javaClass.name}")
        }
    }

    override fun getWidgetIds(context: Context?): IntArray {
        val instance = AppWidgetManager.getInstance(context)
        if (instance != null) {
            // javaClass.name is the runtime class, so a subclass would get its own ids rather than
            // this class's.
            return instance.getAppWidgetIds(ComponentName(getPkgName(), javaClass.name))
        }
        // With no AppWidgetManager the result is an empty array, so callers simply loop over
        // nothing.
        return IntArray(0)
    }

    override fun refreshOnLogin(context: Context?, appWidgetManager: AppWidgetManager?) {
        // Login reruns the full onUpdate path for every id of this provider.
        onUpdate(context, appWidgetManager, appWidgetManager?.getAppWidgetIds(ComponentName(getPkgName(), javaClass.name)))
    }

    override fun refreshOnLogout(context: Context?, appWidgetManager: AppWidgetManager?) {
        // A null bean is passed because refreshWithBean ignores its bean and always draws the
        // login prompt.
        refreshWithBean(context, appWidgetManager, appWidgetManager?.getAppWidgetIds(ComponentName(getPkgName(), javaClass.name)), null)
    }

    override fun refreshWithBean(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, resultBean: WidgetResultBean?) {
        appWidgetIds?.forEach {
            // Every id gets the login view regardless of resultBean, with the whole card
            // (rl_small_pkg) passed for both view-id arguments.
            updateToLoginView(context, appWidgetManager, it, R.layout.layout_widget_small_pkg_info_new, R.id.rl_small_pkg, R.id.rl_small_pkg, javaClass.name, R.drawable.bg_widget_small, "", null)
        }
    }

    override fun refreshNoPackage(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean?, isOldBean: Boolean) {
        appWidgetIds?.forEach {
            // Without data there is nothing to render for the no-package state, so the login view
            // is drawn instead.
            if (bean != null) {
                val views = RemoteViews(getPkgName(), R.layout.layout_widget_small_pkg_info_new)
                // The NO_PKG status selects the basic info content, and the background image comes
                // from baseInfo.bgImg2.
                setLargeBasicInfoByStatus(context, views, it, javaClass.name, R.drawable.bg_widget_small, bean.baseInfo?.bgImg2, bean, appWidgetManager, WidgetStatus.NO_PKG)
                //设置点击打开首页的事件
                setClickIntent(views, it, getClickAction(), context, javaClass.name, R.id.rl_small_pkg, "guoguo://go/home_page", buildClickArgs("widget_push_home"))
                //广告
                setAdInfo(context, WidgetSize.SMALL, views, bean, it, javaClass.name, appWidgetManager)
                // The built views are pushed per id, so each widget is updated independently.
                appWidgetManager?.updateAppWidget(it, views)
            } else {
                refreshWithBean(context, appWidgetManager, appWidgetIds, null)
            }
        }

    }

    override fun refreshTaskCredit(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, info: WidgetResultBean, isOldData: Boolean) {
        appWidgetIds?.forEach {
            val views = RemoteViews(getPkgName(), R.layout.layout_widget_small_pkg_info_new)
            // Unlike the other states, the task-credit background comes from adSpiInfo.bgImg22
            // rather than baseInfo.bgImg2.
            setLargeBasicInfo(context, views, it, javaClass.name, R.drawable.bg_widget_small, info.adSpiInfo?.bgImg22, info, appWidgetManager)
            // setTaskInfo receives rl_small_pkg, the whole-card view, as its target.
            setTaskInfo(context, views, info, it, javaClass.name, R.id.rl_small_pkg, appWidgetManager)
            appWidgetManager?.updateAppWidget(it, views)
        }
    }




    override fun refreshDelivery(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean, isOldData: Boolean) {
        // For each id the card gets a home-page click, the status-based basic info and the ad
        // slot.
        appWidgetIds?.forEach {
            val views = RemoteViews(getPkgName(), R.layout.layout_widget_small_pkg_info_new)
            // 设置点击打开首页的事件
            setClickIntent(views, it, getClickAction(), context, javaClass.name, R.id.rl_small_pkg,
                    "guoguo://go/home_page", buildClickArgs("widget_push_home"))

            setLargeBasicInfoByStatus(context, views, it, javaClass.name, R.drawable.bg_widget_small, bean.baseInfo?.bgImg2, bean, appWidgetManager, WidgetStatus.SIGNED)
            setAdInfo(context, WidgetSize.SMALL, views, bean, it, javaClass.name, appWidgetManager)
            appWidgetManager?.updateAppWidget(it, views)
            appWidgetManager?.updateAppWidget(it, views)
        }
    }

    override fun refreshSigned(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean, isOldData: Boolean) {
        appWidgetIds?.forEach { _id ->
            val views = RemoteViews(getPkgName(),
                    R.layout.layout_widget_small_pkg_info_new)
            setLargeBasicInfo(context, views, _id, javaClass.name, R.drawable.bg_widget_small,
                    bean.baseInfo?.bgImg2, bean, appWidgetManager)
            // No click is set in this method, so any tap behaviour comes only from the base-class
            // helpers.
            setPkgInfo(context, views, bean, _id, javaClass.name, appWidgetManager, WidgetStatus.DELIVERY)
            appWidgetManager?.updateAppWidget(_id, views)
        }

    }

    /**
     * In the agent state the whole card opens the native pickup page instead of the home page.
     */
    override fun refreshAgent(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, bean: WidgetResultBean, isOldData: Boolean) {
        appWidgetIds?.forEach { _id ->
            val views = RemoteViews(getPkgName(),
                    R.layout.layout_widget_small_pkg_info_new)
            setLargeBasicInfo(context, views, _id, javaClass.name, R.drawable.bg_widget_small,
                    bean.baseInfo?.bgImg2, bean, appWidgetManager)
            //设置点击打开取件页面的事件
            setClickIntent(views, _id, getClickAction(), context, javaClass.name, R.id.rl_small_pkg,
                    "guoguo://go/pickup_page_native", buildClickArgs("widget_push_pickup"))
            // setPkgInfo runs after the pickup click has been set on the same views.
            setPkgInfo(context, views, bean, _id, javaClass.name,
                    appWidgetManager, WidgetStatus.AGENT)
            appWidgetManager?.updateAppWidget(_id, views)
        }
    }
}
