/*
 * A Runnable that sets one widget image view to a resource or clears it, then pushes the views to
 * the widget when a manager is given.
 */
package com.milavan.wireless.widget.widgetprovider.widget

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews

/**
 * 条件图像更新器
 */
class ConditionalImageUpdater(val visible: Boolean, val views: RemoteViews, val viewId: Int, val resId: Int, val manager: AppWidgetManager?, val widgetId: Int) : Runnable {

    override fun run() {
        if (visible) {
            views.setImageViewResource(viewId, resId)
        } else {
            // Resource id 0 is passed when not visible, clearing the image rather than hiding the
            // view.
            views.setImageViewResource(viewId, 0)
        }
        manager?.updateAppWidget(widgetId, views)
    }
}
