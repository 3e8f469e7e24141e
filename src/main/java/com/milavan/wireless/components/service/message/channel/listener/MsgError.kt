package com.milavan.wireless.components.service.message.channel.listener

/**
 * How sending a message ended.
 */
enum class MsgError {
    MSG_SEND_SUCCESS,
    MSG_SEND_FAIL,
    MSG_SEND_UNKNOWN_ERROR
}
