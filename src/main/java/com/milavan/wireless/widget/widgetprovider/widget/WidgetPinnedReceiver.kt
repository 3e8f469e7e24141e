/*
 * Handles confirmation of a pinned-widget request. createPendingIntent builds the broadcast that
 * starts this receiver. When onReceive is delivered with a widget id, it shows a success toast,
 * logs a statistic and shows the guide if WidgetGuide asks for it.
 */
package com.milavan.wireless.widget.widgetprovider.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.milavan.wireless.utils.ToastUtil

import unnamed.StatisticsTracker
import unnamed.WidgetGuide

class WidgetPinnedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        // A value of -1 means no id extra was present. The intent built below carries none itself,
        // so this path is passed only when the sender fills one in.
        if (intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) == -1) {
            return
        }
        ToastUtil.show(context, "您的示例桌面小组件已添加成功！")
        StatisticsTracker.ctrlClickOnWithExtra("Page_CNWidget", "routerOpenWidget_success")
        if (WidgetGuide.shouldShowGuide()) {
            WidgetGuide.showGuide()
        }
    }

    companion object PendingIntentFactory {
        /**
         * A fixed request code makes repeated calls target the same PendingIntent, and
         * FLAG_UPDATE_CURRENT then refreshes its extras.
         */
        const val PINNED_REQUEST_CODE = 123456

        fun createPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, WidgetPinnedReceiver::class.java).apply {
                putExtras(Bundle())
            }
            return PendingIntent.getBroadcast(
                context,
                PINNED_REQUEST_CODE,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android 12, a mutability flag is required. FLAG_MUTABLE allows the
                    // sender to add the widget id to the intent.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }
    }
}
