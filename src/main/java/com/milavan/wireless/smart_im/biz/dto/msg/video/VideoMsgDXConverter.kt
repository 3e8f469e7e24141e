/*
 * Builds view data for a video message from its binary data: it copies the cover address, formats
 * the raw duration with MediaFileUtils.formatTime, and attaches click and resend event parameters
 * keyed by action codes from IMActionHandlerCollection.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.video

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.biz.mvp.MediaFileUtils
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection

object VideoMsgDXConverter : BinaryDataRenderer<VideoMsgBinaryDataDTO, VideoMsgExtensionDTO, VideoMsgDXData>() {

    override fun convert(
        binaryDataDTO: VideoMsgBinaryDataDTO,
        msg: AIMMessage
    ): VideoMsgDXData {

        val dxData = VideoMsgDXData()

        dxData.imgUrl = binaryDataDTO.imgUrl
        dxData.duration =  MediaFileUtils.formatTime(binaryDataDTO.duration)

        dxData.eventParams = createNormalClickParams(msg)
        // Resend uses its own action code, so it is handled apart from an ordinary tap.
        dxData.resendEventParams = EventParams(IMActionHandlerCollection.MESSAGE_RESEND.actionCode)

        return dxData
    }


    /**
     * Every message gets the same normal-click action code, since the message argument does not
     * change the result.
     */
    private fun createNormalClickParams(message: AIMMessage): EventParams {

        return EventParams(IMActionHandlerCollection.NORMAL_MESSAGE_CLICK.actionCode)

    }


    override fun applyExtension(
        baseDxData: VideoMsgDXData?,
        extensionDTO: VideoMsgExtensionDTO?,
        msg: AIMMessage
    ) {


    }

}
