/*
 * Presents feedback content in a bottom sheet dialog fragment that callers fill through
 * getContainer and open through show(fm). When the dialog appears, the sheet is expanded and the
 * registered listener is told. On any dismissal, the scene is closed through FeedBackHelperV3. A
 * close action is also reported, unless the container's first child is a DXRootView whose data
 * marks it as the result scene. The report flag is set back to true on each show(fm) call.
 */
package com.milavan.wireless.cubex.feedbackV3.v4

import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.FixBottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.taobao.android.dinamicx.DXRootView

import unnamed.FeedBackHelperV3

class FeedBackV3BottomSheetDialogV4 : FixBottomSheetDialogFragment() {
    /**
     * Called from the dialog's show listener, after setPeekHeight has expanded the sheet.
     */
    interface FeedbackDialogListener {
        fun onDialogShow(dialog: FeedBackV3BottomSheetDialogV4?)
    }

    private var mFragmentManager: FragmentManager? = null
    private var mContainer: LinearLayout? = null
    private var mClose: FrameLayout? = null
    private var mSceneId = ""
    /**
     * onDismiss clears this for a result view, and only show(fm) sets it back to true, so it
     * decides whether closeFeedBack reports.
     */
    private var mCloseWithReport = true
    private var listener: FeedbackDialogListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFragmentManager = activity?.supportFragmentManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.feed_back_bottom_sheet, container, false)
        mClose = view.findViewById<View>(R.id.feedback_bottom_sheet_v3_close) as FrameLayout

        // Stays null until the view is created, so getContainer returns null before then.
        mContainer = view.findViewById<View>(R.id.feedback_bottom_sheet_v3_container) as LinearLayout
        mClose?.setOnClickListener {
            // Allows state loss so the close button still dismisses after the host's state is
            // saved; onDismiss then runs the close and report steps.
            dismissAllowingStateLoss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setPeekHeight looks up the sheet view inside the dialog's window, so it runs when the
        // dialog is shown rather than here.
        dialog?.setOnShowListener {
            setPeekHeight()
            listener?.onDialogShow(this)
        }
    }

    fun setSceneId(id: String) {
        mSceneId = id
    }

    fun getContainer(): LinearLayout? {
        return mContainer
    }

    fun show(fm: FragmentManager) {
        mCloseWithReport = true
        // Showing a fragment after the manager has saved its state throws, so the call quietly
        // does nothing in that case.
        if (fm.isStateSaved) {
            return
        }
        this.show(fm, TAG)
    }

    fun dismissFeedBack() {
        dismissAllowingStateLoss()
    }

    private fun closeFeedBack() {
        FeedBackHelperV3.closeFeedBack(mSceneId)
        if (mCloseWithReport) {
            FeedBackHelperV3.report(mSceneId, FeedBackHelperV3.closeAction)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // A result-scene view closes without a close report; the flag stays false until the next
        // show(fm).
        if (isCloseResult()) mCloseWithReport = false

        closeFeedBack()
    }

    // Expands the sheet fully over a transparent background
    private fun setPeekHeight() {
        try {
            val bottomSheet =
                dialog?.window?.findViewById<View>(R.id.design_bottom_sheet) as View?
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(
                bottomSheet
            )
            // Opens the sheet fully, and because it is not hideable it cannot be dragged away.
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior?.setHideable(false)
            behavior?.setSkipCollapsed(false)
        } catch (e: Throwable) {
            // Any failure during the lookup or setup is handed to the handler instead of escaping
            // the show listener.
            TryCatchExceptionHandler.process(e,
                "com/cainiao/wireless/cubex/feedbackV3/v4/FeedBackV3BottomSheetDialogV4", "", "setPeekHeight", 0)
        }
    }

    fun setListener(listener: FeedbackDialogListener) {
        this.listener = listener
    }

    companion object {
        const val TAG = "FeedBackV3BottomSheetDialog"
    }

    fun isCloseResult(): Boolean {
        // Only the first child is checked; a null or empty container makes this return false.
        val view = mContainer?.getChildAt(0)
        if (view is DXRootView) {
            val data = view.getData()
            val state = data?.getString(FeedBackHelperV3.showTypeKey)
            return state == FeedBackHelperV3.resultFloatSceneId
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
