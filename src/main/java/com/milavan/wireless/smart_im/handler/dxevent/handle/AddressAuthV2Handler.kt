/*
 * Opens the group address selection page in authorization mode for the card's cid and mid, then
 * records an "author_all_package" click. The card data in args[1] is parsed into
 * AddrAuthorDXDataV2 only to read those two ids.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2.AddrAuthorDXDataV2
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import unnamed.StatisticsTracker

object AddressAuthV2Handler: IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        if (args[1] is JSONObject) {
            val json = args[1] as JSONObject
            // 这里需要手动从json中解析赋值AddrAuthorDXDataV2
            val addrAuthorDXData = JSONObject.parseObject(JSONObject.toJSONString(json), AddrAuthorDXDataV2::class.java)
            // With a null context the navigation is skipped, but the click below is still tracked.
            runtimeContext.context?.let {
                Router.from(it).toUri(SelectAuthorizedAddressHandler.buildGroupAddressUrl("auth", addrAuthorDXData.cid, addrAuthorDXData.mid, true))
            }
            StatisticsTracker.ctrlClickOn("Page_Relation_Moments_Chat", "author_all_package")
        }
    }
}
