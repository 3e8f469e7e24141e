/*
 * Flips check states on an address-authorization card when the user taps an entry, then hands the
 * updated card data to the chat fragment for redrawing. Both the card data (args[1]) and the
 * tapped entry (args[2]) must be JSONObjects. The V1/V2 choice comes from
 * AddrAuthorExpandHandler.isV2Type. Entries are matched by title. In V2, the "all" card and the
 * single addresses exclude each other. In V1, dxData.updateCheck runs after the flip.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.AddrAuthorDXData
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2.AddrAuthorDXDataV2
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatActivity
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatFragment
import com.taobao.android.dinamicx.DXRuntimeContext

object AddrAuthorToggleHandler : IActionHandler {
    override fun handle(eventParams: EventParams, args: Array<out Any?>, runtimeContext: DXRuntimeContext) {
        // Both arguments are required. If either is not a JSONObject, the tap is ignored.
        if (args[1] is JSONObject && args[2] is JSONObject) {
            val dataObject = args[1] as JSONObject
            if (AddrAuthorExpandHandler.isV2Type(dataObject)) {
                toggleV2Item(args, runtimeContext.getContext())
            } else {
                toggleV1Item(args, runtimeContext.getContext())
            }
        }
    }

    private fun toggleV2Item(args: Array<out Any?>, context: Context) {
        val dxData: AddrAuthorDXDataV2 = JSONObject.parseObject(JSONObject.toJSONString(args[1]), AddrAuthorDXDataV2::class.java)
        val item: AddrAuthorDXDataV2.AddressListItem =
            JSONObject.parseObject(JSONObject.toJSONString(args[2]), AddrAuthorDXDataV2.AddressListItem::class.java)

        //点击的是"全部"卡片
        if (dxData.allListCheck != null && TextUtils.equals(dxData.allListCheck.title, item.title)) {
            // The "all" card is found by title, using a null-tolerant compare. For example, when
            // "all" is unchecked and A is checked, a tap on "all" checks it and clears A. A second
            // tap leaves nothing checked at all.
            dxData.allListCheck.checked = !dxData.allListCheck.checked
            // 勾选全部之后，清除其他地址的选择状态
            for (dxDataItem in dxData.addressList){
                // Clears the addresses whether "all" was just checked or just unchecked.
                dxDataItem.checked = false
            }
        }else{
            //非全部卡片
            for (dxModelItem in dxData.addressList) {
                // Every entry with the tapped title flips, so two entries that share a title
                // toggle together.
                if (item.title.equals(dxModelItem.title)) {
                    dxModelItem.checked = !dxModelItem.checked
                }
            }
            // 勾选其他卡片后，"全部"卡片取消选择
            dxData.allListCheck?.checked = false
        }

        // 更新 UI 展示
        if(context is CubeXForChatActivity){
            (((context as CubeXForChatActivity)).getLocalFragment() as CubeXForChatFragment).modifyAddress(dxData as IDxRenderDTO)
        }
    }

    private fun toggleV1Item(args: Array<out Any?>, context: Context) {
        val dxData: AddrAuthorDXData = JSONObject.parseObject(JSONObject.toJSONString(args[1]), AddrAuthorDXData::class.java)
        val item: AddrAuthorDXData.AddressListItem =
            JSONObject.parseObject(JSONObject.toJSONString(args[2]), AddrAuthorDXData.AddressListItem::class.java)
        //切换被点击地址的选中状态
        for (dxModelItem in dxData.addressList) {
            if (item.title.equals(dxModelItem.title)) {
                dxModelItem.checked = !dxModelItem.checked
            }
        }
        // Runs after the flip, so it sees the new check states.
        dxData.updateCheck()
        if(context is CubeXForChatActivity){
            (((context as CubeXForChatActivity)).getLocalFragment() as CubeXForChatFragment).modifyAddress(dxData as IDxRenderDTO)
        }
    }
}
