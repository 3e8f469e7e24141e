/*
 * Dispatches chat action events to handlers. On first use of the object, every
 * IMActionHandlerCollection action that carries a handler is indexed by its action code. Each
 * incoming event goes to the matching indexed handler, or to DefaultActionHandler.DEFAULT when
 * none matches. Then every handler added through registerEventHandler also receives that same
 * event, in registration order, whatever its code.
 */
package com.milavan.wireless.smart_im.handler

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection
import com.milavan.wireless.smart_im.handler.dxevent.handle.DefaultActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.expression.event.a_2

object OnGGRelationMomentsEventHandlerReal {
    /**
     * Keyed by action code; if two actions share a code, the later one in values() order wins.
     */
    private val eventHandler: HashMap<String, IActionHandler> = HashMap()
    /**
     * Keeps registration order; registerEventHandler skips a handler already present, so none runs
     * twice.
     */
    private val eventHandlerSet: ArrayList<IActionHandler> = ArrayList()

    init {
        //all
        IMActionHandlerCollection.values().forEach {
            val handlerIActionHandler = it.handlerIActionHandler
            if (handlerIActionHandler != null) {
                eventHandler.put(it.actionCode, handlerIActionHandler)
            }
        }
    }

    fun registerEventHandler(handler: IActionHandler) {
        if (eventHandlerSet.contains(handler)) {
            return
        }
        eventHandlerSet.add(handler)
    }

    fun unregisterEventHandler(handler: IActionHandler) {
        eventHandlerSet.remove(handler)
    }

    /**
     * args[0] is converted to EventParams by serializing it to a JSON string and parsing that
     * back. A null first argument makes the call do nothing.
     */
    fun handleEvent(event: a_2?, args: Array<Any>, runtimeContext: DXRuntimeContext) {
        if (args[0] != null) {
            val eventParams = JSONObject.parseObject(JSONObject.toJSONString(args[0]), EventParams::class.java)
            val defaultHandler = eventHandler[eventParams.actionCode]
            if (defaultHandler != null) {
                defaultHandler.handle(eventParams, args, runtimeContext)
            } else {
                DefaultActionHandler.DEFAULT.handle(eventParams, args, runtimeContext)
            }

            // Registered handlers run after the indexed or default handler, and they get every
            // event regardless of action code.
            for (handler in eventHandlerSet) {
                handler.handle(eventParams, args, runtimeContext)
            }
        }
    }
}
