package com.milavan.wireless.smart_im.ui.chat

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO
import com.milavan.wireless.smart_im.biz.dto.msg.pkg.PackageAgentDXData
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.ui.chat.widget.announce.ChatAnnounceDTO
import unnamed.MsgBinaryDataConvertFactory

/**
 * The chat page: the messages of one conversation (its cid comes with the page), each turned
 * into the render data of its card. The cards' handlers change a card in place through
 * modifyAddress and modifyPackageExpand; the announcement bar is redrawn by refreshAnnounce.
 */
class CubeXForChatFragment : BaseIMLocalFragment() {

    /** The other side of a single chat, as the page's payload builders take it. */
    class ChatUserInfo

    var cid: String? = null

    /** The card of each message shown, in order; each holds its message's mid. */
    private val messageCards = JSONArray()

    override fun beforeOnCreateForInit() {
        cid = arguments?.getString(CubeXForChatActivity.cidFlag)
    }

    /** The page's own data has come: the messages of the conversation follow it. */
    override fun refreshDataFromCustomBehavior(data: JSONArray?) {
        loadMessages()
    }

    /** The messages are read again each time the page shows. */
    override fun onResume() {
        super.onResume()
        loadMessages()
    }

    private fun loadMessages() {
        val cid = cid ?: return
        messageCards.clear()
        for (message in SmartImOperateHelper.getAimManager().msgService.getMessages(cid)) {
            val dto = MsgBinaryDataConvertFactory.convertMessageToDto(message) ?: continue
            messageCards.add(JSONObject.toJSON(dto))
        }
        mCubeXEngine.setData(messageCards)
    }

    /** An address card was ticked, folded or unfolded: its card shows the new state. */
    fun modifyAddress(dto: IDxRenderDTO?) {
        replaceCard(dto)
    }

    /** A package card was unfolded. */
    fun modifyPackageExpand(dto: PackageAgentDXData) {
        replaceCard(dto)
    }

    private fun replaceCard(dto: IDxRenderDTO?) {
        if (dto == null) {
            return
        }
        for (i in 0 until messageCards.size) {
            val card = messageCards.getJSONObject(i)
            if (card != null && dto.mid == card.getString("mid")) {
                messageCards[i] = JSONObject.toJSON(dto)
                mCubeXEngine.setData(messageCards)
                return
            }
        }
    }

    /** The announcement bar shows these items, from the page given. */
    fun refreshAnnounce(announce: ChatAnnounceDTO) {
        val top = JSONArray()
        if (announce.items != null && announce.items.isNotEmpty()) {
            top.add(JSONObject.toJSON(announce))
        }
        mCubeXEngine.renderTopLayout(top)
    }
}
