/*
 * Handles a pickup-help tap on a group message. It sends a help-status update for the message id,
 * then logs a click. The click is logged as cancel_pickup_help when the current uid appears in
 * helperList, and as pickup_help otherwise. The update request carries only the message id, so the
 * same request is sent for both tracked actions.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.smart_im.biz.fetch.pkg_help_pick.MtopMilavanFriendGroupUpdateHelpStatusRequest
import com.milavan.wireless.smart_im.biz.fetch.pkg_help_pick.MtopMilavanFriendGroupUpdateHelpStatusResponse
import com.milavan.wireless.smart_im.core.ImUserIdHelper
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.StatisticsTracker

object PickupHelpHandler : IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext,
    ) {
        val messageId = eventParams.params.getString("messageId")

        // The request is sent before tracking, and the helper list is not consulted for it.
        requestUpdateHelpStatus(messageId)
        val helperListStr = eventParams.params.getString("helperList")
        // Membership is a substring test on the raw helperList string. A missing list counts as
        // not yet helping.
        if (helperListStr != null && helperListStr.contains(ImUserIdHelper.getCurrentUid())) {
            StatisticsTracker.ctrlClickOn("Page_Relation_Moments_Chat","cancel_pickup_help")
        } else {
            StatisticsTracker.ctrlClickOn("Page_Relation_Moments_Chat","pickup_help")
        }

    }

    private fun requestUpdateHelpStatus(messageId: String) {
        val request = MtopMilavanFriendGroupUpdateHelpStatusRequest()
        request.setMessageId(messageId)
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        // All callbacks are empty, so neither success nor error changes anything on screen.
        business.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
            }

            override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {

            }

            override fun onSystemError(p0: Int, p1: MtopResponse?, p2: Any?) {

            }
        })
        business.startRequest(MtopMilavanFriendGroupUpdateHelpStatusResponse::class.java)
    }
}
