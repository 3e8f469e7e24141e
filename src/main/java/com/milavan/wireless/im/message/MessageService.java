package com.milavan.wireless.im.message;

/**
 * The engine's message service.
 */
public interface MessageService {
    /**
     * Drops the messages still being sent, as the user changes.
     */
    void clearSendingMessage();
}
