/*
 * Turns a package-remind message's binary payload into render data by copying its tag text and
 * text list onto a new PackageRemindDxData, while the extension step leaves that data unchanged.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.package_remind

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer

/**
 * 包裹提醒卡片
 */
object PackageRemindMsgConverter :
    BinaryDataRenderer<PackageRemindMsgBinaryDataDTO, PackageRemindExtensionDTO, PackageRemindDxData>() {


    override fun convert(
        binaryData: PackageRemindMsgBinaryDataDTO,
        imMessage: AIMMessage
    ): PackageRemindDxData? {

        // A fresh object is returned on every call, even though the signature allows null.
        val dxData = PackageRemindDxData()
        dxData.tagText = binaryData.tagText
        dxData.textList = binaryData.textList

        return dxData

    }

    override fun applyExtension(
        dxData: PackageRemindDxData?,
        extension: PackageRemindExtensionDTO?,
        message: AIMMessage
    ) {
    }


}
