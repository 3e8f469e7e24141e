package com.milavan.wireless.im.message.orm;

import com.milavan.wireless.im.message.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages kept on this device for the signed-in user, by their local unique key (the key the
 * sender gives a message before the server has given it an id).
 */
public class MessageStore {
    private final Map<String, Message> messages = new LinkedHashMap<>();

    /**
     * Keeps the message and gives back the stored one.
     */
    public synchronized Message insert(Message message) {
        messages.put(message.getLocalUniqueKey(), message);
        return message;
    }

    public synchronized void update(Message message) {
        if (messages.containsKey(message.getLocalUniqueKey())) {
            messages.put(message.getLocalUniqueKey(), message);
        }
    }

    /**
     * The session's messages, in the order they were kept.
     */
    public synchronized List<Message> queryBySession(long sessionId) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages.values()) {
            if (message.getSessionId() != null && message.getSessionId() == sessionId) {
                result.add(message);
            }
        }
        return result;
    }

    public synchronized Message queryByLocalKey(String localUniqueKey) {
        return messages.get(localUniqueKey);
    }

    /**
     * Removes the message with the same local key, or else the one with the same server id.
     */
    public synchronized void delete(Message message) {
        if (messages.remove(message.getLocalUniqueKey()) != null || message.getMsgId() == null) {
            return;
        }
        for (Map.Entry<String, Message> entry : messages.entrySet()) {
            if (message.getMsgId().equals(entry.getValue().getMsgId())) {
                messages.remove(entry.getKey());
                return;
            }
        }
    }
}
