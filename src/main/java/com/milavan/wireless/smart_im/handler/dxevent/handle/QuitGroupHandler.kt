/*
 * Confirms and carries out leaving a group. handle shows a two-button dialog. Confirming either
 * leaves at once or, when the params mark the user as owner, first makes a robot user the owner
 * and leaves only after that succeeds. A successful leave finishes the Activity with
 * RESULT_CODE_QUIT and notifies GroupQuitHelper. A failure at either step shows a retry toast and
 * logs the DPSError.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import com.alibaba.dingpaas.aim.AIMGroupLeave
import com.alibaba.dingpaas.aim.AIMGroupSetOwner
import com.alibaba.dingpaas.aim.AIMGroupUpdateListener
import com.alibaba.dingpaas.aim.AIMGroupUserInfo
import com.alibaba.dingpaas.base.DPSError
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.wireless.Env
import com.milavan.wireless.smart_im.biz.dto.setting.GroupSettingInfo
import com.milavan.wireless.smart_im.core.GroupQuitHelper
import com.milavan.wireless.smart_im.core.ImUserIdHelper
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.utils.ToastUtil
import com.taobao.android.dinamicx.DXRuntimeContext
import unnamed.TextDialogBuilder
import android.app.Activity

object QuitGroupHandler: IActionHandler {
    const val RESULT_CODE_QUIT = 68
    /**
     * Kept on the singleton so the button listeners can drop it; each handle call replaces
     * whatever dialog is stored here.
     */
    private var dialog: IGuoguoDialog? = null

    override fun handle(eventParams: EventParams, args: Array<out Any?>, runtimeContext: DXRuntimeContext) {
        val cid = eventParams.params.getString("cid")
        val isOwner = eventParams.params.getBooleanValue("isOwner")
        val dialogBuilder = TextDialogBuilder(runtimeContext.context)
        dialogBuilder
            .withTitle("确定退出群组吗？")
            .withContent("退出后将无法再接收到此群组的消息")
            .setMainButton("退出", QuitConfirmClickListener(isOwner, runtimeContext, cid))
            .setMinorButton("我再想想", CancelClickListener)
        dialog = dialogBuilder.buildDialog()
        dialog!!.show()
    }

    /**
     * Ownership goes to the robot user first. The leave request is started only from
     * TransferOwnerCallback.onSuccess, so if the transfer fails the owner stays in the group.
     */
    private fun transferOwnerAndLeave(context: Context, cid: String) {
        val aimGroupSetOwner = AIMGroupSetOwner()
        aimGroupSetOwner.cid = cid
        aimGroupSetOwner.owner = AIMGroupUserInfo()
        aimGroupSetOwner.owner.uid = ImUserIdHelper.createUserId(GroupSettingInfo.ROBOT_USER_ID)
        SmartImOperateHelper.getAimManager().groupService.setOwner(aimGroupSetOwner, TransferOwnerCallback(context, cid))
    }

    private fun leaveGroup(context: Context, cid: String) {
        val aimGroupLeave = AIMGroupLeave()
        aimGroupLeave.cid = cid
        SmartImOperateHelper.getAimManager().groupService.leave(aimGroupLeave, LeaveGroupCallback(context))
    }

    private object CancelClickListener : DialogButtonClickListener {
        override fun click() {
            dialog = null
        }
    }

    private class QuitConfirmClickListener(
        private val isOwner: Boolean,
        private val context: DXRuntimeContext,
        private val cid: String?
    ) : DialogButtonClickListener {
        /**
         * Precondition: the event params must carry a "cid", because the non-null assertion is
         * checked only at this point, when the user confirms.
         */
        override fun click() {
            if (isOwner) {
                transferOwnerAndLeave(context.context, cid!!)
            } else {
                leaveGroup(context.context, cid!!)
            }
            // Clearing the shared field on both buttons means the singleton stops referencing a
            // dialog once the user has chosen.
            dialog = null
        }
    }

    private class TransferOwnerCallback(
        private val context: Context,
        private val cid: String
    ) :
        AIMGroupUpdateListener {
        override fun onSuccess() {
            // 转让成功后，退群
            leaveGroup(context, cid)
        }

        override fun onFailure(p0: DPSError) {
            ToastUtil.show(context, "退群失败，请稍后再试")
            Env.getLog2().i("smart_im", "退群失败，$p0")
        }
    }

    /**
     * The Context must really be an Activity, since onSuccess casts it to set the result and to
     * finish.
     */
    private class LeaveGroupCallback(val context: Context) : AIMGroupUpdateListener {
        override fun onSuccess() {
            ToastUtil.show(context, "退群成功")
            (context as Activity).setResult(RESULT_CODE_QUIT)
            (context as Activity).finish()
            GroupQuitHelper.onGroupQuit(context)
        }

        override fun onFailure(p0: DPSError) {
            ToastUtil.show(context, "退群失败，请稍后再试")
            Env.getLog2().i("smart_im", "退群失败2，$p0")
        }
    }
}
