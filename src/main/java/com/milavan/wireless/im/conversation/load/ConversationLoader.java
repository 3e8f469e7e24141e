package com.milavan.wireless.im.conversation.load;

import com.milavan.wireless.im.conversation.Conversation;

import java.util.List;

/**
 * Loads a page of the conversations: size of them from position startId, the newest first.
 */
public interface ConversationLoader {
    List<Conversation> querySession(int startId, int size);

    /**
     * The conversation with the id, or null when it is not known.
     */
    Conversation queryConversation(String conversationId);
}
