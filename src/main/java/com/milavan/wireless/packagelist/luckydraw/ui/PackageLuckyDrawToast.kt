/*
 * Shows a small centred dialog that acts as a toast for a lucky-draw result. It displays the
 * ticket number, the card title and a tag image taken from the inherited model. It closes by
 * itself after TOAST_DURATION. If no model is present when the view is created, it closes at once.
 * Any pending auto-close is dropped in onDestroy.
 */
package com.milavan.wireless.packagelist.luckydraw.ui

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.imageloader.ImageLoaderFacade

class PackageLuckyDrawToast : LuckyDrawDialog() {

    private var rootView: View? = null
    private var drawToastIvIcon: AnyImageView? = null
    private var drawToastTvTitle: TextView? = null
    private var drawToastTvSubtitle: TextView? = null
    /**
     * The Handler is bound to the looper of the thread that creates the fragment. It is used only
     * for the delayed auto-close.
     */
    private val uiHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog_NoTitle_NoDim)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // If the inflater is null, no view is returned and every child reference stays null.
        return initView(inflater?.inflate(R.layout.package_lucky_draw_toast_layout, container, false))
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            window?.apply {
                attributes?.apply {
                    gravity = Gravity.CENTER
                    // The window is a fixed 120dp square regardless of content.
                    width = ServiceLocator.getDevice2().dp2px(120f)
                    height = ServiceLocator.getDevice2().dp2px(120f)
                }
            }
        }
        dialog?.apply {
            // Taps outside do not close the dialog; this line leaves back-key handling unchanged.
            setCanceledOnTouchOutside(false)
        }
        // Runs after the window is sized, so the text and image land in the final layout.
        initData()
    }

    private fun initView(rootView: View?) : View? {
        this.rootView = rootView?.also {
            drawToastIvIcon = it.findViewById(R.id.draw_toast_iv_icon)
            drawToastTvTitle = it.findViewById(R.id.draw_toast_tv_title)
            drawToastTvSubtitle = it.findViewById(R.id.draw_toast_tv_subtitle)
        }
        return rootView
    }

    private fun initData() {
        // The model comes from LuckyDrawDialog. Without it there is nothing to show, so the dialog
        // closes and no timer is posted.
        if (model == null) {
            dismissAllowingStateLoss()
            return
        }

        model?.let {
            drawToastTvTitle?.text = it.ticketNo
            drawToastTvSubtitle?.text = it.cardTitle
            ImageLoaderFacade.getInstance().loadImage(drawToastIvIcon, it.ticketTagImg)

        }

        // The dismiss allows state loss, so it does not throw if the host has already saved its
        // state when the timer fires.
        uiHandler.postDelayed(Runnable {
            dismissAllowingStateLoss()
        }, TOAST_DURATION)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending auto-close so it cannot run on a destroyed fragment.
        uiHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Time in milliseconds before the toast closes itself.
         */
        const val TOAST_DURATION = 2000L
    }

}
