/*
 * Applies a loaded cover bitmap to the fly video view's holder image, posting to the UI thread;
 * null bitmaps are skipped.
 */
package com.milavan.wireless.ads.view

import android.graphics.Bitmap
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.utils.UIThreadUtil

class CoverLoadCallback(private val flyVideoView: FeedsAdxFlyVideoView) : ILoadCallback {
    override fun onCompleted(bitmap: Bitmap?, imgUrl: String?) {
        if (bitmap != null) {
            UIThreadUtil.runOnUiThread(Runnable {
                flyVideoView.holderImage?.let { holder ->
                    holder.setImageBitmap(bitmap)
                }
            })
        }
    }

    /**
     * Failures are ignored, and the holder keeps its current image.
     */
    override fun onFailed(t: Throwable?) {
    }
}
