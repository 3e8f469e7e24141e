/*
 * Holds a dialog message with a typed Config and an InternalBasePayload payload, and every field
 * starts null.
 */
package com.milavan.wireless.internal.msg.data

import com.alibaba.fastjson.annotation.JSONCreator
import com.milavan.wireless.internal.msg.data.payload.InternalBasePayload

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

class InternalDialogMsg @JSONCreator constructor() : Serializable, IMTOPDataObject {
    var config: Config?= null
    var feedback: String?= null
    var identifier: String?= null
    var instruction: String ?= null
    var module: String?= null
    var payload: InternalBasePayload?= null
    var protocolIdentifier: String ?= null
    var timestamp: Long ?= null
    var type: String ?= null
    var protocolVersion: String ?= null
}
