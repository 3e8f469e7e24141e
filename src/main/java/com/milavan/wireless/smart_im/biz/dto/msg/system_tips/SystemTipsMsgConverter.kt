/*
 * Builds system-tip render data from its DTO and always copies the text. applyExtension is empty.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.system_tips

import android.text.TextUtils

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer

object SystemTipsMsgConverter : BinaryDataRenderer<SystemTipsMsgBinaryDataDTO, SystemTipsMsgExtensionDTO, SystemTipsMsgDXData>() {
    override fun convert(dto: SystemTipsMsgBinaryDataDTO, message: AIMMessage): SystemTipsMsgDXData {
        var data = SystemTipsMsgDXData()
        data.text = dto.text
        // TextUtils.isEmpty is true for null or "", so without a template the type, customData and
        // utEvents fields stay at the defaults of a new SystemTipsMsgDXData.
        if (!TextUtils.isEmpty(dto.template)) {
            data.type = dto.template
            data.customData = dto.customData
            data.utEvents = dto.utEvents
        }
        return data
    }

    override fun applyExtension(data: SystemTipsMsgDXData?, dto: SystemTipsMsgExtensionDTO?, message: AIMMessage) {
    }
}
