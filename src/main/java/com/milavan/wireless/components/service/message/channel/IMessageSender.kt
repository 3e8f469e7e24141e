/*
 * Sends a message string and reports to an optional sink, which defaults to null.
 */
package com.milavan.wireless.components.service.message.channel

import com.milavan.wireless.components.service.message.channel.listener.IMsgSendSink

interface IMessageSender {
    fun sendMessage(messageContent: String, callback: IMsgSendSink? = null)
}
