/*
 * Builds the EventParams for a barter card click. Every result carries the BARTER_CARD_CLICK
 * action code, actionType and actionParams, and adds utEvents only when they are present.
 * createMessageParams also adds the message's mid under msgId, which createClickParams leaves out.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.barter

import com.alibaba.dingpaas.aim.AIMMessage
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection

object BarterEventParamsFactory {

    fun createClickParams(
        actionType: String,
        actionParam: String?,
        utEvents: JSONObject?,
    ): EventParams {
        return createParams(actionType, actionParam, utEvents)
    }

    fun createMessageParams(
        aimMessage: AIMMessage,
        actionType: String,
        actionParam: String,
        utEvents: JSONObject?,
    ): EventParams {
        return createParams(actionType, actionParam, utEvents).apply {
            appendParams("msgId", aimMessage.mid)
        }
    }

    private fun createParams(
        actionType: String,
        actionParam: String?,
        utEvents: JSONObject?,
    ): EventParams {
        return EventParams(IMActionHandlerCollection.BARTER_CARD_CLICK.actionCode).apply {
            appendParams("actionType", actionType)
            // Appended with no null check, unlike utEvents below.
            appendParams("actionParams", actionParam)
            if (utEvents != null) {
                appendParams("utEvents", utEvents)
            }
        }
    }
}
