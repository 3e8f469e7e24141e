/*
 * Expands a folded package list in chat. The second event argument is copied into
 * PackageAgentDXData, marked unfolded, and its packageList is restored from originPackageList. The
 * result goes to the chat fragment when the context is CubeXForChatActivity.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.biz.dto.msg.pkg.PackageAgentDXData
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatActivity
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatFragment
import com.taobao.android.dinamicx.DXRuntimeContext

object PackageExpandHandler : IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext,
    ) {
        // Reads the second argument. Any value that is not a JSONObject is ignored.
        if (args[1] is JSONObject) {
            // The JSON round trip builds a new typed object, so the edits below do not alter the
            // JSONObject in args.
            val data = JSONObject.parseObject(
                JSONObject.toJSONString(args[1]),
                PackageAgentDXData::class.java
            )
            data.isFold = false

            data.packageList = data.originPackageList
            val context = runtimeContext.context
            // In any other context the expanded data is dropped.
            if (context is CubeXForChatActivity) {
                (context.localFragment as CubeXForChatFragment).modifyPackageExpand(data)
            }
        }
    }
}
