/*
 * Flips the checked state of all addresses in a DinamicX address-authorization card and passes the
 * result to the chat fragment. The payload in args[1] is serialized and parsed again into
 * AddrAuthorDXData. Each address is then set to the opposite of the card's all-checked flag, and
 * updateCheck runs on the new list. The object is handed to the fragment's modifyAddress only when
 * the hosting context is the chat activity.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.AddrAuthorDXData
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatActivity
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatFragment
import com.taobao.android.dinamicx.DXRuntimeContext

object AddressAuthToggleHandler: IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        // Nothing happens unless args[1] is a JSONObject, and an args array with fewer than two
        // entries throws an index exception here.
        if (args[1] is JSONObject) {
            val json = args[1] as JSONObject
            // 这里需要手动从json中解析赋值AddrAuthorDXData
            val addrAuthorDXData = JSONObject.parseObject(JSONObject.toJSONString(json), AddrAuthorDXData::class.java)
            // Every address gets the same value: if the card was all checked, all become
            // unchecked; if any address was unchecked, all become checked.
            addrAuthorDXData.addressList.forEach {
                if (addrAuthorDXData.allCheckInfo.allChecked) {
                    it.checked = false
                } else {
                    it.checked = true
                }
            }
            addrAuthorDXData.updateCheck()
            runtimeContext.let { context ->
                val chatActivity = context.context
                // The cast of localFragment is unchecked, so a different fragment type there
                // throws ClassCastException instead of being skipped.
                if (chatActivity is CubeXForChatActivity) {
                    (chatActivity.localFragment as CubeXForChatFragment).modifyAddress(addrAuthorDXData as IDxRenderDTO?)
                }
            }

        }
    }

}
