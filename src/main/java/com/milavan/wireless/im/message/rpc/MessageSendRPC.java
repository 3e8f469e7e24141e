package com.milavan.wireless.im.message.rpc;

import com.milavan.wireless.im.message.Message;

/**
 * Sends one message to the message service; cancel stops waiting for its answer.
 */
public interface MessageSendRPC {
    void send(Message message, SendRPCListener listener);

    void cancel();
}
