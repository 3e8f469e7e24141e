package com.milavan.wireless.im.ui;

import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.send.MessageSendListener;

/**
 * What a message's view sends a failed message again through (the message presenter); the
 * listener is told how it goes.
 */
public interface MessageReSendProxy {
    void reSendMessage(Message message, MessageSendListener listener);
}
