package com.milavan.wireless.cnb_interface.cnb_smart_im

/**
 * Told when the conversation list changes.
 */
interface IConversationUpdate {
    fun onUpdate()
}
