package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext

/**
 * What an event gets when its action code has no built-in handler: nothing of its own, so only
 * the registered listeners act on it.
 */
enum class DefaultActionHandler(private val handler: IActionHandler) : IActionHandler {
    DEFAULT(EmptyActionHandler);

    override fun handle(eventParams: EventParams, args: Array<out Any?>, runtimeContext: DXRuntimeContext) {
        handler.handle(eventParams, args, runtimeContext)
    }
}
