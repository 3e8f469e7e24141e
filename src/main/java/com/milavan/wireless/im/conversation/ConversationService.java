package com.milavan.wireless.im.conversation;

import com.milavan.wireless.im.conversation.load.ConversationLoader;
import com.milavan.wireless.im.conversation.load.ConversationSettingLoader;
import com.milavan.wireless.im.conversation.orm.ConversationStore;
import com.milavan.wireless.im.conversation.read.ConversationReader;
import com.milavan.wireless.im.conversation.receiver.ConversationChangeListener;
import com.milavan.wireless.im.conversation.receiver.ConversationReceiveHandler;

/**
 * The engine's conversation service.
 */
public interface ConversationService {
    /**
     * The listener is told the current count at once (cached) and each new total after.
     */
    void registerUnreadCountListener(UnreadCountChangeListener listener);

    /**
     * Takes a new total unread count and tells every registered listener.
     */
    void onUnreadCountChanged(int count);

    void addConversationChangeListener(ConversationChangeListener listener);

    void removeConversationChangeListener(ConversationChangeListener listener);

    /**
     * Keeps a conversation that arrived or changed, and tells the listeners.
     */
    void save(Conversation conversation);

    void removeConversation(String conversationId);

    /**
     * The engine's conversations, as the service lists them.
     */
    ConversationStore getConversationStore();

    /**
     * Takes the conversations the channel receives.
     */
    ConversationReceiveHandler createReceiveHandler();

    ConversationLoader createLoader();

    ConversationReader createReader();

    ConversationSettingLoader createSettingLoader();

    /**
     * Fetches the conversation's group setting and keeps it (see querySetting).
     */
    void loadConversationSetting(String conversationId);

    /**
     * The setting the user keeps for the conversation, or null when none was loaded.
     */
    ConversationSetting querySetting(String conversationId, Long userId);
}
