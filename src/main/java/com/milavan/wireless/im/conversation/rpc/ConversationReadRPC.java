package com.milavan.wireless.im.conversation.rpc;

/**
 * Marks a conversation as read on the server, up to the given message.
 */
public interface ConversationReadRPC {
    void read(String conversationId, long messageId);
}
