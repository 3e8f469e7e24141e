/*
 * Holds a message envelope with nullable fields that start null. Unlike InternalDialogMsg and
 * InternalNotificationMsg, it keeps config and payload as raw strings. The class is open, so
 * subclasses inherit every field.
 */
package com.milavan.wireless.internal.msg.data

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

open class InternalCommonMsg : Serializable, IMTOPDataObject {
    var config: String? = null
    var identifier: String? = null
    var instruction: String? = null
    var module: String? = null
    var payload: String? = null
    var protocolIdentifier: String? = null
    var timestamp: Long? = null
    var type: String? = null
    var protocolVersion: String? = null
    var feedback: String? = null

    /**
     * Prints every field by name, and a null field appears as "null".
     */
    override fun toString(): String {
        return "InternalCommonMsg(config=$config," +
                " identifier=$identifier," +
                " instruction=$instruction," +
                " module=$module, payload=" +
                "$payload, protocolIdentifier=$protocolIdentifier, timestamp=$timestamp, type=$type, protocolVersion=$protocolVersion, feedback=$feedback)"
    }
}
