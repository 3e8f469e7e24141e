package com.milavan.wireless.im.conversation.receiver;

import com.milavan.wireless.im.conversation.Conversation;

import java.util.List;

/**
 * Told the conversations that changed.
 */
public interface ConversationChangeListener {
    void onChange(List<Conversation> value);
}
