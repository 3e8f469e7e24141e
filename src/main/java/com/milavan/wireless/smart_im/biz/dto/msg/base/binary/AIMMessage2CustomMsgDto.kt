/*
 * Reads a message's custom binary as JSON text, decoded with Kotlin's default UTF-8, and binds it
 * to the render's binary DTO class. It also binds the message extension to the render's extension
 * class and returns both together. A null or empty binary returns null, and so does any parsing
 * exception, which is logged.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.base.binary

import com.alibaba.dingpaas.aim.AIMMessage
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.biz.dto.msg.base.Type2Message2Render
import unnamed.MsgPayload

/**
 * 将消息的binary解析为dto
 */
object AIMMessage2CustomMsgDto : BinaryMsgConverter() {

    override fun convert(render: Type2Message2Render, message: AIMMessage): MsgPayload? {
        try{
            if (message.content.customContent.binaryData != null &&
                    !message.content.customContent.binaryData.isEmpty()
            ) {
                val binaryDataDTO = JSONObject.parseObject(
                    String(message.content.customContent.binaryData),
                    render.binaryDataDTOClz
                )
                // The extension is serialized back to a JSON string so fastjson can bind it to
                // whatever class the render names.
                val extensionDTO = JSONObject.parseObject(
                    JSONObject.toJSONString(message.extension),
                    render.extensionDTOClz
                )

                // A null extension skips property derivation but is still placed into the payload.
                if (extensionDTO != null) {
                    extensionDTO.parseExtensionToSpecialProperty()
                }
                return MsgPayload(binaryDataDTO, extensionDTO)
            }
        }catch (e: Exception) {
            ServiceLocator.instance.getLog().e("AIMMessage2CustomMsgDto", "convert", e)
        }

        return null
    }
}
