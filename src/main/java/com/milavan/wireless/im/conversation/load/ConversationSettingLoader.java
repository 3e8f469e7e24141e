package com.milavan.wireless.im.conversation.load;

import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.Conversation;

import java.util.List;

/**
 * Loads a conversation's group setting from the server, with the members of the group.
 */
public interface ConversationSettingLoader {

    interface OnSettingLoading {
        void onSuccess(Conversation conversation, List<Contact> contacts);

        void onError(String code, String message);
    }

    void load(String conversationId, OnSettingLoading loading);

    void cancel();
}
