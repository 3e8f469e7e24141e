package com.milavan.wireless.cnb_interface.cnb_smart_im

/**
 * Told whether a conversation's mute setting was changed.
 */
interface IConversationMuteSetCallback {
    fun onCallback(success: Boolean)
}
