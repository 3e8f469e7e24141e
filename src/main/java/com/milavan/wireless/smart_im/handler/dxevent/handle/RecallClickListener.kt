/*
 * Recall item of the long-press menu: logs the tap and asks the handler to recall message mid in
 * conversation cid. When the recall finishes, on success or failure, removing the menu is posted
 * to the UI thread using the held Activity.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.app.Activity
import android.content.Context
import android.view.View
import com.milavan.wireless.ServiceLocator
import unnamed.StatisticsTracker

class RecallClickListener(val showBoth:Boolean,val cid:String,val mid:String,val context: Context):View.OnClickListener{
    override fun onClick(v: View?) {
        StatisticsTracker.ctrlClick( "Page_Relation_Moments_Chat","message_operate_anchor ",hashMapOf("type" to "recall"))
        MessageLongClickHandler.recall(cid,mid) {
            ServiceLocator.instance.getUiHandle2().postTaskToUIThread(
                    Runnable {
                        MessageLongClickHandler.removeMenuView(context as Activity)
                    }
            )
        }
    }
}
