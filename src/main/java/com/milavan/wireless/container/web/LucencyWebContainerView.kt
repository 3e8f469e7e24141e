/*
 * Provides a full-window overlay that shows a web page in a bottom-anchored sheet on the current
 * activity's decor view, used where the dialog fragment is not. attachToActivity creates the view,
 * gives it the id the controller searches for, adds it to the decor view, and only then calls
 * setRenderUrl, which sizes and inserts a LucencyWebView from the URL's options. Taps outside the
 * sheet ask LucencyWebDialogController to dismiss, and leaving the window posts the close event
 * through the same controller.
 */
package com.milavan.wireless.container.web

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.milavan.wireless.GuoguoActivityManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator

class LucencyWebContainerView : FrameLayout {

    private var containerView: FrameLayout? = null

    /**
     * Stays null until setRenderUrl runs.
     */
    var webView: LucencyWebView? = null

    /**
     * Every constructor does the same setup: inflate the sheet, start transparent, and dismiss on
     * taps that reach this outer view.
     */
    constructor(context: Context) : super(context) {
        init(getContext())
        this.setBackgroundColor(Color.TRANSPARENT)
        // tapping the transparent area outside the sheet closes it
        setOnClickListener { LucencyWebDialogController.dismissDialog() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(getContext())
        this.setBackgroundColor(Color.TRANSPARENT)
        setOnClickListener { LucencyWebDialogController.dismissDialog() }
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(getContext())
        this.setBackgroundColor(Color.TRANSPARENT)
        setOnClickListener { LucencyWebDialogController.dismissDialog() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        init(getContext())
        this.setBackgroundColor(Color.TRANSPARENT)
        setOnClickListener { LucencyWebDialogController.dismissDialog() }
    }

    private fun init(context: Context) {
        // Inflated without a parent, so the bottom gravity and wrap-content height come from the
        // params given to addView, and the sheet ends up as tall as the web view added later.
        var rootView: View = LayoutInflater.from(context).inflate(R.layout.lucency_web_bottom_sheet, null);
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.BOTTOM
        addView(rootView, layoutParams)

        // Must be set before setRenderUrl, which dereferences it with !!.
        containerView = FindViewUtils.findView(rootView, R.id.webview_container_half) as FrameLayout
        // consume clicks on the sheet itself so they don't reach the dismissing outer listener
        containerView!!.setOnClickListener { }
    }

    fun setRenderUrl(url: String) {
        var params = LucencyUtils.parseParams(url)
        // The outer area takes the parsed bgColor, for example a dim backdrop, while the sheet
        // behind the page stays transparent.
        setBackgroundColor(params.bgColor)
        containerView!!.setBackgroundColor(Color.TRANSPARENT)
        webView = LucencyWebView(context, url, 0)
        var layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.webViewHeight)
        val activity = GuoguoActivityManager.getInstance().currentActivity
        if (null != activity) {
            // When the current activity shows a bottom navigation bar, the page is raised by that
            // bar's height, so its visible height remains webViewHeight.
            if (ServiceLocator.instance.device2.isBottomNavigationBarShow(activity)) {
                layoutParams.bottomMargin = ServiceLocator.instance.device2.bottomNavigationBarHeight()
            }
        }
        containerView!!.addView(webView, layoutParams)
    }


    /**
     * Any removal, whether through the controller or through the activity going away, reaches this
     * point, so listeners receive one close event however the overlay ended.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LucencyWebDialogController.postCloseEvent();
    }

    companion object {
        /**
         * Does nothing without a current activity. The decor view is cast to FrameLayout, and the
         * overlay takes the decor view's height as measured at the time of the call.
         */
        fun attachToActivity(url: String) {
            val activity = GuoguoActivityManager.getInstance().currentActivity
            if (null != activity) {
                val containerView = LucencyWebContainerView(activity)
                containerView.id = R.id.lucency_web_container
                (activity.window.decorView as FrameLayout).addView(containerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.window.decorView.height))
                containerView.setRenderUrl(url)
            }
        }
    }
}
