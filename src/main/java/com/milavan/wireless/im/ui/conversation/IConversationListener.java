package com.milavan.wireless.im.ui.conversation;

import com.milavan.wireless.im.conversation.Conversation;

/**
 * Told by the conversation list what the user did with a conversation: opened it, or removed it.
 */
public interface IConversationListener {
    void onItemClick(Conversation conversation);

    void onItemRemoved(Conversation conversation);
}
