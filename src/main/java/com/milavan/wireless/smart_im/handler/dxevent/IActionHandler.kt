package com.milavan.wireless.smart_im.handler.dxevent

import com.milavan.wireless.smart_im.handler.EventParams
import com.taobao.android.dinamicx.DXRuntimeContext

/**
 * Handles one kind of chat card event; the relation event handler hands each event, with the DX
 * event's own args, to the handler of its action code and to every registered one.
 */
interface IActionHandler {
    fun handle(eventParams: EventParams, args: Array<out Any?>, runtimeContext: DXRuntimeContext)
}
