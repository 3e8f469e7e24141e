package com.milavan.wireless.im.message.send;

import com.milavan.wireless.im.message.Message;

/**
 * Sends a message and tells the listener how the send goes; unregisterListener stops the telling.
 */
public interface MessageSender {
    void send(Message message, MessageSendListener messageSendListener);

    void unregisterListener();
}
