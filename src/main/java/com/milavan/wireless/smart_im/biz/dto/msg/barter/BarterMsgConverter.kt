/*
 * Turns an AIMMessage into a MsgPayload for a barter card. The custom binary content is decoded as
 * UTF-8 JSON into BarterMsgBinaryDataDTO. A non-empty extension map is written back to JSON,
 * parsed into the type's extension DTO class, and then has parseExtensionToSpecialProperty run on
 * it. A null message or type returns null.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.barter

import com.alibaba.dingpaas.aim.AIMMessage
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.smart_im.biz.dto.msg.base.Type2Message2Render
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryMsgConverter
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO
import kotlin.text.Charsets
import unnamed.MsgPayload

object BarterMsgConverter : BinaryMsgConverter() {

    override fun convert(type: Type2Message2Render?, aimMessage: AIMMessage?): MsgPayload? {
        if (aimMessage == null || type == null) {
            return null
        }
        // Starts as an empty DTO, so the catch block can still return a payload when the body
        // fails to parse.
        var binaryData = BarterMsgBinaryDataDTO()
        try {
            var customContent = aimMessage.content.customContent.binaryData
            binaryData = JSONObject.parseObject(String(customContent, Charsets.UTF_8)).toJavaObject(BarterMsgBinaryDataDTO::class.java)
            var extensionData: IMsgExtensionDTO? = null
            aimMessage.extension?.let {
                if (!it.isEmpty()) {
                    extensionData = JSONObject.parseObject(JSONObject.toJSONString(aimMessage.extension), type.extensionDTOClz)
                    extensionData?.parseExtensionToSpecialProperty()
                }
            }

            return MsgPayload(binaryData, extensionData)
        } catch (e: Exception) {
            MilavanLog.e("AIMMessage2BarterMsgDto", "convert error: ${e.message}")
            // Any failure drops the extension. The body is the empty default if its own parse
            // failed, or the parsed body if only the extension failed.
            return MsgPayload(binaryData, null)
        }
    }
}
