/*
 * A base bottom-sheet dialog fragment that inflates a shell layout with a close icon and a content
 * frame, and lets subclasses supply the content through onSetContentView and react to closing
 * through onClose. In onStart it reaches the support library's sheet container in the dialog
 * window, makes its background translucent and fixes its height and peek height to 490dp. With
 * skipCollapsed set, the sheet has no collapsed stop. A drag callback then decides, when the sheet
 * is released, whether to snap back to expanded or hide and dismiss. The call order is
 * onCreateView, then onStart, which runs setPeekHeight.
 */
package com.milavan.wireless.logisticsdetail.components

import android.app.Activity
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator

/**
 *
 *@description 物流详情页底部弹窗
 */

open class LogisticDetailBottomSheetDialog : BottomSheetDialogFragment(), View.OnClickListener {
    private var mIvCloseIcon: ImageView? = null
    private var mContentLayout: FrameLayout? = null
    private var rootView: View? = null

    companion object {
        const val TAG = "LogisticDetailDialog"
    }

    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = LayoutInflater.from(
                context
        ).inflate(R.layout.logistic_dialog_assistant_layout, container, false)
        mIvCloseIcon = rootView?.findViewById(R.id.logistic_dialog_iv_close)
        mContentLayout = rootView?.findViewById(R.id.logistic_dialog_content)
        mIvCloseIcon?.setOnClickListener(this)
        // The subclass view fills the frame; a null return leaves the frame empty.
        mContentLayout?.let {
            val view = onSetContentView(it)
            if (view != null) {
                mContentLayout?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        setPeekHeight()
    }

    private fun setPeekHeight() {
        try {
            val dialog = dialog
            // Returns early if onStart runs before the dialog or its window exists.
            if (dialog == null || dialog.window == null) {
                return
            }
            val window = dialog.window ?: return
            // If the window has no view with this id, the cast throws, and the catch below logs
            // the error.
            val scrollView: View =
                    window.findViewById(R.id.design_bottom_sheet) as View
            scrollView.setBackgroundResource(R.color.full_translucent)

            // 自定义弹窗高度
            val params = scrollView.layoutParams
            val dialogHeight =
                    ServiceLocator.instance.getDevice().dp2px(490f)

            //显示弹窗，设置高度
            val sheetBehavior = BottomSheetBehavior.from(scrollView)
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            params.height = dialogHeight
            sheetBehavior.peekHeight = dialogHeight
            // 跳过折叠态，直接隐藏
            sheetBehavior.skipCollapsed = true
            sheetBehavior.isHideable = true
            sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // Holds the negated slideOffset; below the peek position slideOffset runs from 0
                // to -1 (hidden), so -0.4 is stored as 0.4, the share dragged toward hidden.
                private var lastSlideOffset = 0f
                private val customThreshold = 0.3f
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_SETTLING) {
                        // On release, less than 30% dragged snaps back to expanded (e.g. 0.2); 0.3
                        // or more hides the sheet and dismisses the fragment.
                        if (lastSlideOffset < customThreshold) {
                            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED;
                        } else {
                            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN;
                            dismissAllowingStateLoss();
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    var offset = slideOffset
                    lastSlideOffset = offset * -1
                }
            })
        } catch (e: Throwable) {
            // Any failure is only logged, so the settings applied before it stay in effect.
            Log.e(TAG, "setPeekHeight error", e)
        }
    }


    private fun isDismissed(): Boolean {
        // True when there is no context, the fragment is detached, or the host Activity is
        // destroyed or finishing.
        return context == null || isDetached || context is Activity && (context as Activity).isDestroyed || context is Activity && (context as Activity).isFinishing
    }

    override fun onClick(v: View?) {
        // Only the close icon is handled; onClose runs while the dialog is still showing, before
        // it is dismissed.
        if (v == mIvCloseIcon) {
            onClose(v)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Subclass hook: return the content view without adding it to parent, because the caller adds
     * it and a view that already has a parent cannot be added again.
     */
    open fun onSetContentView(parent: ViewGroup): View? {
        return null
    }

    /**
     * Receives the close icon just before dismissal; does nothing by default.
     */
    open fun onClose(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
