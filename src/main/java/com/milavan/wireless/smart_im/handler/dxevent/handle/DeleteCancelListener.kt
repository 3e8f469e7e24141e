/*
 * Records a cancel action in statistics when the user dismisses the delete-confirmation dialog;
 * nothing is deleted and the menu stays open.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import unnamed.StatisticsTracker

object DeleteCancelListener:DialogButtonClickListener{
    override fun click() {
        StatisticsTracker.ctrlClick( "Page_Relation_Moments_Chat","message_del_alert ", hashMapOf("action" to "cancel"))

    }
}
