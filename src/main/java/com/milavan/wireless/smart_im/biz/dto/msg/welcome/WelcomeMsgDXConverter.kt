/*
 * Maps a welcome message's binary data to view data by copying only its text; the message argument
 * is not read.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.welcome

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer

object WelcomeMsgDXConverter :
    BinaryDataRenderer<WelcomeMsgBinaryDataDTO, WelcomeMsgExtensionDTO, WelcomeMsgDXData>() {

    override fun convert(
        binaryDataDTO: WelcomeMsgBinaryDataDTO,
        msg: AIMMessage
    ): WelcomeMsgDXData {
        // A new view data object is made on each call, so no two messages share one.
        val dxData = WelcomeMsgDXData()
        dxData.text = binaryDataDTO.text
        return dxData
    }

    override fun applyExtension(
        baseDxData: WelcomeMsgDXData?,
        extensionDTO: WelcomeMsgExtensionDTO?,
        aimMessage: AIMMessage
    ) {

    }
}
