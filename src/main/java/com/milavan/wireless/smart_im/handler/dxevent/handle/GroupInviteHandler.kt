/*
 * Handles a DinamicX invite action. It runs only when the hosting context is a FragmentActivity:
 * it logs an "invite_click" control click tagged with the group's cid, then opens the group
 * share-code dialog through FCShareHelper with the cid, title and avatar read from the event
 * params.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.support.v4.app.FragmentActivity
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.utils.FCShareHelper
import com.taobao.android.dinamicx.DXRuntimeContext
import unnamed.StatisticsTracker

object GroupInviteHandler : IActionHandler {
    const val KEY_GROUP_AVATAR = "GROUP_AVATAR"
    const val KEY_GROUP_TITLE = "GROUP_TITLE"

    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        // Any other context type turns the whole handler into a no-op, so neither the click is
        // tracked nor the dialog shown.
        if (runtimeContext.context is FragmentActivity) {
            StatisticsTracker.ctrlClick(
                "Page_Relation_Moments_Chat",
                "invite_click",
                hashMapOf("cid" to eventParams.params.getString("cid"))
            )
            // Only the avatar gets a non-null fallback; cid and title are passed on exactly as
            // getString returns them, null included.
            val groupAvatar = eventParams.params.getString(KEY_GROUP_AVATAR) ?: ""
            val ownerCid = eventParams.params.getString("cid")
            val groupTitle = eventParams.params.getString(KEY_GROUP_TITLE)
            FCShareHelper.showFCGroupShareCodeDialog(ownerCid, groupTitle, groupAvatar)
        }
    }
}
