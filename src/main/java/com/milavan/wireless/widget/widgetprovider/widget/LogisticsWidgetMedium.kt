/*
 * Draws the medium-size logistics home-screen widget. Each refresh method builds a new RemoteViews
 * from the same medium layout for every widget id, fills it through base-class helpers picked by
 * the data state, attaches a click target, and then pushes it with
 * AppWidgetManager.updateAppWidget. A null context or null id array makes a refresh do nothing,
 * while a null manager still runs the helpers but skips the push. Lifecycle callbacks call the
 * base class and add logging, and enable and disable are also reported to WidgetStatistics. Login
 * and logout refreshes look up this provider's ids by package name and runtime class name.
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

class LogisticsWidgetMedium : MilavanBaseLogisticsWidget() {
    /**
     * Agent state: the background image comes from baseInfo.bgImg1, the whole rl_medium_pkg_info
     * area opens the pickup-page link through getClickAction(), and package details are filled
     * with WidgetStatus.AGENT.
     */
    override fun refreshAgent(context: Context?, appWidgetManager: AppWidgetManager?, widgetIds: IntArray?, widgetResultBean: WidgetResultBean, needRecordTimeStamp: Boolean) {
        context?.let {
            widgetIds?.let { it1 ->
                it1.forEach { widgetId ->
                    val remoteViews = RemoteViews(getPkgName(), R.layout.layout_widget_medium_pkg_info_new)
                    // The safe call passes null to the helper when baseInfo is missing, alongside
                    // the bundled bg_widget_medium drawable.
                    setLargeBasicInfo(it, remoteViews, widgetId, javaClass.name, R.drawable.bg_widget_medium, widgetResultBean.baseInfo?.bgImg1, widgetResultBean, appWidgetManager)
                    setClickEvent(remoteViews, widgetId, getClickAction(), it, javaClass.name, R.id.rl_medium_pkg_info, "guoguo://go/pickup_page_native", buildUtBundle("widget_push_pickup"))
                    setPkgInfo(it, remoteViews, widgetResultBean, widgetId, javaClass.name, appWidgetManager, WidgetStatus.AGENT)

                    // The update runs after every setter, so the widget gets one complete view;
                    // with a null manager the built views are dropped.
                    appWidgetManager?.let {
                        it.updateAppWidget(widgetId, remoteViews)
                    }
                }
            }

        }
    }

    /**
     * Signed state, unlike the agent state: only ll_left_info is clickable, it uses
     * getClickRouterAction() with the home-page link, and setPkgInfo receives
     * WidgetStatus.DELIVERY.
     */
    override fun refreshSigned(context: Context?, appWidgetManager: AppWidgetManager?, widgetIds: IntArray?, widgetResultBean: WidgetResultBean, needRecordTimeStamp: Boolean) {
        context?.let {
            widgetIds?.let { it1 ->
                it1.forEach { widgetId ->
                    val remoteViews = RemoteViews(getPkgName(), R.layout.layout_widget_medium_pkg_info_new)
                    setLargeBasicInfo(it, remoteViews, widgetId, javaClass.name, R.drawable.bg_widget_medium, widgetResultBean.baseInfo?.bgImg1, widgetResultBean, appWidgetManager)
                    setClickEvent(remoteViews, widgetId, getClickRouterAction(), it, javaClass.name, R.id.ll_left_info, "guoguo://go/home_page", buildUtBundle("widget_push_home"))
                    setPkgInfo(it, remoteViews, widgetResultBean, widgetId, javaClass.name, appWidgetManager, WidgetStatus.DELIVERY)
                    appWidgetManager?.let {
                        it.updateAppWidget(widgetId, remoteViews)
                    }

                }
            }
        }
    }

    /**
     * Delivery state: it sets the click before the background, uses the status-aware background
     * helper with WidgetStatus.SIGNED, and fills ad content for WidgetSize.MEDIUM instead of
     * package details.
     */
    override fun refreshDelivery(context: Context?, appWidgetManager: AppWidgetManager?, widgetIds: IntArray?, widgetResultBean: WidgetResultBean, needRecordTimeStamp: Boolean) {
        context?.let {
            widgetIds?.let { it1 ->
                it1.forEach { widgetId ->
                    val remoteViews = RemoteViews(getPkgName(), R.layout.layout_widget_medium_pkg_info_new)
                    setClickEvent(remoteViews, widgetId, getClickAction(), it, javaClass.name, R.id.rl_medium_pkg_info, "guoguo://go/home_page", buildUtBundle("widget_push_home"))
                    setLargeBasicInfoByStatus(it, remoteViews, widgetId, javaClass.name, R.drawable.bg_widget_medium, widgetResultBean.baseInfo?.bgImg1, widgetResultBean, appWidgetManager, WidgetStatus.SIGNED)
                    setAdInfo(it, WidgetSize.MEDIUM, remoteViews, widgetResultBean, widgetId, javaClass.name, appWidgetManager)
                    appWidgetManager?.let {
                        it.updateAppWidget(widgetId, remoteViews)
                    }
                }
            }
        }
    }

    /**
     * Task-credit state: the background image is adSpiInfo.bgImg41 rather than baseInfo.bgImg1,
     * and setTaskInfo receives rl_medium_pkg_info directly; this method makes no setClickEvent
     * call of its own.
     */
    override fun refreshTaskCredit(context: Context?, appWidgetManager: AppWidgetManager?, widgetIds: IntArray?, widgetResultBean: WidgetResultBean, needRecordTimeStamp: Boolean) {
        context?.let {
            widgetIds?.let { it1 ->
                it1.forEach { widgetId ->
                    val remoteViews = RemoteViews(getPkgName(), R.layout.layout_widget_medium_pkg_info_new)
                    setLargeBasicInfo(it, remoteViews, widgetId, javaClass.name, R.drawable.bg_widget_medium, widgetResultBean.adSpiInfo?.bgImg41, widgetResultBean, appWidgetManager)
                    setTaskInfo(it, remoteViews, widgetResultBean, widgetId, javaClass.name, R.id.rl_medium_pkg_info, appWidgetManager)
                    appWidgetManager?.let {
                        it.updateAppWidget(widgetId, remoteViews)
                    }
                }
            }
        }
    }


    /**
     * This is the only refresh here whose bean is nullable, so it branches per id between the
     * login fallback and the no-package view.
     */
    override fun refreshNoPackage(context: Context?, appWidgetManager: AppWidgetManager?, widgetIds: IntArray?, widgetResultBean: WidgetResultBean?, needRecordTimeStamp: Boolean) {
        context?.let {
            widgetIds?.let { it1 ->
                it1.forEach { widgetId ->
                    if (widgetResultBean == null) {
                        // Without data fall back to the login view for all widgets
                        refreshWithBean(context, appWidgetManager, widgetIds, null)
                    } else {
                        val remoteViews = RemoteViews(getPkgName(), R.layout.layout_widget_medium_pkg_info_new)
                        // The no-package view uses the status-aware background helper with
                        // WidgetStatus.NO_PKG and then the same MEDIUM ad fill as the delivery
                        // state.
                        setLargeBasicInfoByStatus(it, remoteViews, widgetId, javaClass.name, R.drawable.bg_widget_medium, widgetResultBean.baseInfo?.bgImg1, widgetResultBean, appWidgetManager, WidgetStatus.NO_PKG)
                        setClickEvent(remoteViews, widgetId, getClickAction(), it, javaClass.name, R.id.rl_medium_pkg_info, "guoguo://go/home_page", buildUtBundle("widget_push_home"))
                        setAdInfo(it, WidgetSize.MEDIUM, remoteViews, widgetResultBean, widgetId, javaClass.name, appWidgetManager)
                        appWidgetManager?.let {
                            it.updateAppWidget(widgetId, remoteViews)
                        }
                    }
                }
            }
        }
    }

    /**
     * The bean is ignored, and each id is redrawn as the login view on the medium layout, with
     * rl_medium_pkg_info given for both view-id arguments.
     */
    override fun refreshWithBean(context: Context?, appWidgetManager: AppWidgetManager?, widgetIds: IntArray?, widgetResultBean: WidgetResultBean?) {
        widgetIds?.let { it ->
            it.forEach { widgetId ->
                updateToLoginView(context,
                        appWidgetManager,
                        widgetId,
                        R.layout.layout_widget_medium_pkg_info_new,
                        R.id.rl_medium_pkg_info,
                        R.id.rl_medium_pkg_info,
                        javaClass.name,
                        R.drawable.bg_widget_medium,
                        "",
                        null)
            }
        }
    }

    /**
     * Each id gets the separate loading layout, a placeholder shown before any data-driven refresh
     * replaces it.
     */
    override fun refreshWidgetIds(context: Context?, appWidgetManager: AppWidgetManager?, widgetIds: IntArray?) {
        widgetIds?.let { it ->
            it.forEach { widgetId ->
                updateWidgetLayout(context, appWidgetManager, widgetId, R.layout.layout_loading_widget_medium)
            }
        }
    }

    /**
     * AppWidgetProvider calls this when the first instance of this provider is placed, so
     * installation is reported once as true.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        MilavanLog.i("LogisticsWidgetMedium", "widget first add to desktop!")
        WidgetStatistics.reportInstallation(WidgetSize.MEDIUM, true)
    }

    /**
     * AppWidgetProvider calls this after the last instance is removed, and the matching false is
     * reported.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        MilavanLog.i("LogisticsWidgetMedium", "widget is removed")
        WidgetStatistics.reportInstallation(WidgetSize.MEDIUM, false)
    }

    /**
     * Only logs after the base class handles the id remapping.
     */
    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        MilavanLog.i("LogisticsWidgetMedium", "widget is restored")
    }

    /**
     * With a null manager the id lookup yields null, so refreshWithBean does nothing.
     */
    override fun refreshOnLogout(context: Context?, appWidgetManager: AppWidgetManager?) {
        refreshWithBean(context, appWidgetManager, appWidgetManager?.getAppWidgetIds(ComponentName(getPkgName(), javaClass.name)), null)
    }

    /**
     * Tells the shared base code which size variant this provider is.
     */
    override fun getWidgetSize(): WidgetSize =
        WidgetSize.MEDIUM

    /**
     * Never returns null: when no manager is available, the caller gets an empty array.
     */
    override fun getWidgetIds(context: Context?): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        if (appWidgetManager != null) {
            return appWidgetManager.getAppWidgetIds(ComponentName(getPkgName(), javaClass.name))
        }
        return IntArray(0)
    }

    /**
     * After login it redraws every placed instance by sending all of its ids through onUpdate, the
     * same entry the system uses.
     */
    override fun refreshOnLogin(context: Context?, appWidgetManager: AppWidgetManager?) {
        onUpdate(context, appWidgetManager, appWidgetManager?.getAppWidgetIds(ComponentName(getPkgName(), javaClass.name)))
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Concatenating the IntArray logs the array's identity string, not the ids it holds.
        MilavanLog.i("LogisticsWidgetMedium", "widget is on update " + appWidgetManager + "," + appWidgetIds)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        MilavanLog.i("LogisticsWidgetMedium", "onDeleted")
    }

    /**
     * Only forwards, so any broadcast handling lives in the base provider.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }
}
