package com.milavan.wireless.smart_im.handler

import com.alibaba.fastjson.JSONObject

/**
 * What a chat card's DX event carries: the action code that picks its handler, and the params the
 * handler reads. It travels through the card's JSON and is read back from it.
 */
class EventParams() {

    @JvmField
    var actionCode: String? = null

    @JvmField
    var params: JSONObject = JSONObject()

    constructor(actionCode: String?) : this() {
        this.actionCode = actionCode
    }

    fun appendParams(key: String, value: Any?): EventParams {
        params[key] = value
        return this
    }

    /** The event no longer does anything: no handler has this code, and its params are dropped. */
    fun invalidAction() {
        actionCode = INVALID_ACTION_CODE
        params = JSONObject()
    }

    companion object {
        const val INVALID_ACTION_CODE = "invalid"
    }
}
