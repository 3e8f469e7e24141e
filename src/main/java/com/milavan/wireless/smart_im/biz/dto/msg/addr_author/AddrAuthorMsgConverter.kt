/*
 * Turns an address-authorization message into the data its card renders, in two parts. convert
 * builds the station rows and the fold and check-all controls from the message's binary payload.
 * applyExtension then adds the title, enabled state, main button and authorized stations from the
 * extension payload. applyExtension reads originList and mid from the object it is given, so
 * authorized stations can only match rows that are already in originList. Each row and control
 * carries EventParams with an action code from IMActionHandlerCollection.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.addr_author

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.MsgColorHelper
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection

object AddrAuthorMsgConverter: BinaryDataRenderer<AddrAuthorMsgBinaryDataDTO, AddrAuthorExtensionDTO, AddrAuthorDXData>() {
    override fun convert(
        binaryDataDTO: AddrAuthorMsgBinaryDataDTO,
        msg: AIMMessage
    ): AddrAuthorDXData? {
        // A new object is built on every call, and originList is set to an empty list before the
        // check, so it is non-null even when the result is discarded.
        val data = AddrAuthorDXData()
        data.originList = mutableListOf()
        // A null or empty stationInfoList returns null, so no card data exists for a message with
        // no stations.
        if (binaryDataDTO.stationInfoList != null && binaryDataDTO.stationInfoList.isNotEmpty()) {
            binaryDataDTO.stationInfoList.forEach {
                val item = AddrAuthorDXData.AddressListItem()
                item.eventParams = EventParams(IMActionHandlerCollection.CHAT_ADDRESS_ITEM_CHECK.actionCode)
                // Every row starts unchecked and shares the same item-check action code, so only
                // stationId tells rows apart.
                item.checked = false
                item.title = it.stationName
                item.addr = it.stationAddress
                item.stationId = it.stationId
                data.originList.add(item)
            }

            // These run after all rows are added, so they see the full list.
            data.tryToFold()
            data.bottomButton.text = "更多地址"
            data.bottomButton.eventParams = EventParams(IMActionHandlerCollection.CHAT_ADDRESS_FOLD.actionCode)
            data.allCheckInfo = AddrAuthorDXData.AllCheckInfo().apply {
                allChecked = false
            }
            data.updateCheck()
            data.allCheckInfo.eventParams = EventParams(IMActionHandlerCollection.CHAT_ADDRESS_ALL_CHECK.actionCode)
            return data
        }
        return null
    }

    override fun applyExtension(
        dxRenderDTO: AddrAuthorDXData,
        extensionDTO: AddrAuthorExtensionDTO,
        aimMessage: AIMMessage
    ) {
        dxRenderDTO.authorTitle = mutableListOf()
        // Each authTopText entry becomes one title segment, in order, and its color string is
        // turned into ARGB by MsgColorHelper.
        extensionDTO.authInfo.authTopText.forEach {
            dxRenderDTO.authorTitle.add(AddrAuthorDXData.AuthorTitle(it.text, MsgColorHelper.getARGBColor(it.color)))
        }

        // Only the value 1 disables the card; any other value leaves isEnable as it was.
        if (extensionDTO.display_type == 1) {
            // 已失效
            dxRenderDTO.isEnable = false
        }

        dxRenderDTO.mainButton.text = extensionDTO.authInfo.buttonInfo.name
        dxRenderDTO.mainButton.textColor = extensionDTO.authInfo.buttonInfo.textColor
        dxRenderDTO.mainButton.borderColor = extensionDTO.authInfo.buttonInfo.borderColor

        dxRenderDTO.mainButton.eventParams = EventParams(extensionDTO.authInfo.buttonInfo.code)
        // The button's event carries this message's mid alongside the action code.
        dxRenderDTO.mainButton.eventParams.appendParams("mid", dxRenderDTO.mid)

        if (extensionDTO.authInfo.authStationIdList != null && extensionDTO.authInfo.authStationIdList.isNotEmpty()) {
            dxRenderDTO.addressList = mutableListOf()
            // The outer loop keeps the authorized order, so IDs [B, A] against originList [A, B]
            // give addressList [B, A]. A repeated ID, or two rows with the same stationId, adds
            // more than one entry, and an ID with no match adds nothing.
            for (stationId in extensionDTO.authInfo.authStationIdList) {
                dxRenderDTO.originList.forEach{
                    if (it.stationId == stationId) {
                        val new = it.copy()
                        new.checked = false
                        dxRenderDTO.addressList.add(new)
                    }
                }
            }
            // fold is cleared only when an authorized subset was built.
            dxRenderDTO.fold = false
        }
    }
}
