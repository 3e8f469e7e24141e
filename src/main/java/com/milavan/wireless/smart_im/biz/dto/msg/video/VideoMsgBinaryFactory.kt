/*
 * Turns a video chat message into a payload holding a cover image address and the raw duration for
 * later rendering. The cover points at the local file when it exists on disk, otherwise at the
 * remote cover URL.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.video

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.Type2Message2Render
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryMsgConverter
import unnamed.MsgPayload
import java.io.File

object VideoMsgBinaryFactory : BinaryMsgConverter() {


    override fun convert(
        render: Type2Message2Render?,
        message: AIMMessage?
    ): MsgPayload? {

        // A null message or render yields no payload, so callers must handle null.
        if (null == message ||  null == render) return null

        val binaryData = VideoMsgBinaryDataDTO()
        // Prefer the locally cached cover image when it exists
        val filePath = File(message.content.videoContent.coverLocalPath)
        if (filePath.exists()) {
            // The file scheme prefix lets the local path be loaded like any image URL.
            binaryData.imgUrl = "file://" + message.content.videoContent.coverLocalPath
        } else {
            binaryData.imgUrl = message.content.videoContent.coverUrl
        }

        binaryData.duration = message.content.videoContent.duration


        return MsgPayload(binaryData, null)
    }


}
