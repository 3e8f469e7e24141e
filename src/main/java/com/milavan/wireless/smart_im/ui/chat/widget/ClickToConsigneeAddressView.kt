/*
 * Shows a banner inflated from view_consignee_address_move that carries a bizType string. A config
 * flag decides whether a close icon is shown; tapping it detaches the banner from its parent. Each
 * attach to a window logs an anchor event tagged with bizType, and setBizText fills the content
 * text.
 */
package com.milavan.wireless.smart_im.ui.chat.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import unnamed.StatisticsTracker

class ClickToConsigneeAddressView : LinearLayout {

    val bizType: String
    constructor(context: Context,bizType: String) : super(context) {
        this.bizType = bizType;
        LayoutInflater.from(context).inflate(R.layout.view_consignee_address_move,this)
        // The close icon is only made visible and clickable when the im_business/canClose flag is
        // true; the flag defaults to false.
        if (ServiceLocator.instance.getConfigProvider().isTrue("im_business", "canClose", false)) {
            val view = findViewById<ImageView>(R.id.iv_close)
            view.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    removeFromParent()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so re-adding the banner logs the event again.
        StatisticsTracker.ctrlClickEventWithMap("Page_Relation_Moments_Chat","anchor", hashMapOf("bizType" to bizType))
    }

    /**
     * Does nothing when the view has no parent or its parent is not a ViewGroup.
     */
    fun removeFromParent() {
        parent?.let {
            if (it is ViewGroup) {
                it.removeView(this)
            }
        }
    }

    fun setBizText(content: String) {
        val tv_content = findViewById<TextView>(R.id.tv_content)
        tv_content.text = content
    }

}
