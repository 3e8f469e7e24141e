package com.milavan.wireless.homepage.v9

import android.graphics.Bitmap
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.homepage.view.widget.WrapHeightViewV90

/**
 * Puts the loaded fixed background picture of the home header on its view; a failed load falls
 * back to the theme's default background. The view is updated on its own thread.
 */
class BackgroundImageCallback(
    private val imageView: WrapHeightViewV90,
    private val hasAnnouncement: Boolean
) : ILoadCallback {

    override fun onCompleted(bitmap: Bitmap?, url: String?) {
        imageView.post { imageView.setPromotionColor(bitmap, hasAnnouncement) }
    }

    override fun onFailed(throwable: Throwable?) {
        imageView.post { imageView.setPromotionColor(null, hasAnnouncement) }
    }
}
