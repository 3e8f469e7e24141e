/*
 * Turns an address-authorization message into card data in two parts. convert builds the station
 * rows, an optional all-stations row and the fold controls from the binary payload. applyExtension
 * adds the titles, enabled state, buttons and the authorized selection from the extension payload.
 * Here the title list may be null, a single main button can give way to a list of weighted
 * buttons, and an allPackageVisible flag takes the place of the per-station subset. applyExtension
 * works on the originList, mid and allListCheck already on the object it receives.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.MsgColorHelper
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection

object AddrAuthorMsgConverterV2: BinaryDataRenderer<AddrAuthorMsgBinaryDataDTOV2, AddrAuthorExtensionDTOV2, AddrAuthorDXDataV2>() {
    override fun convert(
        binaryDataDTO: AddrAuthorMsgBinaryDataDTOV2,
        msg: AIMMessage
    ): AddrAuthorDXDataV2? {
        val data = AddrAuthorDXDataV2()
        data.originList = mutableListOf()
        if (binaryDataDTO.stationInfoList != null && binaryDataDTO.stationInfoList.isNotEmpty()) {
            binaryDataDTO.stationInfoList.forEach {
                val item = AddrAuthorDXDataV2.AddressListItem()
                item.eventParams = EventParams(IMActionHandlerCollection.CHAT_ADDRESS_ITEM_CHECK.actionCode)
                item.checked = false
                item.title = it.stationName
                item.addr = it.stationAddress
                item.stationId = it.stationId
                data.originList.add(item)
            }
            
            // The all-stations row is created only when the payload has allListCheck. Only its
            // presence matters, not its content, and the row uses the same item-check action as
            // the station rows.
            binaryDataDTO.allListCheck?.let {
                data.allListCheck = AddrAuthorDXDataV2.AddressListItem()
                data.allListCheck.title = "全部驿站的代取包裹"
                data.allListCheck.addr = "亲友的包裹不会同步"
                data.allListCheck.eventParams = EventParams(IMActionHandlerCollection.CHAT_ADDRESS_ITEM_CHECK.actionCode)
            }

            data.tryToFold()
            // The label ends with the total row count, so 7 stations give "(7)".
            data.bottomButton.text = "查看全部地址(${data.originList.size})"
            data.bottomButton.eventParams = EventParams(IMActionHandlerCollection.CHAT_ADDRESS_FOLD.actionCode)
            data.allCheckInfo = AddrAuthorDXDataV2.AllCheckInfo().apply {
                allChecked = false
            }
            data.allCheckInfo.eventParams = EventParams(IMActionHandlerCollection.CHAT_ADDRESS_ALL_CHECK.actionCode)
            return data
        }
        return null
    }

    override fun applyExtension(
        dxRenderDTO: AddrAuthorDXDataV2,
        extensionDTO: AddrAuthorExtensionDTOV2,
        aimMessage: AIMMessage
    ) {
        dxRenderDTO.authorTitle = mutableListOf()

        // A null authTopText leaves authorTitle as an empty list.
        extensionDTO.authInfo.authTopText?.let {
            it.forEach {
                dxRenderDTO.authorTitle.add(AddrAuthorDXDataV2.AuthorTitle(it.text, MsgColorHelper.getARGBColor(it.color)))
            }
        }

        if (extensionDTO.display_type == 1) {
            // 已失效
            dxRenderDTO.isEnable = false
        }

        val mainButtonInfo = extensionDTO.authInfo.buttonInfo
        // A single buttonInfo takes precedence, and buttonInfoList is read only when it is null.
        // If both are null, the main button is left untouched.
        if (mainButtonInfo != null) {
            dxRenderDTO.mainButton.text = mainButtonInfo.name
            dxRenderDTO.mainButton.textColor = mainButtonInfo.textColor
            dxRenderDTO.mainButton.borderColor = mainButtonInfo.borderColor

            dxRenderDTO.mainButton.eventParams = EventParams(mainButtonInfo.code)
            dxRenderDTO.mainButton.eventParams.appendParams("mid", dxRenderDTO.mid)
        } else {
            extensionDTO.authInfo.buttonInfoList?.let {
                // The main button is hidden and replaced by one item per list entry. Each item
                // gets its own weight, action code and this message's mid.
                dxRenderDTO.mainButton.visibility = AddrAuthorButtonItemV2.GONE
                dxRenderDTO.buttonInfoList = mutableListOf()
                it.forEach { buttonInfo ->
                    val item = AddrAuthorButtonItemV2()
                    item.text = buttonInfo.name
                    item.textColor = buttonInfo.textColor
                    item.borderColor = buttonInfo.borderColor
                    item.weight = buttonInfo.weight
                    item.eventParams = EventParams(buttonInfo.code)
                    item.eventParams.appendParams("mid", dxRenderDTO.mid)
                    dxRenderDTO.buttonInfoList.add(item)
                }
            }
        }

        // allPackageVisible overrides the per-station subset: addressList becomes null, fold is
        // cleared and the all-stations row is reset to unchecked.
        if (extensionDTO.authInfo.allPackageVisible) {
            dxRenderDTO.fold = false
            dxRenderDTO.addressList = null
            dxRenderDTO.allListCheck.checked = false
        } else {
            // Otherwise, a non-empty authStationIdList builds addressList in the list's order and
            // drops the all-stations row. A null or empty list changes nothing here.
            if (extensionDTO.authInfo.authStationIdList != null && extensionDTO.authInfo.authStationIdList.isNotEmpty()) {
                dxRenderDTO.addressList = mutableListOf()
                for (stationId in extensionDTO.authInfo.authStationIdList) {
                    dxRenderDTO.originList.forEach{
                        if (it.stationId == stationId) {
                            // Each match adds the result of copy() with checked set to false, so
                            // the originList row's own checked field is not written.
                            val new = it.copy()
                            new.checked = false
                            dxRenderDTO.addressList.add(new)
                        }
                    }
                }
                dxRenderDTO.allListCheck = null
                dxRenderDTO.fold = false
            }
        }

    }
}
