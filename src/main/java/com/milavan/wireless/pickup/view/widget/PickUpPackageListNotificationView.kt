/*
 * Shows a notice card in the pickup list, with a bold title and a single content line that scrolls
 * as a marquee. initViews inflates the layout and caches its children, so it must run before
 * bindData. bindData then fills both texts with fixed strings and ignores the cell info it
 * receives.
 */
package com.milavan.wireless.pickup.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.milavan.wireless.R
import com.milavan.wireless.data.dynamic.DynamicCellInfo
import com.milavan.wireless.data.dynamic.view.DynamicComponentView
import com.taobao.milavan.logistic.util.FontStyleEnum

class PickUpPackageListNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    DynamicComponentView(context, attrs, defStyleAttr) {
    private var mRootView: View? = null
    private var notifyLayout: LinearLayout? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var bottomLayout: View? = null

    override fun initViews() {
        // Passing true attaches the inflated layout to this view, so the returned view is this
        // component itself.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.pick_up_list_notification_view, this, true)
        notifyLayout = mRootView?.findViewById(R.id.pick_up_list_notify_view_ll)
        tvTitle = mRootView?.findViewById(R.id.pick_up_list_notify_view_tv_title)
        tvContent = mRootView?.findViewById(R.id.pick_up_list_notify_view_tv_content)
        bottomLayout = mRootView?.findViewById(R.id.pick_up_list_notify_view_view_bottom)
        // The title is null if the layout lacks that id, so the font call may receive null.
        FontStyleEnum.SEMI_BOLD.setFontWeight(tvTitle)
    }

    override fun bindData(info: DynamicCellInfo?) {
        tvTitle?.text = "站点公告"
        // The same sentence is joined to itself to make a long string, which gives the marquee
        // something to scroll.
        tvContent?.text = "618期间包裹较多，营业时间延长至23:00，请及" + "618期间包裹较多，营业时间延长至23:00，请及"
        // A TextView marquee only runs while the view is selected, and a repeat limit of -1 keeps
        // it running forever.
        tvContent?.isSelected = true
        tvContent?.marqueeRepeatLimit = -1
    }
}
