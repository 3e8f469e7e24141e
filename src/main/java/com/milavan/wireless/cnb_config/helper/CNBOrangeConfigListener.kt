package com.milavan.wireless.cnb_config.helper

/**
 * Told when a remote-config group the listener registered for changes.
 */
interface CNBOrangeConfigListener {
    fun onConfigUpdate(groupName: String?, args: Map<String, String>?)
}
