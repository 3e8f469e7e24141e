/*
 * Wraps a message's plain text content in a TextMsgBinaryDataDTO inside a MsgPayload whose second
 * argument is null. A null message or render gives null instead of a payload.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.text

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.Type2Message2Render
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryMsgConverter

import unnamed.MsgPayload

object TextMsgConverter : BinaryMsgConverter() {
    override fun convert(render: Type2Message2Render?, message: AIMMessage?): MsgPayload? {
        if (message == null || render == null) {
            return null
        }
        val dto = TextMsgBinaryDataDTO()
        dto.text = message.content.textContent.text
        return MsgPayload(dto, null)
    }

}
