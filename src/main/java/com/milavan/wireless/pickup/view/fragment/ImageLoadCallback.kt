/*
 * Shows a loaded bitmap in the held ImageView, posting the update so the view is set only from the
 * UI thread.
 */
package com.milavan.wireless.pickup.view.fragment

import android.graphics.Bitmap
import android.widget.ImageView

import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.utils.UIThreadUtil

class ImageLoadCallback(private val imageView: ImageView) : ILoadCallback {

    override fun onCompleted(bitmap: Bitmap?, source: String?) {
        // Null or recycled bitmaps are dropped, so the view keeps its current image.
        if (bitmap != null && !bitmap.isRecycled) UIThreadUtil.runOnUiThread(SetBitmapRunnable(bitmap, this))
    }

    /**
     * Failures are ignored and the view is left unchanged.
     */
    override fun onFailed(t: Throwable?) {}

    private inner class SetBitmapRunnable(private val bitmap: Bitmap, private val callback: ImageLoadCallback) : Runnable {
        override fun run() {
            callback.imageView.setImageBitmap(bitmap)
        }
    }
}
