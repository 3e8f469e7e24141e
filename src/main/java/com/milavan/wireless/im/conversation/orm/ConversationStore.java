package com.milavan.wireless.im.conversation.orm;

import com.milavan.wireless.im.conversation.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversations kept on this device for the signed-in user, by conversation id.
 */
public class ConversationStore {
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    public synchronized Conversation query(String conversationId) {
        return conversations.get(conversationId);
    }

    public synchronized List<Conversation> list() {
        return new ArrayList<>(conversations.values());
    }

    public synchronized Conversation remove(String conversationId) {
        return conversations.remove(conversationId);
    }

    public synchronized void insert(Conversation conversation) {
        conversations.put(conversation.getConversationId(), conversation);
    }

    public synchronized void update(Conversation conversation) {
        if (conversations.containsKey(conversation.getConversationId())) {
            conversations.put(conversation.getConversationId(), conversation);
        }
    }
}
