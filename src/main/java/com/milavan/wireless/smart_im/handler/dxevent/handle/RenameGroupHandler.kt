/*
 * Validates the text typed into the "modify_name" edit widget of the current DinamicX tree and, if
 * it is acceptable, asks the AIM group service to update the group's default title. On success it
 * shows a toast and finishes the Activity. On failure it chooses the message according to the
 * error code.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import com.alibaba.dingpaas.aim.AIMGroupUpdateListener
import com.alibaba.dingpaas.aim.AIMGroupUpdateTitle
import com.alibaba.dingpaas.base.DPSError
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.ToastHelper
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.widget.dx.DXEditTextWidgetNode
import com.taobao.android.dinamicx.DXRuntimeContext
import android.app.Activity

object RenameGroupHandler : IActionHandler {
    /**
     * Upper limit on the name's length: a 19-character name is rejected with a toast, while an
     * 18-character name passes.
     */
    private var maxLength = 18

    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        val groupNameWidget = runtimeContext.aMR().LK("modify_name")
        // If the looked-up node is not a DXEditTextWidgetNode, the handler does nothing.
        if (groupNameWidget is DXEditTextWidgetNode) {
            val modifyName = groupNameWidget.inputText

            when {
                // The length check runs before the emptiness check. Either failure returns before
                // the cid is read or any group request is sent.
                modifyName.length > maxLength -> {
                    ToastUtil.show(runtimeContext.context, "请输入小于${maxLength}的字")
                    return
                }

                StringUtil.isEmpty(modifyName) -> {
                    ToastUtil.show(runtimeContext.context, "群名不能为空")
                    return
                }
            }

            val cid = eventParams.params.getString("cid")
            updateGroupTitle(runtimeContext.context, cid, modifyName)
        }
    }

    private fun updateGroupTitle(context: Context, cid: String, groupName: String) {
        val aimGroupUpdateTitle = AIMGroupUpdateTitle()
        aimGroupUpdateTitle.cid = cid
        aimGroupUpdateTitle.title = groupName
        SmartImOperateHelper.getAimManager().groupService.updateDefaultTitle(
            aimGroupUpdateTitle,
            RenameGroupCallback(context)
        )
    }


    /**
     * The Context must be an Activity, because onSuccess casts it in order to close the rename
     * screen.
     */
    private class RenameGroupCallback(private val context: Context) :
        AIMGroupUpdateListener {
        override fun onSuccess() {
            ToastUtil.show(context, "修改成功")
            (context as Activity).finish()
        }

        override fun onFailure(p0: DPSError) {
            // Error code 500000 gets its own message through ToastHelper; every other code falls
            // back to the generic retry toast through ToastUtil.
            if (p0.code == 500000) {
                ToastHelper.showMessage("携带敏感词，请修改后重试")
            } else {
                ToastUtil.show(context, "修改失败，请稍后再试")
            }
        }
    }
}
