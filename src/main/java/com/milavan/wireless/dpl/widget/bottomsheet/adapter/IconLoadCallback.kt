package com.milavan.wireless.dpl.widget.bottomsheet.adapter

import android.graphics.Bitmap

import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.dpl.utils.ThreadUtils

class IconLoadCallback(val holder: CNBottomSheetShareAdapter.ShareViewHolder) : ILoadCallback {
    override fun onFailed(throwable: Throwable?) {

    }

    /**
     * Views must only be touched on the UI thread, so the bitmap is applied through runOnUiThread.
     */
    override fun onCompleted(bitmap: Bitmap?, url: String?) {

        ThreadUtils.runOnUiThread {

            holder.iconView?.setImageBitmap(bitmap)
        }
    }


}
