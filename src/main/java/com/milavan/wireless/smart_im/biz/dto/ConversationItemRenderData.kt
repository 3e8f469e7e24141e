package com.milavan.wireless.smart_im.biz.dto

import com.alibaba.dingpaas.aim.AIMConvType
import com.alibaba.dingpaas.aim.AIMConversation
import com.alibaba.dingpaas.aim.AIMMessage
import com.alibaba.dingpaas.aim.AIMMsgContentType
import com.milavan.wireless.smart_im.core.ImUserIdHelper
import com.milavan.wireless.smart_im.core.info.UserInfoManager

/**
 * One row of a conversation list: who it is with (name and picture), what was said last and
 * when, and whether it is pinned on top or highlighted.
 */
class ConversationItemRenderData {

    var cid: String? = null
    var title: String? = null
    var avatar: String? = null
    var content: String? = null
    var time: Long = 0
    var isTop: Boolean = false
    var needHighlight: Boolean = false
    var isBarter: Boolean = false

    companion object {

        /** The row of a conversation; null for a conversation that has no cid. */
        fun createByConversation(
            conversation: AIMConversation,
            topCids: MutableList<String>?,
            needHighlight: Boolean,
            isBarter: Boolean
        ): ConversationItemRenderData? {
            val cid = conversation.cid ?: return null
            val data = ConversationItemRenderData()
            data.cid = cid
            val peerUid = if (conversation.type == AIMConvType.CONV_TYPE_SINGLE) {
                ImUserIdHelper.getPeerUid(conversation)
            } else {
                null
            }
            if (peerUid != null) {
                data.title = UserInfoManager.getDisplayName(cid, peerUid)
                data.avatar = UserInfoManager.getUserInfo(peerUid).avatar
            } else {
                data.title = conversation.title
                data.avatar = UserInfoManager.getGroupAvatar(conversation)
            }
            val lastMsg = conversation.lastMsg
            if (lastMsg != null) {
                data.time = lastMsg.createdAt
                data.content = summary(lastMsg.content?.contentType, lastMsg)
            }
            data.isTop = topCids != null && topCids.contains(cid)
            data.needHighlight = needHighlight
            data.isBarter = isBarter
            return data
        }

        private fun summary(type: AIMMsgContentType?, message: AIMMessage): String? {
            if (message.isRecall) {
                return "撤回了一条消息"
            }
            return when (type) {
                AIMMsgContentType.CONTENT_TYPE_TEXT -> message.content.textContent?.text
                AIMMsgContentType.CONTENT_TYPE_IMAGE -> "[图片]"
                AIMMsgContentType.CONTENT_TYPE_VIDEO -> "[视频]"
                AIMMsgContentType.CONTENT_TYPE_CUSTOM -> message.content.customContent?.title
                else -> null
            }
        }
    }
}
