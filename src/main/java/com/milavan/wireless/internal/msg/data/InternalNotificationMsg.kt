/*
 * Holds a notification message built on InternalBaseMsg, with a typed Config and Payload. It names
 * its version field version, not protocolVersion.
 */
package com.milavan.wireless.internal.msg.data

import com.alibaba.fastjson.annotation.JSONCreator

class InternalNotificationMsg @JSONCreator constructor(): InternalBaseMsg() {
    var config: Config? = null
    var identifier: String? = null
    var instruction: String? = null
    var module: String? = null
    var payload: Payload? = null
    var type: String? = null
    var timestamp: Long? = null
    var feedback: String? = null
    var version: String? = null
    var protocolIdentifier: String? = null
}
