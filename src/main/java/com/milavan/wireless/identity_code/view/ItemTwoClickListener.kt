/*
 * Runs the second feedback item's action on click, so the list must hold at least two items.
 */
package com.milavan.wireless.identity_code.view

import android.view.View

class ItemTwoClickListener(val itemList: List<IdentityCodeFeedbackView.FeedbackItem>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        itemList[1].getOnClickAction().invoke()
    }
}
