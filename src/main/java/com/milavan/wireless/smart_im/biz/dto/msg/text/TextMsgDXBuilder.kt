/*
 * Builds text-message render data from its DTO. It sets the text, a click action with the normal
 * message-click code and a resend action. applyExtension leaves the data untouched.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.text

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection

object TextMsgDXBuilder : BinaryDataRenderer<TextMsgBinaryDataDTO, TextMsgExtensionDTO, TextMsgDXData>() {

    override fun convert(dto: TextMsgBinaryDataDTO, message: AIMMessage): TextMsgDXData {
        val data = TextMsgDXData()
        data.text = dto.text
        data.eventParams = buildClickEventParams(message)
        data.resendEventParams = EventParams(IMActionHandlerCollection.MESSAGE_RESEND.actionCode)
        return data
    }

    override fun applyExtension(data: TextMsgDXData?, dto: TextMsgExtensionDTO?, message: AIMMessage) {
    }

    /**
     * Ignores the message, so all text messages share one click action code with no extra params
     * appended.
     */
    private fun buildClickEventParams(message: AIMMessage): EventParams {
        val params = EventParams(IMActionHandlerCollection.NORMAL_MESSAGE_CLICK.actionCode)
        return params
    }
}
