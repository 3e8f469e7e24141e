/*
 * Shows a small centered dialog with an icon and highlighted text taken from the inherited model,
 * then closes itself after two seconds. onViewCreated sizes the window and either fills the
 * content through initData or dismisses at once when there is no model. initData schedules the
 * auto-dismiss on uiHandler, and onDestroy clears that handler.
 */
package com.taobao.cainiao.service.impl.business.biz.view

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.taobao.milavan.logistic.util.FontStyleEnum
import com.taobao.cainiao.service.impl.business.biz.model.GrowthValueDialogOperationModel

class GetGrowthValueToast : BaseGrowthValueDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog_NoTitle_NoDim)
    }

    private var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot false and kept in rootView so the lazy child
        // lookups below can search it.
        this.rootView = inflater?.inflate(R.layout.logistic_dialog_get_growth_value_toast_layout, container, false)
        return this.rootView
    }

    /**
     * The lookup runs on first read and its result is cached, so the first read must come after
     * onCreateView has set rootView, or null is stored for good.
     */
    private val tvContent: TextView? by lazy {
        rootView?.findViewById<TextView>(R.id.toast_tv_content)
    }

    private val ivIcon: ImageView? by lazy {
        rootView?.findViewById<ImageView>(R.id.toast_iv_icon)
    }

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs
     * this fragment.
     */
    private val uiHandler = Handler()

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The attributes object is edited in place to a centered 150dp by 150dp square.
        dialog?.window?.attributes?.let {
            it.gravity = Gravity.CENTER
            it.width = ServiceLocator.device.dp2px(150f)
            it.height = ServiceLocator.device.dp2px(150f)
        }
        dialog?.setCanceledOnTouchOutside(false)
        // Without a model there is nothing to show, so the dialog closes right away instead of
        // appearing empty.
        model?.let {
            initData(it)
        }?: run {
            dismissAllowingStateLoss()
        }
    }

    private fun initData(data: GrowthValueDialogOperationModel) {
        loadImageUrl(ivIcon, data.image)
        FontStyleEnum.MEDIUM.setFontWeight(tvContent)
        setHighlightText(
            tvContent,
            HighlightTextModel().apply {
                // The raw string is a backslash followed by n, so escaped sequences in the content
                // become real line breaks.
                content = data.content?.replace("""\n""", "\n")
                highlight = data.contentHighlight
            }
        )

        // The toast closes itself TOAST_DURATION milliseconds (2000) after its content is bound.
        uiHandler.postDelayed({
            dismissAllowingStateLoss()
        }, TOAST_DURATION)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every pending callback stops the delayed dismiss from running after the
        // fragment is destroyed.
        uiHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        const val TOAST_DURATION = 2000L
    }
}
