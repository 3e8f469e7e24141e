/*
 * Maps an image binary DTO to image render data by copying the display URL and the original URL.
 * It then attaches two action descriptors, a click action and a resend action, each built only
 * from an IMActionHandlerCollection action code. The extension step is empty, so image extension
 * data does not change the rendered result.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.image

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection

object ImageMsgConverter : BinaryDataRenderer<ImageMsgBinaryDataDTO, ImageMsgExtensionDTO, ImageMsgDXData>() {

    override fun convert(binaryDataDTO: ImageMsgBinaryDataDTO, message: AIMMessage): ImageMsgDXData {
        var renderData = ImageMsgDXData()
        renderData.imgUrl = binaryDataDTO.imgUrl
        renderData.imgOriginalUrl = binaryDataDTO.imgOriginalUrl

        renderData.eventParams = createEventParams(message)

        renderData.resendEventParams = EventParams(IMActionHandlerCollection.MESSAGE_RESEND.actionCode)
        return renderData
    }

    /**
     * Every image gets the same click action code, and no message-specific parameters are
     * appended.
     */
    private fun createEventParams(message: AIMMessage?): EventParams {
        return EventParams(IMActionHandlerCollection.NORMAL_MESSAGE_CLICK.actionCode)
    }

    override fun applyExtension(renderData: ImageMsgDXData?, extensionDto: ImageMsgExtensionDTO?, message: AIMMessage) {
    }
}
