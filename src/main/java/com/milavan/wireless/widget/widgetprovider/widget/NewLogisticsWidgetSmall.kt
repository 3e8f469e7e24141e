/*
 * Renders the small logistics home-screen widget by building a RemoteViews for each instance id
 * and pushing it through AppWidgetManager. Each refresh hook inflates the same pkg-info layout. It
 * then picks a WidgetStatus, either from the first package's logisticsStatus or as a fixed value,
 * and hands off to populateViews. populateViews sets defaults first and then overwrites them from
 * the bean. Logout and bean refreshes switch to a separate layout through updateSmallWidget,
 * refreshWidgetIds shows a loading layout, and the lifecycle callbacks log and report install
 * state to WidgetStatistics.
 */
package com.milavan.wireless.widget.widgetprovider.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.RemoteViews

import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.R
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.SimpleSP
import com.milavan.wireless.widget.util.WidgetStatistics
import com.milavan.wireless.widget.widgetprovider.constant.WidgetSize
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean
import com.milavan.wireless.widget.widgetprovider.status.WidgetStatus

/**
 * Instance ids are always looked up by this class's own ComponentName, so only instances of this
 * provider are refreshed.
 */
class NewLogisticsWidgetSmall : MilavanBaseLogisticsWidget() {
    override fun getWidgetSize(): WidgetSize = WidgetSize.NEW_SMALL

    override fun refreshOnLogin(context: Context?, appWidgetManager: AppWidgetManager?) {
        // A null manager gives null ids, which are passed unchanged to onUpdate.
        val ids = appWidgetManager?.getAppWidgetIds(
            ComponentName(
                getPkgName(), NewLogisticsWidgetSmall::class.java.name
            )
        )
        onUpdate(context, appWidgetManager, ids)
    }

    override fun refreshAgent(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, resultBean: WidgetResultBean, flag: Boolean) {
        // A missing context or id array makes the refresh a no-op. A null appWidgetManager still
        // runs the loop, but updateAppWidget is skipped, so the views are built and then dropped.
        if (context == null || appWidgetIds == null) {
            return
        }
        for (appWidgetId in appWidgetIds) {
            // A fresh RemoteViews per id is needed because populateViews binds that id into click
            // intents and image loads.
            val views =
                RemoteViews(getPkgName(), R.layout.layout_widget_small_pkg_info_v2)
            // The state comes from the bean here. The refreshes below fix it instead.
            val status = resolveStatus(resultBean)
            // For example, a first package with logisticsStatus 900 resolves to AGENT, so this
            // instance gets the pickup status text and the logistics deep link.
            populateViews(
                context,
                views,
                resultBean,
                appWidgetId,
                javaClass.name,
                appWidgetManager,
                status
            )
            // Sends the complete view set, replacing whatever this instance showed before.
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    }

    override fun refreshTaskCredit(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, resultBean: WidgetResultBean, flag: Boolean) {
        if (context == null || appWidgetIds == null) {
            return
        }
        for (appWidgetId in appWidgetIds) {
            val views =
                RemoteViews(getPkgName(), R.layout.layout_widget_small_pkg_info_v2)
            // As in refreshAgent, the status is derived from the bean rather than fixed, so this
            // refresh can still show the agent or delivery state.
            val status = resolveStatus(resultBean)
            populateViews(
                context,
                views,
                resultBean,
                appWidgetId,
                javaClass.name,
                appWidgetManager,
                status
            )
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    }

    override fun refreshNoPackage(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, resultBean: WidgetResultBean, flag: Boolean) {
        if (context == null || appWidgetIds == null) {
            return
        }
        for (appWidgetId in appWidgetIds) {
            val views =
                RemoteViews(getPkgName(), R.layout.layout_widget_small_pkg_info_v2)
            // With NO_PKG, populateViews still fills the counts and click targets from the bean
            // but skips both status branches. The status text then comes from the layout and the
            // image from the placeholder.
            populateViews(
                context,
                views,
                resultBean,
                appWidgetId,
                javaClass.name,
                appWidgetManager,
                WidgetStatus.NO_PKG
            )
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    }

    override fun refreshDelivery(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, resultBean: WidgetResultBean, flag: Boolean) {
        if (context == null || appWidgetIds == null) {
            return
        }
        for (appWidgetId in appWidgetIds) {
            val views =
                RemoteViews(getPkgName(), R.layout.layout_widget_small_pkg_info_v2)
            // Passes NO_PKG, so this hook renders through the same path as refreshNoPackage.
            populateViews(
                context,
                views,
                resultBean,
                appWidgetId,
                javaClass.name,
                appWidgetManager,
                WidgetStatus.NO_PKG
            )
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    }

    override fun refreshSigned(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, resultBean: WidgetResultBean?, flag: Boolean) {
        if (context == null || appWidgetIds == null) {
            return
        }
        for (appWidgetId in appWidgetIds) {
            val views =
                RemoteViews(getPkgName(), R.layout.layout_widget_small_pkg_info_v2)
            // The bean may be null here. In that case populateViews stops after its defaults,
            // leaving zero counts, the placeholder image and only the search click on the status
            // area.
            populateViews(
                context,
                views,
                resultBean,
                appWidgetId,
                javaClass.name,
                appWidgetManager,
                WidgetStatus.DELIVERY
            )
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    }

    override fun refreshWithBean(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?, resultBean: WidgetResultBean?) {
        // The elvis return leaves the whole function when ids are null. Each instance is switched
        // to layout_widget_small_pkg_info_new with the bg_widget_small background.
        for (appWidgetId in appWidgetIds ?: return) {
            updateSmallWidget(
                context,
                appWidgetManager,
                appWidgetId,
                R.layout.layout_widget_small_pkg_info_new,
                R.id.rl_small_pkg,
                R.id.rl_small_pkg,
                javaClass.name,
                R.drawable.bg_widget_small,
                "",
                null
            )
        }
    }

    override fun refreshWidgetIds(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        for (appWidgetId in appWidgetIds ?: return) {
            // The loading layout is shown first. The log then records which provider the system
            // holds for this id, next to this class's name.
            updateWidgetLayout(context, appWidgetManager, appWidgetId, R.layout.layout_loading_widget_small)
            val appWidgetProviderInfo = appWidgetManager?.getAppWidgetInfo(appWidgetId)
            val componentName = appWidgetProviderInfo?.provider
            MilavanLog.i(
                NewLogisticsWidgetSmall::class.java.simpleName,
                "clzName:" + componentName?.className + ",pkgName:" + componentName?.packageName + ','.toString() + "widget:" + componentName?.shortClassName + ",current:" + javaClass.name
            )
        }
    }

    // Maps the logistics status of the first package to the widget state
    private fun resolveStatus(resultBean: WidgetResultBean): WidgetStatus {
        // A null packageInfo or a null or empty item list both count as no package.
        val packageInfo = resultBean.packageInfo ?: return WidgetStatus.NO_PKG
        if (packageInfo.packageItemInfoList.isNullOrEmpty()) {
            return WidgetStatus.NO_PKG
        }
        val firstPkg = packageInfo.packageItemInfoList[0]
        // Only the first item decides the state: 900 maps to AGENT, 10101 to DELIVERY, and any
        // other code, for example 500, to NO_PKG.
        return when (firstPkg.logisticsStatus) {
            900 -> WidgetStatus.AGENT
            10101 -> WidgetStatus.DELIVERY
            else -> WidgetStatus.NO_PKG
        }
    }

    /**
     * Applies defaults that hold for every case, then returns early when the bean or first package
     * is missing. Otherwise it fills the counts, applies the status-specific text, image and click
     * target, and finally binds the pickup, home and setting areas.
     */
    private fun populateViews(context: Context, views: RemoteViews, resultBean: WidgetResultBean?, appWidgetId: Int, className: String, appWidgetManager: AppWidgetManager?, status: WidgetStatus) {
        val drawable = context.resources.getDrawable(R.drawable.new_bg_widget_small)
        // Rounds all four corners of the background bitmap by 16dp, converted to pixels for the
        // current screen before drawing.
        val bitmap = RoundBitmapTransformation.roundCorners(
            (drawable as BitmapDrawable).bitmap,
            DensityUtil.dip2px(MilavanApplication.getInstance(), 16f),
            RoundBitmapTransformation.CornerType.ALL
        )
        views.setImageViewBitmap(R.id.iv_bg, bitmap)
        views.setInt(
            R.id.new_small_status_detail,
            "setBackgroundResource",
            R.drawable.new_bg_widget_small_normal
        )
        // Counts start at "0" and the status area opens the package query page, so a widget
        // without data still shows a complete, clickable layout.
        views.setTextViewText(R.id.new_small_agent_num, "0")
        views.setTextViewText(R.id.new_small_delivery_num, "0")
        setClickEvent(
            views,
            appWidgetId,
            clickRouterAction,
            context,
            javaClass.name,
            R.id.new_small_status_layout,
            "exampleapp://go/querypackage?operationType=1",
            buildUtBundle("widget_search_pkg")
        )
        // The placeholder image is set before any bean check, so it remains whenever no package
        // image is loaded.
        postBitmapUpdate(
            views,
            R.id.iv_pkg_img,
            R.drawable.new_small_icon_widget_pkg_holder,
            appWidgetManager,
            appWidgetId
        )
        // After this return the widget keeps only the defaults above.
        if (resultBean == null) {
            return
        }
        val packageItemInfoList = resultBean.packageInfo?.packageItemInfoList ?: return
        // An empty list has no package to show
        val packageItemInfoBean = packageItemInfoList.getOrNull(0) ?: return
        // Computed once but read only in the DELIVERY branch to choose the highlighted or normal
        // detail style.
        val updated = isLogisticsUpdated(packageItemInfoBean)
        val imageUrl =
            if (SimpleSP.getInstance().getBooleanStorage("switch_all_pkg", true)) {
                packageItemInfoBean.itemUrl
            } else {
                ""
            }
        // The agent count comes straight from packageInfo. The delivery figure is whatever
        // countInTransit returns for the whole bean.
        views.setTextViewText(R.id.new_small_agent_num, resultBean.packageInfo?.let { it.agentSignPackNum.toString() })
        views.setTextViewText(R.id.new_small_delivery_num, "${countInTransit(resultBean)}")
        // AGENT and DELIVERY rebind the status-area click set in the defaults to the first
        // package's logistics URL. NO_PKG keeps the query-page click.
        when (status) {
            WidgetStatus.AGENT -> {
                // In the AGENT state the click is routed through clickRouterAction.
                setClickEvent(
                    views,
                    appWidgetId,
                    clickRouterAction,
                    context,
                    className,
                    R.id.new_small_status_layout,
                    buildLogisticUrl(packageItemInfoBean),
                    buildUtBundle("widget_push_logistic")
                )
                setNetImage(
                    views,
                    R.id.iv_pkg_img,
                    imageUrl,
                    appWidgetId,
                    appWidgetManager,
                    true,
                    R.drawable.new_small_icon_widget_pkg_holder
                )
                // Sets the pickup status text and detail label, and resets the detail background
                // to normal.
                views.setTextViewText(R.id.new_small_status, "待取件")
                views.setTextViewText(R.id.new_small_status_detail, "查看取件码")
                views.setInt(
                    R.id.new_small_status_detail,
                    "setBackgroundResource",
                    R.drawable.new_bg_widget_small_normal
                )
            }
            WidgetStatus.DELIVERY -> {
                setNetImage(
                    views,
                    R.id.iv_pkg_img,
                    imageUrl,
                    appWidgetId,
                    appWidgetManager,
                    true,
                    R.drawable.new_small_icon_widget_pkg_holder
                )
                // Sets the in-transit status text. The detail label, colour and background then
                // depend on whether the logistics data was updated.
                views.setTextViewText(R.id.new_small_status, "运输中")
                var urlAction = clickRouterAction
                // When updated, the detail gets red text and the red-dot background, and the click
                // uses clickNewSmallAction instead of clickRouterAction. Otherwise it keeps dark
                // text and the normal background.
                if (updated) {
                    views.setTextViewText(R.id.new_small_status_detail, "物流已更新")
                    views.setTextColor(R.id.new_small_status_detail, Color.parseColor("#FF5C5C"))
                    views.setInt(
                        R.id.new_small_status_detail,
                        "setBackgroundResource",
                        R.drawable.new_bg_widget_small_reddot
                    )
                    urlAction = clickNewSmallAction
                } else {
                    views.setTextViewText(R.id.new_small_status_detail, "查看物流详情")
                    views.setTextColor(R.id.new_small_status_detail, Color.parseColor("#222222"))
                    views.setInt(
                        R.id.new_small_status_detail,
                        "setBackgroundResource",
                        R.drawable.new_bg_widget_small_normal
                    )
                }
                // The logistics URL and the statistics tag are the same in both cases; only the
                // action differs.
                setClickEvent(
                    views,
                    appWidgetId,
                    urlAction,
                    context,
                    className,
                    R.id.new_small_status_layout,
                    buildLogisticUrl(packageItemInfoBean),
                    buildUtBundle("widget_push_logistic")
                )
            }
            else -> Unit
        }
        // These three targets are bound for every status, but only once a first package exists.
        // With a null bean or empty list, this method never binds them.
        setClickEvent(
            views,
            appWidgetId,
            clickAction,
            context,
            className,
            R.id.new_small_agent_layout,
            "exampleapp://go/pickup_page_native",
            buildUtBundle("widget_push_pickup")
        )
        setClickEvent(
            views,
            appWidgetId,
            homeScrollAction,
            context,
            className,
            R.id.new_small_delivery_layout,
            "exampleapp://go/home_page",
            buildUtBundle("widget_push_home")
        )
        // Binds the setting area to its page with the widget_push_setting statistics tag.
        setClickEvent(
            views,
            appWidgetId,
            settingAction,
            context,
            className,
            R.id.ll_setting_layout,
            "exampleapp://go/cubex?sceneName=pegasus_2526990",
            buildUtBundle("widget_push_setting")
        )
    }

    /**
     * Runs when the first instance of this provider is added and reports the small size as
     * installed.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        MilavanLog.i(NewLogisticsWidgetSmall::class.java.simpleName, "widget first add to desktop!")
        WidgetStatistics.reportInstallation(WidgetSize.NEW_SMALL, true)
    }

    /**
     * Runs when the last instance is removed and reports the small size as uninstalled.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        MilavanLog.i(NewLogisticsWidgetSmall::class.java.simpleName, "widget is removed")
        WidgetStatistics.reportInstallation(WidgetSize.NEW_SMALL, false)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        MilavanLog.i(NewLogisticsWidgetSmall::class.java.simpleName, "widget is restored")
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        MilavanLog.i(NewLogisticsWidgetSmall::class.java.simpleName, "onDeleted")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        MilavanLog.i(NewLogisticsWidgetSmall::class.java.simpleName, "widget is on update $appWidgetManager,$appWidgetIds")
    }

    /**
     * Logout reuses the bean refresh with a null bean for every instance of this provider.
     */
    override fun refreshOnLogout(context: Context?, appWidgetManager: AppWidgetManager?) {
        refreshWithBean(
            context, appWidgetManager, appWidgetManager?.getAppWidgetIds(
                ComponentName(
                    getPkgName(), NewLogisticsWidgetSmall::class.java.name
                )
            ), null
        )
    }

    /**
     * Returns an empty array instead of null when no manager is available, so callers can iterate
     * without a null check.
     */
    override fun getWidgetIds(context: Context?): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        return appWidgetManager?.getAppWidgetIds(
            ComponentName(
                getPkgName(),
                NewLogisticsWidgetSmall::class.java.name
            )
        ) ?: intArrayOf()
    }
}
