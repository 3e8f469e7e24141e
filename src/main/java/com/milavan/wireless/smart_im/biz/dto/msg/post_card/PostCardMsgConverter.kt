/*
 * Turns a post-card message into a PostCardMsgBinaryDataDTO. It decodes the custom content's
 * binary data as a JSON string, reads its "data" object into a PostCardDO and copies the fields
 * across. Any exception during parsing is reported, and in debug builds it is also shown as a
 * toast. The DTO is still returned in that case, holding whatever fields were set before the
 * failure.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.post_card

import com.alibaba.dingpaas.aim.AIMMessage
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.smart_im.biz.dto.msg.base.Type2Message2Render
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryMsgConverter
import com.milavan.wireless.smart_im.biz.mvp.post_card.PostCardDO
import com.milavan.wireless.utils.ToastUtil

import unnamed.MsgPayload

object PostCardMsgConverter : BinaryMsgConverter() {
    override fun convert(render: Type2Message2Render?, message: AIMMessage?): MsgPayload? {
        // A missing argument gives no payload at all, whereas a parse failure still gives one.
        if (message == null || render == null) {
            return null
        }
        var dto = PostCardMsgBinaryDataDTO()
        try {
            var binary = message.content.customContent.binaryData
            var jsonStr = String(binary)
            var root = JSONObject.parseObject(jsonStr)
            var data = root.getJSONObject("data")
            var pcdo = JSONObject.parseObject(data.toString(), PostCardDO::class.java)
            dto.title = pcdo.title
            dto.content = pcdo.content
            // A null param leaves bizName null. A businessType of 1 or 2 picks one of two fixed
            // labels, and any other value gives an empty string.
            dto.bizName = if (pcdo.param == null) null else when (pcdo.param!!.businessType) {
                1L -> "问邻居"
                2L -> "同学帮帮忙"
                else -> ""
            }
            dto.status = pcdo.status.toString()
            dto.postPicUrl = pcdo.postPicUrl
            dto.jumpUrl = pcdo.jumpUrl
            dto.avatarUrl = pcdo.authorAvatar.avatarUrl
            var nickName = pcdo.authorAvatar.nickname
            dto.nickname = nickName
            // Keeps only the last character: a nickname of length 5 gives subSequence(4, 5). An
            // empty nickname makes this throw, and the catch below absorbs it after every other
            // field has been set.
            dto.shortnickname = nickName.subSequence(nickName.length - 1, nickName.length).toString()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/smart_im/biz/dto/msg/post_card/AIMMessage2PostCardMsgDto", "", "convert", 0)
            if (ServiceLocator.instance.env.isDebug) {
                ToastUtil.showDebugToast(ServiceLocator.instance.env.application, "帖子消息解析失败:${e.message}")
            }
        }
        return MsgPayload(dto, null)
    }
}
