/*
 * Receives a loaded bitmap through the load callback, rounds its corners and shows it in one
 * widget image view. The rounding runs on the calling thread; only setting the bitmap and updating
 * the widget are posted to the UI thread. Errors in either stage are logged, not rethrown.
 */
package com.milavan.wireless.widget.widgetprovider.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.UIThreadUtil

class LogisticsBitmapCallback(val url: String,
                              val views: RemoteViews, val viewId: Int,
                              val manager: AppWidgetManager?, val widgetId: Int): ILoadCallback {
    override fun onCompleted(bitmap: Bitmap?, message: String?) {
        // A null or recycled bitmap is ignored, so the widget keeps its current image.
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        try {
            // Corner radius is 7 dp converted to pixels with the application context.
            val roundedBitmap: Bitmap? = RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(MilavanApplication.getInstance() as Context, 7.0f), RoundBitmapTransformation.CornerType.ALL)
            UIThreadUtil.runOnUiThread(
                    object : Runnable {
                        override fun run() {
                            try {
                                views.setImageViewBitmap(viewId, roundedBitmap)
                                manager?.updateAppWidget(widgetId, views)
                            } catch (e: Exception) {
                                MilavanLog.e("MilavanBaseLogisticsWidget", "update widget error :" + e.message)
                            }

                        }
                    }
            )
        } catch (e: Exception) {
            MilavanLog.e("MilavanBaseLogisticsWidget", "get bitmap error :" + e.message)
        }
    }

    /**
     * Load failures leave the widget unchanged.
     */
    override fun onFailed(error: Throwable?) {

    }
}
