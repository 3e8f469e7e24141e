package com.milavan.wireless.packagelist.importtool

import android.app.Activity
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.wireless.components.imageloader.ImageLoaderSupport

/**
 * Explains why the import tool needs screen capture before the system asks: a title, a subtitle,
 * a picture of the given size and a confirm and a cancel button that go to the callback.
 */
class ImportToolPermissionGuideDialog : DialogFragment() {

    data class Data(
        val title: String?,
        val subTitle: String?,
        val imageUrl: String?,
        val imageWidth: Int,
        val imageHeight: Int,
        val confirmText: String?,
        val cancelText: String?,
    )

    interface DialogCallback {
        fun onConfirm()
        fun onCancel()
    }

    private var data: Data? = null
    private var callback: DialogCallback? = null

    fun showDialog(activity: Activity, data: Data, callback: DialogCallback) {
        this.data = data
        this.callback = callback
        show(activity.fragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val data = data
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = data?.title })
            addView(TextView(context).apply { text = data?.subTitle })
            addView(ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(data?.imageWidth ?: 0, data?.imageHeight ?: 0)
                data?.imageUrl?.let { ImageLoaderSupport.getInstance().loadImage(this, it) }
            })
            addView(Button(context).apply {
                text = data?.confirmText
                setOnClickListener { callback?.onConfirm() }
            })
            addView(Button(context).apply {
                text = data?.cancelText
                setOnClickListener { callback?.onCancel() }
            })
        }
    }

    companion object {
        private const val TAG = "ImportToolPermissionGuideDialog"
    }
}
