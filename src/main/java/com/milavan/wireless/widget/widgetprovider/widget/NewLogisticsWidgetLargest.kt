/*
 * Largest-size logistics widget that reuses LogisticsWidgetLargest's rendering but reports the
 * NEW_LARGE size, with its own update-time key.
 */
package com.milavan.wireless.widget.widgetprovider.widget

import com.milavan.wireless.widget.widgetprovider.constant.WidgetSize

class NewLogisticsWidgetLargest : LogisticsWidgetLargest() {

    companion object {
        const val UPDATE_TIME_KEY = "guoguo_widget_large_update_time"
    }

    override fun getWidgetSize(): WidgetSize {
        return WidgetSize.NEW_LARGE
    }
}
