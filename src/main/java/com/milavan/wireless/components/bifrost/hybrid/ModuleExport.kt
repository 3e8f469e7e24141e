package com.milavan.wireless.components.bifrost.hybrid

/**
 * A native module that a script bridge registers: told when the bridge takes it on and lets it go.
 */
interface ModuleExport {

    fun onBridgeRegister(args: Array<out Any>?)

    fun onBridgeUnregister(args: Array<out Any>?)
}
