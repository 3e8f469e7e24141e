/*
 * A Runnable that sets one image resource in a widget's RemoteViews and, when a manager is
 * present, pushes the views to that widget.
 */
package com.milavan.wireless.widget.widgetprovider.widget

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews

/**
 * 图像更新器
 */
class ImageUpdater(val views: RemoteViews, val viewId: Int, val resId: Int, val manager: AppWidgetManager?, val widgetId: Int) : Runnable {

    override
    fun run() {
        views.setImageViewResource(viewId, resId)
        manager?.updateAppWidget(widgetId, views)
    }
}
