package com.milavan.wireless.cnb_interface.cnb_smart_im

/**
 * Gets the conversation list as JSON text (null when there is none).
 */
interface IConversationsCallback {
    fun onFetch(success: Boolean, conversationList: String?)
}
