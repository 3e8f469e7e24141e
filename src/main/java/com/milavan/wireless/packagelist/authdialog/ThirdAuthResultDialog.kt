/*
 * Shows a bottom sheet with an optional title, subtitle, image and a small caption under the
 * image, and can report when the sheet is closed. The with* setters only store values on the
 * instance and return it so calls can be chained; show() reads them when it runs, so settings must
 * be made before it. show() builds a vertical layout holding the image and caption, gives it to
 * TextBuilder together with the title, subtitle and flags, and displays the result through the
 * activity's support fragment manager.
 */
package com.milavan.wireless.packagelist.authdialog

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet
import com.milavan.wireless.dpl.widget.bottomsheet.builder.TextBuilder

class ThirdAuthResultDialog(val context: Context) {
    
    private val TAG = "ThirdAuthResultDialog"
    
    private var title: String? = null
    
    private var subtitle: String? = null
    
    private var imageUrl: String? = null
    
    private var bottomText: String? = null
    
    /**
     * Stays null unless withOnCloseCallback is called, in which case closing the sheet runs
     * nothing extra.
     */
    private var onCloseCallback: (() -> Unit)? = null
    
    private var showClose: Boolean = false
    
    /**
     * Defaults to true, so the sheet can be dismissed by tapping outside unless this is turned
     * off.
     */
    private var canceledOnTouchOutside: Boolean = true
    
    fun withTitle(title: String): ThirdAuthResultDialog {
        this.title = title
        return this
    }
    
    fun withSubtitle(subtitle: String): ThirdAuthResultDialog {
        this.subtitle = subtitle
        return this
    }
    
    fun withImageUrl(imageUrl: String): ThirdAuthResultDialog {
        this.imageUrl = imageUrl
        return this
    }
    
    fun withBottomText(bottomText: String): ThirdAuthResultDialog {
        this.bottomText = bottomText
        return this
    }
    
    fun withOnCloseCallback(onClose: () -> Unit): ThirdAuthResultDialog {
        this.onCloseCallback = onClose
        return this
    }
    
    fun withShowClose(showClose: Boolean): ThirdAuthResultDialog {
        this.showClose = showClose
        return this
    }
    
    fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): ThirdAuthResultDialog {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }
    
    fun show() {
        // The sheet needs supportFragmentManager, so any other context makes show() return without
        // showing anything, and the close callback never runs.
        if (context !is FragmentActivity) {
            return
        }
        
        // Screen width minus 36dp in total, so the image is narrower than the screen by that
        // margin.
        val dialogWidth = ServiceLocator.instance.getDevice2().widthPixel - ServiceLocator.instance.getDevice2().dp2px(36f)
        
        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        
        val imageView = AnyImageView(context).apply {
            ImageLoaderFacade.getInstance()
                .loadImage(this, imageUrl)
        }
        
        // Height keeps a fixed ratio to the width: for a dialogWidth of 1000 px the height is
        // (1000 / 1.189).toInt() = 841 px.
        val imageViewLayoutParams = LinearLayout.LayoutParams(dialogWidth, (dialogWidth / 1.189).toInt())
        linearLayout.addView(imageView, imageViewLayoutParams)
        
        val bottomTextView = TextView(context).apply {
            text = bottomText
            setTextColor(context.resources.getColor(R.color.cn_text_color_light))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        }
        
        val bottomTextViewLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = ServiceLocator.instance.getDevice2().dp2px(8f)
        }
        linearLayout.addView(bottomTextView, bottomTextViewLayoutParams)
        
        val bottomSheet = TextBuilder(context)
            .setTitle2(title ?: "")
            .setSubTitle2(subtitle ?: "")
            .addCustomView(linearLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            .showClose(showClose)
            .setCanceledOnTouchOutside(canceledOnTouchOutside)
            .setCloseListener(object : CNActionSheet.BottomSheetCloseListener {
                override fun close() {
                    // Safe call, so closing works the same when no callback was registered.
                    onCloseCallback?.invoke()
                }
            })
            .createBottomSheet()
        
        // Showing can throw; the error is handed to the handler and logged, not rethrown, so the
        // caller is not told that the sheet failed to appear.
        try {
            bottomSheet.show((context as FragmentActivity).supportFragmentManager)
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/authdialog/ThirdAuthResultDialog", "", "show", 0)
            ServiceLocator.instance.getLog2().w(TAG, "show error:${e.message}")
        }
    }
}
