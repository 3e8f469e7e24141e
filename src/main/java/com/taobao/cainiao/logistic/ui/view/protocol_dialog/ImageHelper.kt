/*
 * Sizes a remotely loaded image for a fixed display height while keeping its aspect ratio, so
 * callers can lay out an image view before drawing the bitmap.
 */
package com.taobao.cainiao.logistic.ui.view.protocol_dialog

import android.graphics.Bitmap
import com.milavan.wireless.ServiceLocator
import com.taobao.cainiao.service.ImageLoadService
import unnamed.ImageLoadServiceProxy

// Loads the image and reports, on the UI thread, the width it takes when scaled to viewHeight.
fun loadScaledImage(viewHeight: Int, imageUrl: String,
                    onSuccess: (b : Bitmap, scaledWidth : Int) -> Unit) {
    ImageLoadServiceProxy.getInstance()
        .loadImage(imageUrl, object : ImageLoadService.ImageLoadCallback {
            override fun onCompleted(url: String?, bitmap: Bitmap?) {
                val w = bitmap?.width ?: 0
                val h = bitmap?.height ?: 0
                // A null or zero-sized bitmap stops here and onSuccess is not called.
                if (bitmap == null || w <= 0 || h <= 0) {
                    return
                }
                // Computes viewHeight × w / h in float. For example, a 300×100 bitmap shown 50 px
                // tall gives 150. The cast truncates, so a result under 1 becomes 0 and is dropped
                // below.
                val scaledWidth = (1.0f * viewHeight / h * w).toInt()
                if (scaledWidth <= 0) {
                    return
                }
                ServiceLocator.instance.uiHandle2
                    .postTaskToUIThread(Runnable { onSuccess(bitmap, scaledWidth) })
            }

            // On failure, onSuccess is not called and nothing else is reported.
            override fun onFailed(throwable: Throwable?) {

            }
        })
}
