/*
 * Confirm button of the delete dialog: logs the confirmation, then asks MessageLongClickHandler to
 * delete message mid in conversation cid, passing a DeleteConfirmAction that closes the menu
 * afterwards.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import unnamed.StatisticsTracker

class DeleteConfirmListener(val owner:DeleteClickListener):DialogButtonClickListener{
    override fun click() {
        StatisticsTracker.ctrlClick( "Page_Relation_Moments_Chat","message_del_alert ", hashMapOf("action" to "sure") )
        MessageLongClickHandler.delete(owner.cid,owner.mid,
                DeleteConfirmAction(this)
        )
    }
}
