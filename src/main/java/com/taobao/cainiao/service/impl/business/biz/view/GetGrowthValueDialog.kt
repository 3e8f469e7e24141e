/*
 * Shows a centred, full-screen dialog built from the model held by the base class, filling its
 * title, content, icon and button from that model. The layout is inflated in onCreateView, and the
 * lazy view lookups read it in initData. Without a model, the dialog dismisses itself. Taps are
 * reported through two optional callbacks that callers assign.
 */
package com.taobao.cainiao.service.impl.business.biz.view

import android.widget.ImageView
import android.widget.TextView
import com.milavan.wireless.R
import com.taobao.milavan.logistic.util.FontStyleEnum
import com.taobao.cainiao.service.impl.business.biz.model.GrowthValueDialogOperationModel

class GetGrowthValueDialog : com.taobao.cainiao.service.impl.business.biz.view.BaseGrowthValueDialog() {

    private var rootView: android.view.View? = null

    override fun onCreateView(inflater: android.view.LayoutInflater?, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        // With a null inflater, rootView stays null, and every later view lookup and text
        // assignment does nothing.
        rootView = inflater?.inflate(R.layout.logistic_dialog_get_growth_value_layout, container, false)
        return rootView
    }

    override fun onViewCreated(view: android.view.View?, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The attributes are changed in place after super.onViewCreated, so the dialog window
        // fills the screen.
        dialog?.window?.attributes?.gravity = android.view.Gravity.CENTER
        dialog?.window?.attributes?.width = android.view.WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = android.view.WindowManager.LayoutParams.MATCH_PARENT

        // Without a model there is nothing to show
        if(this.model!= null){
            initData(this.model!!)
        }else{
            dismissAllowingStateLoss()
        }
    }

    private fun initData(config: GrowthValueDialogOperationModel){

        tvTitle?.text = config.title

        FontStyleEnum.MEDIUM.setFontWeight(tvContent)
        // The content arrives with escaped line breaks
        tvContent?.text = config.content?.replace("\\n","\n")

        loadImageUrl(ivIcon, config.image)

        tvButton?.text = config.buttonText
        // The button does not dismiss the dialog; it only calls the callback, and only if one is
        // set.
        tvButton?.setOnClickListener {
            onButtonClickListener?.invoke()
        }

        ivClose?.setOnClickListener {
            // Close dismisses first and then notifies, so the callback runs while the dismissal is
            // already under way.
            dismissAllowingStateLoss()
            onCloseClickListener?.invoke()
        }
    }

    /**
     * Each lookup runs once, on first use, and its result, even null, is kept for the life of this
     * dialog object.
     */
    private val tvTitle by lazy {
        rootView?.findViewById<TextView>(R.id.dialog_tv_title)
    }

    private val tvContent by lazy {
        rootView?.findViewById<TextView>(R.id.dialog_tv_content)
    }

    private val ivIcon by lazy {
        rootView?.findViewById<ImageView>(R.id.dialog_iv_icon)
    }

    private val tvButton by lazy {
        rootView?.findViewById<TextView>(R.id.dialog_tv_activity_button)
    }

    private val ivClose by lazy {
        rootView?.findViewById<ImageView>(R.id.draw_dialog_iv_close)
    }

    /**
     * The callbacks are read when a tap happens, so they only need to be assigned before the user
     * taps.
     */
    var onButtonClickListener: (() -> Unit)? = null
    var onCloseClickListener: (() -> Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
