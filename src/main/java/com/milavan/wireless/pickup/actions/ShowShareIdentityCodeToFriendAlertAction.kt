/*
 * Shows an identity-code share dialog through the invite manager, set to the IDENTITY_CODE
 * channel. Without a context, it only shows a toast, and only in debug mode. In both cases it
 * stores an empty success result under the action id and returns false.
 */
package com.milavan.wireless.pickup.actions

import android.app.Activity
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.component.ComponentResult
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager
import com.milavan.wireless.replacetake.campus.InviteBindChannel
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.ToastUtil

class ShowShareIdentityCodeToFriendAlertAction : IAction {
    override fun onActionCall(action: ComponentAction): Boolean {
        if (action.context != null) {
            // 区分新方案和旧方案
            val useNewShareDialog =
                action.getParamItem<Boolean?>("useNewShareDialog")
            val inviteBindDialogManager: CampusReplaceTakeDialogManager =
                CampusReplaceTakeDialogManager.getInstance().withInviteChannel(InviteBindChannel.IDENTITY_CODE)
            // A false or missing flag falls back to the identity-code dialog.
            if (useNewShareDialog == true) {
                // The context is cast to Activity, so it must be an activity; any other context
                // type throws ClassCastException.
                inviteBindDialogManager.showRecommendDialog(action.context as Activity?)
            } else {
                inviteBindDialogManager.showIdentifyCodeDialog(action.context as Activity?)
            }
        } else {
            if (AppUtils.isDebugMode) {
                ToastUtil.show(
                    MilavanApplication.getInstance(),
                    "GetTakeCodeImageUrlAction getParamItem is null or Context is null"
                )
            }
        }
        // This success result is stored even when no dialog was shown.
        val componentResult: ComponentResult =
            ComponentResult.Companion.successWithNoKey("".toString())
        ComponentAction.Companion.setActionResult(action.actionId, componentResult)
        return false
    }

    override fun getActionName(): String {
        return "showShareIdentityCodeToFriendAlert"
    }
}
