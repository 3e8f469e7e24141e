package com.milavan.wireless.im.ui;

import com.milavan.wireless.im.message.Message;

/**
 * What a message's view marks the message read through (the message presenter), e.g. once a
 * voice message is played.
 */
public interface MessageReadProxy {
    void readMessage(Message message);
}
