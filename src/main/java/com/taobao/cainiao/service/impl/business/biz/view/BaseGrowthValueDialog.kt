/*
 * Provides an abstract dialog fragment base that takes a parcelable model through its arguments
 * bundle, applies a no-title dimmed style, and passes show and dismiss events on to listeners the
 * caller sets. A caller sets the listeners, then calls showDialog with a FragmentActivity.
 * onCreate then reads the model back, onViewCreated wires the show listener, and onDismiss
 * forwards the dismissal. Helpers colour one substring of a text and load an image by URL, setting
 * the bitmap on the UI thread. Throwables from show and dismissAllowingStateLoss are logged, not
 * propagated.
 */
package com.taobao.cainiao.service.impl.business.biz.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.ServiceLocator
import com.taobao.cainiao.service.impl.business.biz.model.GrowthValueDialogOperationModel

import java.io.Serializable

/**
 * <p>
 *     general growth value dialog
 * </p>
 *
 */
abstract class BaseGrowthValueDialog : DialogFragment() {

    companion object {
        const val TAG: String = "BaseGrowthValueDialog"
        /**
         * Arguments key written by showDialog and read by onCreate; both must use this same key.
         */
        const val MODEL_KEY: String = "GrowthValueDialog"
    }

    /**
     * Stays null until onCreate reads it from the arguments, so subclasses should read it only
     * after that.
     */
    var model: GrowthValueDialogOperationModel? = null
    var mContext:Context? = null
    var onShowListener: DialogInterface.OnShowListener? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle_Dim_Darker)

        // Reads the model that showDialog put into the arguments; because the arguments bundle is
        // kept with the fragment, the model is read again if the fragment is recreated.
        model = arguments.getParcelable(MODEL_KEY)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog exists by this point. The lambda reads the listener field when the event
        // fires, so a listener set later through setOnDialogShow is still called. The dismiss
        // listener is called from onDismiss, as DialogFragment makes itself the dialog's dismiss
        // listener after this.
        dialog?.apply {
            setOnShowListener { dialog -> onShowListener?.onShow(dialog) }
        }
    }

    /**
     * Only a FragmentActivity context shows the dialog; any other context, null included, makes
     * this call do nothing. The arguments must be set before show so that onCreate can find the
     * model.
     */
    fun showDialog(context: Context?, model: GrowthValueDialogOperationModel) {
        if (context is FragmentActivity) {
            arguments = Bundle().apply {
                putParcelable(MODEL_KEY, model)
            }

            show(context.supportFragmentManager, TAG)
        }
    }

    fun setOnDialogDismiss(onDismissListener: DialogInterface.OnDismissListener) {
        this.onDismissListener = onDismissListener
    }

    fun setOnDialogShow(onShowListener: DialogInterface.OnShowListener) {
        this.onShowListener = onShowListener
    }

    /**
     * Any throwable from the fragment transaction is logged under TAG and swallowed, so the caller
     * gets no signal that the dialog did not appear.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            ServiceLocator.instance.getLog().e(TAG, "show error", e)
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
        super.dismissAllowingStateLoss()
        } catch (e: Throwable) {
            ServiceLocator.instance.getLog().e(TAG, "dismissAllowingStateLoss error", e)
        }

    }
    /**
     * Example: content "Earn 50 points" with highlight "50" gives indexOf 5, so the span covers 5
     * until 7. The value stored in end is the match start, and only the first match is coloured. A
     * null textView does nothing; a null model or null content clears the text; a null or
     * unmatched highlight shows the plain content.
     */
    fun setHighlightText(textView: TextView?, highlightText: HighlightTextModel?) {
        textView?.let {
            if (highlightText == null) {
                it.text = ""
                return
            }

            val content: String? = highlightText.content
            if (content == null) {
                it.text = ""
                return
            }

            val highlight: String? = highlightText.highlight
            if (highlight == null) {
                it.text = content
                return
            }

            val end: Int = content.indexOf(highlight)
            if (end < 0) {
                it.text = content
                return
            }

            SpannableString(content).let { ss ->
                ss.setSpan(ForegroundColorSpan(Color.parseColor("#FFB300")), end, end + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.text = ss
                return
            }
        }
    }

    /**
     * Loads only when the view is non-null and the URL is non-null and non-empty; otherwise the
     * view keeps its current image.
     */
    fun loadImageUrl(imageView: ImageView?, imageUrl: String?) {
        imageView?.let {
            imageUrl?.run {
                if (this.isNotEmpty()) {
                    ImageLoaderFacade.getInstance().loadImage(this, ImageViewLoadCallback(it))
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * super runs first, so DialogFragment's own dismiss handling finishes before the caller's
     * listener sees the same dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }


   /**
    * Holds the image view until the posted task runs. A null bitmap and onFailed are both ignored,
    * so the view keeps whatever it showed before.
    */
   class ImageViewLoadCallback(private val imageView: ImageView) : ILoadCallback {
        override fun onCompleted(bitmap: Bitmap?, url: String?) {
            bitmap?.run {
                ServiceLocator.instance.getUiHandle().postTaskToUIThread(SetBitmapRunnable(this, this@ImageViewLoadCallback))
            }
        }

        override fun onFailed(error: Throwable?) {

        }

        /**
         * Reads the view through the callback, so the bitmap is set only when this task runs on
         * the UI thread.
         */
        class SetBitmapRunnable(private val bitmap: Bitmap, private val callback: ImageViewLoadCallback): Runnable {
            override fun run() {
                callback.imageView.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * <p>
     *     the model of highlight text.
     * </p>
     * <p>
     *     the highlight text is expected to be part of the content text.
     * </p>
     *
     */
    class HighlightTextModel : Serializable {
        /**
         * the text to show. with highlight
         */
        var content: String? = null
        /**
         * the part of content to highlight (content.contains(highlight))
         */
        var highlight: String? = null
    }
}
