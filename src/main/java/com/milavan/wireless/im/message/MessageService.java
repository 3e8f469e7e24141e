package com.milavan.wireless.im.message;

import com.milavan.wireless.im.message.load.MessageLoader;
import com.milavan.wireless.im.message.read.MessageReader;

/**
 * The engine's message service.
 */
public interface MessageService {
    /**
     * Drops the messages still being sent, as the user changes.
     */
    void clearSendingMessage();

    /**
     * Reads the sessions' messages kept on this device.
     */
    MessageLoader createMessageLoader();

    /**
     * Tells the service which messages the user has read.
     */
    MessageReader createMessageReader();
}
