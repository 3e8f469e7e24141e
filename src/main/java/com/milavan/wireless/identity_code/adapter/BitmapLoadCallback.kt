/*
 * Receives image load results for one MoreActionAdapter row and shows a successfully loaded bitmap
 * in that row's icon view.
 */
package com.milavan.wireless.identity_code.adapter

import android.graphics.Bitmap

import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.utils.UIThreadUtil

class BitmapLoadCallback(private val holder:MoreActionAdapter.ViewHolder):ILoadCallback {

    override fun onCompleted(bitmap:  Bitmap?, source: String?) {
        // Android views must be updated on the UI thread; a null bitmap leaves the icon as it was.
        UIThreadUtil.runOnUiThread(Runnable {
            if (bitmap != null) {
                holder.icon.setImageBitmap(bitmap)
            }
        })

    }

    override fun onFailed(throwable: Throwable?) {

    }

}
