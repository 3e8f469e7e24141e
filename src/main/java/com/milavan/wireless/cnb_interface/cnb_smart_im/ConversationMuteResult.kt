package com.milavan.wireless.cnb_interface.cnb_smart_im

/**
 * Whether the conversation exists, and whether its messages are muted.
 */
data class ConversationMuteResult(val isConvExist: Boolean, val messageMute: Boolean)
