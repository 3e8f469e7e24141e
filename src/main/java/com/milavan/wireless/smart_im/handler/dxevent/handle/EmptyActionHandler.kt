/*
 * Implements the action handler contract with an empty body, so any event sent to it has no
 * effect.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext

object EmptyActionHandler : IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
    }
}
