/*
 * Builds an image payload from a message's image content, with no extension part, or null when the
 * render or the message is null.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.image

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.Type2Message2Render
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryMsgConverter
import unnamed.MsgPayload

import java.io.File

object AIMMessage2ImageDto : BinaryMsgConverter() {

    override fun convert(render: Type2Message2Render?, message: AIMMessage?): MsgPayload? {

        if (message != null && render != null) {
            val imageMsgBinaryDataDTO = ImageMsgBinaryDataDTO()
            if (File(message.content.imageContent.localPath).exists()) {
                imageMsgBinaryDataDTO.imgUrl = "file://" + message.content.imageContent.localPath
            } else {
                imageMsgBinaryDataDTO.imgUrl = message.content.imageContent.thumbnailUrl
            }
            imageMsgBinaryDataDTO.imgOriginalUrl = message.content.imageContent.originalUrl
            return MsgPayload(imageMsgBinaryDataDTO, null)
        } else {
            return null
        }
    }
}
