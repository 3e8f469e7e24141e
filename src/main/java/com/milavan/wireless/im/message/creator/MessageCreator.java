package com.milavan.wireless.im.message.creator;

import com.milavan.wireless.im.message.Message;

/**
 * Makes one message to send.
 */
public interface MessageCreator {

    Message get();
}
