/*
 * Records that an announcement item was viewed by reporting its fatigue key with type 1 through
 * AnnounceCloseHandler.reportFatigue. It reads the item at the index in args[2] from the card in
 * args[1] and leaves the card data unchanged.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.chat.widget.announce.ChatAnnounceDTO
import com.taobao.android.dinamicx.DXRuntimeContext

object AnnounceViewHandler : IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        if (args.size == 3 && args[1] is JSONObject) {
            var chatAnnounceDTO =
                JSONObject.parseObject(JSONObject.toJSONString(args[1]), ChatAnnounceDTO::class.java)
            var index = if (args[2] is String) (args[2] as String).toInt() else -1
            if (index >= 0) {
                // An index at or beyond the item count sends no report.
                if (chatAnnounceDTO.items != null && chatAnnounceDTO.items.size > index) {
                    val remove =
                        chatAnnounceDTO.items.get(index)
                    // The item is read with get, not removed, so the displayed list is untouched
                    // despite the variable name.
                    remove.fatigueKey?.let { AnnounceCloseHandler.reportFatigue(it, 1) }
                }
            }
        }
    }
}
