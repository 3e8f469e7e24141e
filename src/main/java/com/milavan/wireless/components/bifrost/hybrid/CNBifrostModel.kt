package com.milavan.wireless.components.bifrost.hybrid

/**
 * What the bridge modules share: the event emitter that the WiFi scan module registered.
 */
object CNBifrostModel {

    @JvmStatic
    var eventEmitter: RCTDeviceEventEmitter? = null
}
