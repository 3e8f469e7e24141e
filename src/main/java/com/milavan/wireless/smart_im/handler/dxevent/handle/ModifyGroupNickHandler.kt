/*
 * Saves the current user's new group nickname, typed into a DinamicX edit-text node. handle
 * validates the input, showing a toast on rejection, and passes cid and mid from the event params
 * to updateGroupNick. updateGroupNick sends the change through the group service for the current
 * user id. On success it invalidates the nickname card message when mid is given, updates the
 * cached member nick, shows a toast, optionally finishes the page, and reports a fatigue event for
 * the group. On failure it chooses a toast by error code. Both network requests register listeners
 * that ignore every outcome.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.app.Activity
import android.content.Context
import com.alibaba.dingpaas.aim.AIMGroupMember
import com.alibaba.dingpaas.aim.AIMGroupMemberNickUpdateListener
import com.alibaba.dingpaas.aim.AIMGroupMemberUpdateNick
import com.alibaba.dingpaas.base.DPSError
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.smart_im.biz.fetch.nick_card_invalid.MtopMilavanFriendGuideNickModifyMsgInvalidCnRequest
import com.milavan.wireless.smart_im.biz.fetch.nick_card_invalid.MtopMilavanFriendGuideNickModifyMsgInvalidCnResponse
import com.milavan.wireless.smart_im.biz.fetch.nick_modify_show.MtopMilavanFriendFatigueReportCnRequest
import com.milavan.wireless.smart_im.biz.fetch.nick_modify_show.MtopMilavanFriendFatigueReportCnResponse
import com.milavan.wireless.smart_im.core.ImUserIdHelper
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.core.info.UserInfoManager
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.ToastHelper
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.widget.dx.DXEditTextWidgetNode
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

object ModifyGroupNickHandler: IActionHandler {

    /**
     * Upper limit on the nickname's String.length, which also appears in the too-long toast.
     */
    private var maxLength = 10

    override fun handle(eventParams: EventParams, args: Array<out Any?>, runtimeContext: DXRuntimeContext) {
        // The input is looked up by the node name "modify_name". If that node is missing or is not
        // an edit-text widget, the event does nothing and shows no toast.
        val node = runtimeContext.aMR().LK("modify_name")
        if (node is DXEditTextWidgetNode) {
            val modifyName = node.inputText
            // Length is checked before emptiness. With a limit of 10, a 10-character name passes
            // and an 11-character name is rejected.
            if (modifyName.length > maxLength) {
                ToastUtil.show(runtimeContext.context, "请输入小于${maxLength}的字")
                return
            }
            if (StringUtil.isEmpty(modifyName)) {
                ToastUtil.show(runtimeContext.context, "群昵称不能为空")
                return
            }
            val cid = eventParams.params.getString("cid")
            val mid = eventParams.params.getString("mid")
            updateGroupNick(runtimeContext.context, cid, modifyName, mid)
        }
    }

    /**
     * With isFinishPage left at true, success casts context to Activity and finishes it, so
     * callers holding a non-Activity context must pass false.
     */
    fun updateGroupNick(context: Context, cid: String, modifyName: String, mid: String? = null, isFinishPage: Boolean = true) {
        val updateNick = AIMGroupMemberUpdateNick()
        updateNick.cid = cid
        // The uid is always the signed-in user, so only the caller's own nick in group cid
        // changes.
        updateNick.uid = ImUserIdHelper.getCurrentUserId()
        updateNick.nick = modifyName
        SmartImOperateHelper.getAimManager().groupService.updateGroupMemberNick(updateNick, object : AIMGroupMemberNickUpdateListener {
            override fun onSuccess(p0: AIMGroupMember?) {
                // The card invalidation starts first and the fatigue report starts after the page
                // is finished. Neither request's result affects the toast or the page.
                requestInvalidateNickCard(mid)
                // The cache changes only after the server confirms, so a failed update leaves the
                // cached nick as it was.
                UserInfoManager.GroupInfoCache.updateMemberNick(cid, modifyName)
                ToastHelper.show("修改成功")
                if (isFinishPage) (context as Activity).finish()

                requestNickFatigueReport(cid)
            }

            // Failure does not finish the page, so the entered name stays editable for a retry.
            override fun onFailure(p0: DPSError) {
                // 500000: the nick contains sensitive words
                if (p0.code == 500000) {
                    ToastHelper.show("携带敏感词，请修改后重试")
                } else {
                    ToastHelper.show("修改失败，请稍后再试")
                }
            }

        })
    }

    private fun requestInvalidateNickCard(mid: String?) {
        // A null mid skips invalidation. This happens when the event has no "mid" param or the
        // caller uses the default.
        if (mid != null) {
            val request = MtopMilavanFriendGuideNickModifyMsgInvalidCnRequest()
            request.setMessageId(mid)
            val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
            business.registerListener(object : IRemoteBaseListener {
                override fun onSuccess(p0: Int, p1: MtopResponse, p2: BaseOutDo, p3: Any?) {
                }

                override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {

                }

                override fun onSystemError(p0: Int, p1: MtopResponse?, p2: Any?) {

                }
            })
            business.startRequest(MtopMilavanFriendGuideNickModifyMsgInvalidCnResponse::class.java)
        }
    }

    private fun requestNickFatigueReport(cid: String) {
        val request = MtopMilavanFriendFatigueReportCnRequest()
        // The fatigue entry is keyed by source "guideNick" and the group id, with type value "3".
        request.setFatigueObjectSource("guideNick")
        request.setFatigueObjectId(cid)
        request.setFatigueTypeVal("3")
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        business.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(p0: Int, p1: MtopResponse, p2: BaseOutDo, p3: Any?) {
            }

            override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {

            }

            override fun onSystemError(p0: Int, p1: MtopResponse?, p2: Any?) {

            }
        })
        business.startRequest(MtopMilavanFriendFatigueReportCnResponse::class.java)
    }
}
