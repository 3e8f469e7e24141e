/*
 * Shows a small text popup beside an anchor view, using text from ImportPopupConfigPayload, and
 * hides it again after DISMISS_DELAY_MS. handlerImportPopup registers a callback; the callback
 * runs showPopupInternal, which builds the view, places it with updateLocationInternal and
 * schedules dismiss on the shared handler. The single popupWindow field is shared by all methods.
 * The popup is created at most once per manager because dismiss does not clear that field, so
 * later calls only move a popup that is still showing.
 */
package com.milavan.wireless.packagelist.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.packagelist.util.ImportPopupConfigPayload.PopupConfig
import com.milavan.wireless.utils.RuntimeUtils

import unnamed.StatisticsTracker

@TryCatchMonitor(moduleName = "QueryPackage")
class PackageImportPopupManager(private val context: Context) {

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the manager; it only carries the delayed dismiss.
     */
    private val handler: Handler = Handler()
    private var popupWindow: PopupWindow? = null

    companion object {
        const val TAG = "PackageImportActionBarPopupManager"

        const val DISMISS_DELAY_MS: Long = 5000
    }

    init {
        // Runs once per manager, before any callback is registered in handlerImportPopup.
        ImportPopupConfigPayload.preLoad()
    }

    fun handlerImportPopup(anchorView: View, v9: Boolean, isShowAddress: Boolean = false) {
        // A null config is ignored, so no popup appears for that call.
        ImportPopupConfigPayload.addCallback { popupConfig: PopupConfig? ->
            if (popupConfig != null) {
                showPopupInternal(anchorView, popupConfig, v9, isShowAddress)
            }
        }
    }

    private fun showPopupInternal(
        anchorView: View,
        popupConfig: PopupConfig,
        v9: Boolean = false,
        isShowAddress: Boolean
    ) {
        ServiceLocator.getInstance().getLog2().i(TAG, "showPopup")
        // Only a live Activity can host the window, so a plain Context or a finishing Activity
        // ends the call early.
        if (context !is Activity || context.isFinishing) {
            return
        }
        if (!RuntimeUtils.isLogin()) {
            ServiceLocator.getInstance().getLog2().i(TAG, "not login")
            return
        }
        // An existing popup is only moved, and only while showing; a popup that was dismissed is
        // not rebuilt.
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                updateLocationInternal(popupWindow!!, anchorView, v9, isShowAddress)
            }
            return
        }
        val contentView: View? = createContentView(popupConfig, v9)
        if (contentView != null) {
            popupWindow = PopupWindow(contentView)
            popupWindow!!.isFocusable = false
            popupWindow!!.isOutsideTouchable = false
            popupWindow!!.setBackgroundDrawable(null)
            updateLocationInternal(popupWindow!!, anchorView, v9, isShowAddress)
            // Marked as shown only when a content view was built, so an empty contentText is not
            // recorded.
            ImportPopupConfigPayload.markConfigShown(popupConfig)
            handler.removeCallbacksAndMessages(null)
            // the popup hides itself after a short delay
            handler.postDelayed({ dismiss() }, DISMISS_DELAY_MS)
        }
    }

    private fun createContentView(popupConfig: PopupConfig, v9: Boolean = false): View? {
        val content = popupConfig.contentText
        // Null or empty text yields no view, and showPopupInternal then creates nothing.
        if (content.isNullOrEmpty()) {
            return null
        }
        @SuppressLint("InflateParams") val contentView =
            LayoutInflater.from(context)
                .inflate(if (v9) R.layout.package_import_action_bar_popup_layout_v9 else R.layout.package_import_action_bar_popup_layout, null)
        val textView = contentView.findViewById<View>(R.id.guide_content) as TextView
        textView.text = content
        // The ad show report and the statistics event are both sent whenever a view is built,
        // before the popup is on screen.
        AdEngine.getInstance().reportAdsShow(popupConfig.adUtArgs)
        val args: HashMap<String, String> = HashMap()
        args["content"] = content
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "PackageImport_popup", args)
        return contentView
    }

    private fun updateLocationInternal(
        popupWindow: PopupWindow,
        anchorView: View,
        v9: Boolean = false,
        isShowAddress: Boolean
    ) {
        val contentText = popupWindow.getContentView().findViewById<View>(R.id.guide_content) as TextView
        // If the label has no text the popup is dismissed and not positioned.
        val text: CharSequence = contentText.getText() ?: try {
            popupWindow.dismiss()
            return
        } catch (throwable: Throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/packagelist/util/PackageImportPopupManager", "", "updateLocation", 0)
            return
        }
        // Sizing and showing run later on the anchor's queue, so the Activity state is checked
        // again inside.
        anchorView.post(object : Runnable {
            override fun run() {
                if (context !is Activity || context.isFinishing || context.isDestroyed) {
                    return
                }
                // Width is the measured text plus padding: 16dp normally, 32dp for v9. For
                // example, 200px of text with 16dp equal to 48px gives 248px, or 296px for v9.
                val measureText: Float =
                    (contentText.paint.measureText(text.toString()) + if (v9) ServiceLocator.getInstance()
                        .getDevice2().dp2px(16f) * 2 else ServiceLocator.getInstance()
                        .getDevice2()
                        .dp2px(16f))
                popupWindow.setWidth(measureText.toInt())
                if (v9) {
                    popupWindow.height = ServiceLocator.getInstance().getDevice2().dp2px(36f)
                } else {
                    popupWindow.height = ServiceLocator.getInstance().getDevice2().dp2px(33.5f)
                }
                try {
                    if (v9) {
                        // Moves the pointer image so it sits 16dp past the anchor's width from the
                        // popup's start edge.
                        if (isShowAddress) {
                            val iv = popupWindow.contentView.findViewById<View>(R.id.iv_triangle)
                            val layoutParams = iv.layoutParams as FrameLayout.LayoutParams
                            val dp2Px = ServiceLocator.getInstance().getDevice2().dp2px(16f)
                            layoutParams.marginStart = dp2Px + anchorView.width
                            iv.layoutParams = layoutParams
                        }
                        popupWindow.showAsDropDown(
                            anchorView,
                            -ServiceLocator.getInstance().getDevice2().dp2px(15f),
                            0
                        )
                    } else {
                        // showAsDropDown puts the popup below the anchor's bottom-left corner;
                        // moving it left by width minus 55dp leaves its right edge 55dp right of
                        // the anchor's left edge. With a 248px width and 55dp equal to 165px, x is
                        // -83.
                        val anchorViewWidth: Int =
                            popupWindow.width - ServiceLocator.getInstance()
                                .getDevice2().dp2px(55f)
                        // Moving up by the popup height plus the anchor height puts the popup's
                        // bottom at the anchor's top; the -6dp term makes that move 6dp shorter,
                        // so the popup overlaps the anchor by 6dp.
                        val anchorViewHeight: Int =
                            popupWindow.height + anchorView.height + ServiceLocator.getInstance()
                                .getDevice2().dp2px(-6f)
                        popupWindow.showAsDropDown(
                            anchorView,
                            -anchorViewWidth, -anchorViewHeight
                        )
                    }
                    popupWindow.update()
                } catch (throwable: Throwable) {
                    TryCatchExceptionHandler.process(
                        throwable,
                        "com/milavan/wireless/packagelist/util/PackageImportPopupManager\$updateLocation\$1",
                        "",
                        "run",
                        0
                    )
                }
            }
        })
    }

    fun dismiss() {
        if ((popupWindow == null) || !popupWindow!!.isShowing) {
            return
        }
        // Cancels the pending timed dismiss so it cannot run after a manual dismiss.
        handler.removeCallbacksAndMessages(null)
        try {
            popupWindow!!.dismiss()
        } catch (throwable: Throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/packagelist/util/PackageImportPopupManager", "", "dismiss", 0)
        }
    }

    /**
     * Changes only the content view's visibility and alpha; the window stays open, and the timed
     * dismiss still runs.
     */
    fun setContentVisibility(show: Boolean, alpha: Float) {
        if ((popupWindow == null) || !popupWindow!!.isShowing) {
            return
        }
        val contentView: View? = popupWindow!!.contentView
        if (contentView != null) {
            contentView.visibility = (if (show) View.VISIBLE else View.GONE)
            contentView.alpha = alpha
        }
    }
}
