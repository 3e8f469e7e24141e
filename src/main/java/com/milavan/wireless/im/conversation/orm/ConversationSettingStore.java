package com.milavan.wireless.im.conversation.orm;

import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users' settings of their conversations (display name, role, mute), kept on this device by
 * conversation id and user id.
 */
public class ConversationSettingStore {
    private final Map<String, ConversationSetting> settings = new HashMap<>();

    private static String key(String conversationId, Long userId) {
        return conversationId + "_" + userId;
    }

    public synchronized ConversationSetting query(String conversationId, Long userId) {
        return settings.get(key(conversationId, userId));
    }

    public synchronized void replace(ConversationSetting setting) {
        settings.put(key(setting.getConversationId(), setting.getUserId()), setting);
    }

    /**
     * Gives each conversation the setting that the user keeps for it, when there is one.
     */
    public synchronized void bindSettings(List<Conversation> conversations, long userId) {
        for (Conversation conversation : conversations) {
            ConversationSetting setting = settings.get(key(conversation.getConversationId(), userId));
            if (setting != null) {
                conversation.setSetting(setting);
            }
        }
    }
}
