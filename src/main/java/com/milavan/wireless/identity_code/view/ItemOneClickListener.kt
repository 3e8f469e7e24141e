/*
 * Runs the first feedback item's action on click, so the list must hold at least one item.
 */
package com.milavan.wireless.identity_code.view

import android.view.View

class ItemOneClickListener(val itemList: List<IdentityCodeFeedbackView.FeedbackItem>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        itemList[0].getOnClickAction().invoke()
    }
}
