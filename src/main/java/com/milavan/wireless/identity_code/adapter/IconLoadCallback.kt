/*
 * Receives image-loader results for one adapter row and sets the bitmap on that row's icon on the
 * UI thread. Failures and null bitmaps leave the icon unchanged.
 */
package com.milavan.wireless.identity_code.adapter

import android.graphics.Bitmap
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.utils.UIThreadUtil

class IconLoadCallback(val holder: MoreActionAdapter.ViewHolder) :
    ILoadCallback {

    override fun onFailed(throwable: Throwable?) {
    }

    override fun onCompleted(bitmap: Bitmap?, url: String?) {
        UIThreadUtil.runOnUiThread(Runnable {
            bitmap?.apply {
                holder.icon.setImageBitmap(bitmap)
            }
        })
    }
}
