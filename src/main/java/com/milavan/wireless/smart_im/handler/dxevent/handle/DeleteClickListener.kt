/*
 * Handles the Delete item of the long-press menu. It logs the tap and shows a confirmation dialog
 * whose confirm button gets this listener, from which DeleteConfirmListener later reads cid, mid
 * and context.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import android.view.View
import unnamed.StatisticsTracker
import unnamed.TextDialogBuilder

class DeleteClickListener(val context: Context,val cid:String,val mid:String):View.OnClickListener{
    override fun onClick(v: View?) {
        StatisticsTracker.ctrlClick( "Page_Relation_Moments_Chat","message_operate_anchor ",hashMapOf("type" to "del"))

        TextDialogBuilder(context).withTitle("确定删除该条消息").setMainButton("确定", DeleteConfirmListener(this)).setMinorButton("取消",
                DeleteCancelListener).buildDialog().show()
        // Only the dialog's appearance is logged here; the delete itself runs only if the confirm
        // button is pressed.
        StatisticsTracker.ctrlClickOn( "Page_Relation_Moments_Chat", "message_del_alert ")
    }
}
