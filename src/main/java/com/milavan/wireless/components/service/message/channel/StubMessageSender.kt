/*
 * Another IMessageSender implementation; MessageRequestFacade never creates it, since getSender
 * only builds AccsChannel instances.
 */
package com.milavan.wireless.components.service.message.channel

import com.milavan.wireless.components.service.message.channel.listener.IMsgSendSink

class StubMessageSender : IMessageSender {
    override fun sendMessage(messageContent: String, callback: IMsgSendSink?) {
        TODO("Not yet implemented")
    }
}
