package com.milavan.wireless.im.conversation.read;

/**
 * Marks a conversation as read.
 */
public interface ConversationReader {
    void read(String conversationId);
}
