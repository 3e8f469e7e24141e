/*
 * Handles the expand action on an address-authorization card, choosing a path from the card data's
 * "type" field. For V2 data it opens a separate page through the router and leaves the card
 * unchanged. For V1 data it expands the list inside the card: it copies check states onto the full
 * list, swaps the buttons and hands the result to the chat fragment for redrawing. The select and
 * toggle handlers also call isV2Type, so all three handlers pick V1 or V2 the same way.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.AddrAuthorButtonItem
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.AddrAuthorDXData
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2.AddrAuthorDXDataV2
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatActivity
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatFragment
import com.taobao.android.dinamicx.DXRuntimeContext

object AddrAuthorExpandHandler : IActionHandler {
    override fun handle(eventParams: EventParams, args: Array<out Any?>, runtimeContext: DXRuntimeContext) {
        // The card's data arrives as args[1]. Any other argument type makes the action do nothing.
        if (args[1] is JSONObject) {
            val dataObject = args[1] as JSONObject
            if (isV2Type(dataObject)) {
                // V2: 通过路由打开展开页面
                val dxData: AddrAuthorDXDataV2 = JSONObject.parseObject(JSONObject.toJSONString(args[1]), AddrAuthorDXDataV2::class.java)
                // The route is built from the fixed "expand" value plus the card's cid and mid.
                Router.from(runtimeContext.getContext()).toUri(
                    SelectAuthorizedAddressHandler.buildSelectAddressUrl(
                        "expand", dxData.cid, dxData.mid
                    )
                )
            } else {
                // V1: 在当前卡片内展开列表
                val dxData: AddrAuthorDXData = JSONObject.parseObject(JSONObject.toJSONString(args[1]), AddrAuthorDXData::class.java)
                //展开：将当前勾选状态同步到完整列表
                dxData.fold = false
                // Nested match by addr: every originList entry whose addr equals a shown item
                // takes that item's checked flag. If addressList holds the same addr twice, the
                // later entry's flag wins. Entries with no match keep their own flag.
                for (dxDataItem in dxData.addressList){
                    for (dxDataOriginItem in dxData.originList){
                        if (dxDataItem.addr.equals(dxDataOriginItem.addr)){
                            dxDataOriginItem.checked = dxDataItem.checked
                        }
                    }
                }
                //更新展开列表
                dxData.addressList = dxData.originList
                dxData.mainButton.visibility = AddrAuthorButtonItem.VISIBLE
                dxData.bottomButton.visibility = AddrAuthorButtonItem.GONE
                val context = runtimeContext.getContext()
                // The expanded data is only pushed to the UI when the host is a
                // CubeXForChatActivity. Otherwise the parsed changes are discarded.
                if(context is CubeXForChatActivity){
                    ((context as CubeXForChatActivity).getLocalFragment() as CubeXForChatFragment).modifyAddress(dxData as IDxRenderDTO)
                }
            }
        }

    }

    /**
     * Compares the card's "type" string with AddrAuthorDXDataV2.v2Type. A missing type yields
     * null, which fails the check, so the data is treated as V1.
     */
    fun isV2Type(dataObject: JSONObject): Boolean {
        return AddrAuthorDXDataV2.v2Type.equals(dataObject.getString("type"))
    }
}
