package com.milavan.wireless.cnb_interface.cnb_smart_im

/**
 * Gets a conversation's mute setting.
 */
interface IConversationMuteQueryCallback {
    fun onCallback(conversationMuteResult: ConversationMuteResult)
}
