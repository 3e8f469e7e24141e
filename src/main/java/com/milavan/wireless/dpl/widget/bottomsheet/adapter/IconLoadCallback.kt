package com.milavan.wireless.dpl.widget.bottomsheet.adapter

import android.graphics.Bitmap

import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.dpl.utils.ThreadUtils

class IconLoadCallback(val holder: CNBottomSheetShareAdapter.ShareViewHolder) : ILoadCallback {
    override fun onFailed(throwable: Throwable?) {

    }

    /**
     * Views must only be touched on the UI thread, so the bitmap is applied through runOnUiThread,
     * and only while the holder still waits for this URL (its iconView's tag).
     */
    override fun onCompleted(bitmap: Bitmap?, url: String?) {

        ThreadUtils.runOnUiThread {

            if (holder.iconView?.tag == url) {
                holder.iconView?.setImageBitmap(bitmap)
            }
        }
    }


}
