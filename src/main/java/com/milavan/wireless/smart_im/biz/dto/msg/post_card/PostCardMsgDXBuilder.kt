/*
 * Maps a parsed post-card DTO onto the PostCardMsgDXData used for rendering. The author fields go
 * into a fresh AuthorAvatar, and the data gets a click action carrying the jump URL plus a resend
 * action. applyExtension is empty, so extension data never changes the output.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.post_card

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection

object PostCardMsgDXBuilder : BinaryDataRenderer<PostCardMsgBinaryDataDTO, PostCardMsgExtensionDTO, PostCardMsgDXData>(){
    override fun convert(dto: PostCardMsgBinaryDataDTO, message: AIMMessage): PostCardMsgDXData {
        var data = PostCardMsgDXData()
        data.title = dto.title
        data.content = dto.content
        data.bizName = dto.bizName
        data.status = dto.status
        data.postPicUrl = dto.postPicUrl
        data.authorAvatar = PostCardMsgDXData.AuthorAvatar()
        data.authorAvatar.shortnickname = dto.shortnickname
        data.authorAvatar.avatarUrl = dto.avatarUrl
        data.authorAvatar.nickname = dto.nickname
        data.eventParams = buildClickEventParams(message)
        // Must follow the assignment above, since the jump URL is appended to the click params
        // just built.
        data.eventParams.appendParams("jumpUrl", dto.jumpUrl)
        data.resendEventParams = EventParams(IMActionHandlerCollection.MESSAGE_RESEND.actionCode)
        return data
    }

    override fun applyExtension(data: PostCardMsgDXData?, dto: PostCardMsgExtensionDTO?, message: AIMMessage) {
    }

    /**
     * The message argument is not read, so every post card gets the same click action code.
     */
    private fun buildClickEventParams(message: AIMMessage) : EventParams{
        var params = EventParams(IMActionHandlerCollection.POST_CARD_MESSAGE_CLICK.actionCode)
        return params
    }
}
