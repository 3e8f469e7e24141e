/*
 * Shows a web page in a transparent bottom sheet dialog. onCreateView takes the url argument,
 * parses it with LucencyUtils to get the web view height, and places a new LucencyWebView inside
 * the inflated container. When the dialog is shown, setPeekHeight makes the sheet transparent and
 * forces it to stay expanded. A dismiss of the dialog posts a close event through
 * LucencyWebDialogController. The dialog itself notifies the fragment's onDismiss override, and
 * onViewCreated also installs DismissCloseListener. Activity results go straight to the web view.
 */
package com.milavan.wireless.container.web

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler

class LucencyWebBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var webView: LucencyWebView? = null
    private var containerView: FrameLayout? = null
    private lateinit var lucencyParams: LucencyParams

    companion object {
        const val PARAMS_URL = "url"
        /**
         * One transparent color, shared by every instance, is used as the background for the web
         * view, its container and the sheet.
         */
        private var COLOR_LUCENCY = Color.TRANSPARENT

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Super is not called, and if no web view has been created the safe call makes this do
            // nothing.
            webView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing url argument throws a NullPointerException here, before any view is built.
        val param1 = arguments.getString(PARAMS_URL)!!
        lucencyParams = LucencyUtils.parseParams(param1)
        val lucencyParams: LucencyParams = lucencyParams
        // This value becomes the layout height of the web view, which FrameLayout reads as pixels
        // or as a MATCH_PARENT or WRAP_CONTENT constant.
        val heightPt = lucencyParams.webViewHeight
        val fragmentView = inflater.inflate(R.layout.lucency_web_bottom_sheet, container, false)
        // A view with this id that is not a FrameLayout throws a ClassCastException.
        containerView = FindViewUtils.findChildView(fragmentView, R.id.webview_container_half) as FrameLayout
        // The web view gets the raw url string, not the parsed params.
        webView=LucencyWebView(context, param1, COLOR_LUCENCY)
        containerView!!.setBackgroundColor(COLOR_LUCENCY)
        containerView!!.addView(
            webView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                heightPt
            )
        )
        return fragmentView
    }

    fun setPeekHeight() {
        // Failures are logged and swallowed, so a missing sheet view only leaves the default
        // behavior in place.
        try {
            val dialog = dialog
            if (dialog != null && dialog.window != null) {
                // The design_bottom_sheet view exists only once the dialog is shown, so this
                // method runs from the show listener.
                val bottomSheet: View = FindViewUtils.findViewById(dialog.window!!, R.id.design_bottom_sheet)
                bottomSheet.setBackgroundColor(COLOR_LUCENCY)

                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Because the sheet cannot be hidden, it cannot be swiped away and stays open
                // until it is dismissed some other way.
                behavior.isHideable = false
                behavior.skipCollapsed = false
            }
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(t, "com/milavan/wireless/container/web/LucencyWebBottomSheetDialogFragment", "", "setPeekHeight", 0)
            MilavanLog.e("CubeXBottomSheet", "setPeekHeight error", t)
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        MilavanLog.i("WebViewDialog", "onViewCreated")
        // The listener is set here because the dialog already exists by this point, while its
        // sheet view does not exist until the dialog is shown.
        dialog?.setOnShowListener {
            setPeekHeight()
        }
        dialog?.setOnDismissListener(DismissCloseListener)
    }

    /**
     * As a singleton it holds no reference to any fragment and only posts the close event.
     */
    object DismissCloseListener: DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            LucencyWebDialogController.postCloseEvent()
        }

    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        LucencyWebDialogController.postCloseEvent()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
