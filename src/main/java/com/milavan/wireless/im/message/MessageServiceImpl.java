package com.milavan.wireless.im.message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's message service: keeps the messages being sent, by their local unique key.
 */
public class MessageServiceImpl implements MessageService {
    private final Map<String, Message> sendingMessages = new ConcurrentHashMap<>();

    @Override
    public void clearSendingMessage() {
        sendingMessages.clear();
    }
}
