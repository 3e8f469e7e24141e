package com.milavan.wireless.widget.util

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.milavan.log.MilavanLog
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.widget.widgetprovider.request.WidgetDataLoader
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean
import com.milavan.wireless.widget.widgetprovider.widget.LogisticsWidgetLargest
import com.milavan.wireless.widget.widgetprovider.widget.LogisticsWidgetMedium
import com.milavan.wireless.widget.widgetprovider.widget.LogisticsWidgetSmall
import com.milavan.wireless.widget.widgetprovider.widget.MilavanBaseLogisticsWidget
import com.milavan.wireless.widget.widgetprovider.widget.NewLogisticsWidgetLargest
import com.milavan.wireless.widget.widgetprovider.widget.NewLogisticsWidgetSmall

/**
 * Redraws every widget instance on the home screen: each provider class that has instances draws
 * them from the data it is given.
 */
object WidgetUpdater {

    private const val TAG = "WidgetUpdater"

    private val providers = listOf(
            LogisticsWidgetLargest::class.java,
            LogisticsWidgetMedium::class.java,
            LogisticsWidgetSmall::class.java,
            NewLogisticsWidgetSmall::class.java,
            NewLogisticsWidgetLargest::class.java
    )

    private fun forEachInstalled(context: Context, block: (MilavanBaseLogisticsWidget, AppWidgetManager, IntArray) -> Unit) {
        val manager = AppWidgetManager.getInstance(context) ?: return
        for (provider in providers) {
            try {
                val ids = manager.getAppWidgetIds(ComponentName(context, provider)) ?: continue
                if (ids.isNotEmpty()) {
                    block(provider.newInstance(), manager, ids)
                }
            } catch (e: Exception) {
                MilavanLog.e(TAG, "update ${provider.simpleName} error: ${e.message}")
            }
        }
    }

    /** Draws the data (no data: the logged-out view). */
    fun updateWidget(context: Context, bean: WidgetResultBean?) {
        forEachInstalled(context) { widget, manager, ids -> widget.refreshByData(context, manager, ids, bean) }
    }

    fun showLoggedOutState(context: Context) {
        forEachInstalled(context) { widget, manager, _ -> widget.refreshOnLogout(context, manager) }
    }

    /** Shows the task view with the count over the cached data. */
    fun updateTaskCredit(context: Context, count: Int) {
        val bean = WidgetCache.getCachedData() ?: WidgetResultBean()
        bean.taskCount = count
        forEachInstalled(context) { widget, manager, ids -> widget.refreshTaskCredit(context, manager, ids, bean, false) }
    }

    /** Queries the packages again; the answer redraws the widgets. */
    fun refreshWidgets(context: Context) {
        MilavanLog.i(TAG, "refresh widgets")
        WidgetDataLoader.refreshWidgetThrottled()
    }

    fun refresh(context: Context) {
        if (RuntimeUtils.isLogin()) {
            refreshWidgets(context)
        } else {
            showLoggedOutState(context)
        }
    }

    fun sendLoginSuccess(context: Context) {
        forEachInstalled(context) { widget, manager, _ -> widget.refreshOnLogin(context, manager) }
    }

    /** The channel sent with the query follows the logistics permission: query again. */
    fun sendPermissionChanged(context: Context) {
        refresh(context)
    }
}
