package com.milavan.wireless.components.service.message.channel.listener

/**
 * Told how sending one message ended, with the error text of a failure.
 */
interface IMsgSendSink {
    fun onMessageSendResult(error: MsgError, msg: String)
}
