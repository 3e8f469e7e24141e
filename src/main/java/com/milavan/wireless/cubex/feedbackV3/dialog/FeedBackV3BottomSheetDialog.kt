/*
 * Shows feedback content in a bottom sheet whose inner LinearLayout callers fill through
 * getContainer. show skips a FragmentManager whose state is already saved. Once shown, the show
 * listener expands the sheet and notifies the FeedbackDialogListener. Every dismissal runs
 * closeFeedBack, which closes the scene in FeedBackHelperV3 and reports a close action unless the
 * first child's data marks it as a result sheet. setSceneId should be called before dismissal, or
 * the empty default id is passed on.
 */
package com.milavan.wireless.cubex.feedbackV3.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.taobao.android.dinamicx.DXRootView
import unnamed.FeedBackHelperV3

class FeedBackV3BottomSheetDialog : BottomSheetDialogFragment() {

    /** 监听器，用于监听dialog的弹出事件*/
    private var listener: FeedbackDialogListener? = null
    private var mClose: FrameLayout? = null
    private var mContainer: LinearLayout? = null
    private var mFragmentManager: FragmentManager? = null
    /**
     * 当前page的sceneId
     */
    private var mSceneId: String = ""

    /**
     * Set true on each show and cleared in onDismiss for result sheets; closeFeedBack only reports
     * a close action while it is true.
     */
    private var mCloseWithReport = true

    /**
     * 获取FragmentManager
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFragmentManager = activity?.supportFragmentManager
    }

    /**
     * 初始化View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.feed_back_bottom_sheet, container, false)
        mClose = view.findViewById<View>(R.id.feedback_bottom_sheet_v3_close) as FrameLayout
        mContainer = view.findViewById<View>(R.id.feedback_bottom_sheet_v3_container) as LinearLayout
        mClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Goes through the same onDismiss path as any other dismissal, so closing and
                // reporting happen here too.
                dismissAllowingStateLoss()
            }

        })
        return view
    }

    /**
     *  view创建事件
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //onCreateDialog后dialog开始show，同时将dialog的show状态对外回调

        //弹出回调
        dialog?.setOnShowListener(object: DialogInterface.OnShowListener{
            override fun onShow(di: DialogInterface) {
                setPeekHeight()
                listener?.onDialogShow(this@FeedBackV3BottomSheetDialog)
            }
        })
    }

    /**
     * 设置scene唯一标识
     */
    fun setSceneId(id: String) {
        mSceneId = id
    }

    /**
     * sheetDialog中根布局
     */
    fun getContainer() = mContainer

    /**
     * 开始显示
     */
    fun show(fm: FragmentManager) {
        mCloseWithReport = true
        // Showing after state is saved would commit a fragment transaction that throws, so the
        // call is dropped silently and no show callback follows.
        if(fm.isStateSaved) return
        show(fm, TAG)
    }

    /**
     * 关闭弹层，method是外部调用，此方法中会调用onDismissListener
     */
    fun dismissFeedBack() {
        dismissAllowingStateLoss()
    }

    private fun closeFeedBack() {
        FeedBackHelperV3.closeFeedBack(mSceneId)
        if (mCloseWithReport) {
            FeedBackHelperV3.report(this.mSceneId, FeedBackHelperV3.closeAction)
        }
    }

    /**
     * 关闭时处理上报
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        // Must run before closeFeedBack, which reads the flag to decide whether to report.
        if (isCloseResult()) mCloseWithReport = false
        closeFeedBack()

    }

    /**
     * 设置高度
     */
    private fun setPeekHeight() {
        try {
            // The support library's BottomSheetDialog hosts the content in this frame; it is made
            // transparent so the layout's own background shows.
            val bottomSheet = dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
            // from throws when the view is null or has no BottomSheetBehavior; the catch below
            // routes that to TryCatchExceptionHandler so the show callback does not crash.
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // With hiding off, a downward swipe cannot dismiss the sheet; only the close button or
            // dismissFeedBack can.
            behavior?.isHideable = false
            behavior?.skipCollapsed = false
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(t,
                "com/cainiao/wireless/cubex/feedbackV3/dialog/FeedBackV3BottomSheetDialog", "", "setPeekHeight", 0)
        }
    }

    /**
     * 设置监听
     *
     */
    fun setListener(listener: FeedbackDialogListener) {
        this.listener = listener
    }

    /**
     * 判断是否是最终的结果弹层
     *
     * true 做自动关闭处理，外部使用不需要对多次的onDismiss进行判断
     */
    fun isCloseResult(): Boolean {
        // Only the first child is checked; an empty container yields null and the method returns
        // false.
        val rootView = mContainer?.getChildAt(0)
        if (rootView is DXRootView) {
            val tempJson: JSONObject? = rootView.data
            val showType = tempJson?.getString(FeedBackHelperV3.showTypeKey)
            // For example, if the child's data has showTypeKey equal to resultFloatSceneId, this
            // returns true and the dismissal skips the close report.
            if (showType == FeedBackHelperV3.resultFloatSceneId) {
                return true
            }
        }
        return false
    }

    /**
     * 对外监听接口
     */
    interface FeedbackDialogListener {

        /** dialog show */
        fun onDialogShow(dialog: FeedBackV3BottomSheetDialog?)

    }

    companion object FeedBackV3DialogCompanion {
        const val TAG = "FeedBackV3BottomSheetDialog"
    }
}
