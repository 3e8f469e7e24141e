/*
 * Handles closing one item of the chat announcement card. It removes the item at the index given
 * in args[2] and steps the page index back. It then pushes the edited DTO to the chat fragment and
 * reports the item's fatigue key with type 3. reportFatigue is public because AnnounceViewHandler
 * uses it with type 1 for views.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.smart_im.biz.fetch.chat_announce.report.MtopMilavanFriendGroupConversationAnnouncesReportCnRequest
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatActivity
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatFragment
import com.milavan.wireless.smart_im.ui.chat.widget.announce.ChatAnnounceDTO
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.StatisticsTracker

object AnnounceCloseHandler : IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        // The event must carry exactly three args, with the card JSON at position 1 and the index
        // as a String at position 2.
        if (args.size == 3 && args[1] is JSONObject) {
            var chatAnnounceDTO =
                JSONObject.parseObject(JSONObject.toJSONString(args[1]), ChatAnnounceDTO::class.java)
            // A non-String index becomes -1 and nothing is done, while a String that is not a
            // number makes toInt throw NumberFormatException.
            var index = if (args[2] is String) (args[2] as String).toInt() else -1
            var key: String? = null
            // The refresh runs for any non-negative index, even one past the end of items, in
            // which case nothing is removed and key stays null.
            if (index >= 0) {
                if (chatAnnounceDTO.items != null && chatAnnounceDTO.items.size > index) {
                    val remove: ChatAnnounceDTO.ChatAnnounceItem? =
                        chatAnnounceDTO.items.removeAt(index)
                    key = remove?.fatigueKey
                    StatisticsTracker.ctrlClickWithProperty(
                        "Page_Relation_Moments_Chat",
                        "announce_close",
                        "title",
                        remove?.title
                    )
                }
                // Closing the item at index 2 sets pageIndex to 1 so the card shows the previous
                // item, and closing index 0 leaves pageIndex as parsed.
                if (index > 0) {
                    chatAnnounceDTO.pageIndex = index - 1
                }
                val context = runtimeContext.context
                refreshChatAnnounce(context, chatAnnounceDTO)
            }
            // Fatigue is reported only when an item was actually removed and it had a fatigueKey.
            key?.let { reportFatigue(it, 3L) }
        }
    }

    /**
     * Reports the announcement's fatigue key with the given fatigue type.
     */
    fun reportFatigue(fatigueKey: String, type: Long) {
        val req = MtopMilavanFriendGroupConversationAnnouncesReportCnRequest()
        req.setFatigueType(type)
        req.setFatigueKey(fatigueKey)
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(req)
        // All three callbacks are empty, so the report is fire-and-forget and failures are not
        // seen.
        business.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(requestType: Int, response: MtopResponse?, outDo: BaseOutDo?, requestContext: Any?) {
            }

            override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
            }

            override fun onSystemError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
            }

        })
        business.startRequest()
    }

    private fun refreshChatAnnounce(
        context: Context,
        chatAnnounceDTO: ChatAnnounceDTO
    ) {
        // If the context is not the chat activity or its current fragment is not
        // CubeXForChatFragment, the edited DTO is dropped without a refresh.
        if (context is CubeXForChatActivity) {
            val currentFragment = context.currentFragment
            if (currentFragment is CubeXForChatFragment) {
                currentFragment.refreshAnnounce(chatAnnounceDTO)
            }
        }
    }
}
