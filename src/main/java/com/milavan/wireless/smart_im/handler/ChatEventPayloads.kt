/*
 * Builds the JSON payload that sets up a chat's bottom bar, based on the conversation type.
 * buildPayload starts from the send entry made by buildSendParams. For single chats it removes
 * that entry and attaches a post card from buildPostCardParams. For group chats it turns on invite
 * and reminder entries, built by buildRemindParams and an inline invite EventParams. Each entry is
 * an EventParams that carries an action code from IMActionHandlerCollection plus key/value params,
 * and exposure tracking events fire while the payload is assembled.
 */
package com.milavan.wireless.smart_im.handler

import android.text.TextUtils
import com.alibaba.dingpaas.aim.AIMConvType
import com.alibaba.dingpaas.aim.AIMConversation
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.biz.mvp.post_card.PostCardDO
import com.milavan.wireless.smart_im.core.ImUserIdHelper
import com.milavan.wireless.smart_im.core.info.UserInfoManager
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatFragment
import unnamed.StatisticsTracker

class ChatEventPayloads {
    companion object Builder {
        private const val REMIND_EVENT_KEY = "remindEventParams"
        private const val SEND_EVENT_KEY = "sendEventParams"
        private const val INVITE_EVENT_KEY = "inviteEventParams"

        /**
         * A single chat yields showInvite and showReminder set to false, no send entry and, when a
         * card applies, postInfo. A group chat yields send, remind and invite entries with both
         * flags true. Any other conversation type keeps only the send entry and sets no flags.
         */
        fun buildPayload(conversation: AIMConversation, chatUserInfo: CubeXForChatFragment.ChatUserInfo, postCardDO: PostCardDO?): JSONObject {
            val payload = JSONObject()
            // Added before the type check, so every type starts with it; the single-chat branch
            // takes it out again.
            payload.put(SEND_EVENT_KEY, buildSendParams(conversation))
            // Fired once per call, before the type branch, for every conversation type.
            StatisticsTracker.ctrlClickEventWithMap(
                "Page_Relation_Moments_Chat",
                "send_pkg_show", hashMapOf(Pair("cid", conversation.cid)))
            if (conversation.type == AIMConvType.CONV_TYPE_SINGLE) {
                payload.remove(SEND_EVENT_KEY)
                payload["showInvite"] = false
                payload["showReminder"] = false
                buildPostCardParams(postCardDO)?.let {
                    payload["postInfo"] = it
                }
            } else if (conversation.type == AIMConvType.CONV_TYPE_GROUP) {
                payload["showInvite"] = true
                payload["showReminder"] = true
                payload[REMIND_EVENT_KEY] = buildRemindParams(conversation)
                val inviteParam = EventParams(IMActionHandlerCollection.CHAT_BOTTOM_INVITE_MEMBER.actionCode)
                inviteParam.params = JSONObject()
                inviteParam.appendParams("cid", conversation.cid)
                inviteParam.appendParams("GROUP_TITLE", conversation.title)
                // The group avatar comes from UserInfoManager, based on the conversation.
                inviteParam.appendParams("GROUP_AVATAR", UserInfoManager.getGroupAvatar(conversation))
                payload[INVITE_EVENT_KEY] = inviteParam
                // Invite and reminder exposure are tracked only here, alongside the two flags that
                // are set to true.
                StatisticsTracker.ctrlClickEventWithMap("Page_Relation_Moments_Chat", "invite_show", hashMapOf(Pair("cid", conversation.cid)))
                StatisticsTracker.ctrlClickEventWithMap("Page_Relation_Moments_Chat", "showReminder", hashMapOf(Pair("cid", conversation.cid)))
            }
            return payload
        }

        /**
         * The cid and the numeric value of the type enum are always added. relateUserId, the peer
         * uid from ImUserIdHelper, is added only for single chats.
         */
        fun buildSendParams(conversation: AIMConversation): EventParams {
            val sendParam = EventParams(IMActionHandlerCollection.CHAT_BOTTOM_SEND.actionCode)
            sendParam.appendParams("cid", conversation.cid)
            sendParam.appendParams("conversationType", conversation.type.value)
            if (conversation.type == AIMConvType.CONV_TYPE_SINGLE) {
                sendParam.appendParams("relateUserId", ImUserIdHelper.getPeerUid(conversation))
            }
            return sendParam
        }

        /**
         * Carries the cid and a fixed source of "bottom"; only group chats use it.
         */
        private fun buildRemindParams(conversation: AIMConversation): EventParams {
            val remindParam = EventParams(IMActionHandlerCollection.CHAT_BOTTOM_REMIND.actionCode)
            remindParam.appendParams("cid", conversation.cid)
            remindParam.appendParams("source", "bottom")
            return remindParam
        }

        /**
         * Returns null when there is no card or when its status equals "0". Otherwise it returns a
         * fixed title, the post title as content, and send and close EventParams that share the
         * same postId and businessType.
         */
        private fun buildPostCardParams(postCardDO: PostCardDO?): JSONObject? {
            if (postCardDO != null) {
                if (TextUtils.equals(postCardDO.status, "0")) {
                    return null
                }
                val postCardPayload = JSONObject()
                postCardPayload["title"] = "刚刚浏览的帖子"
                postCardPayload["content"] = postCardDO.title
                // In debug builds a missing param fails fast. In other builds both ?.run blocks
                // yield null, so the send and close entries are stored as null.
                if (ServiceLocator.getInstance().isDebug && postCardDO.param == null) {
                    throw RuntimeException("postCardDO.param is null")
                }
                postCardPayload[SEND_EVENT_KEY] = postCardDO.param?.run {
                    val sendItem = EventParams(
                        IMActionHandlerCollection.POST_CARD_SEND.actionCode
                    )
                    sendItem.appendParams("postId", postId)
                    sendItem.appendParams("businessType", businessType)
                    sendItem
                }
                postCardPayload["closeEventParams"] = postCardDO.param?.run {
                    val closeItem = EventParams(
                        IMActionHandlerCollection.POST_CARD_CLOSE.actionCode
                    )
                    closeItem.appendParams("postId", postId)
                    closeItem.appendParams("businessType", businessType)
                    closeItem
                }
                return postCardPayload
            }
            return null
        }
    }
}
