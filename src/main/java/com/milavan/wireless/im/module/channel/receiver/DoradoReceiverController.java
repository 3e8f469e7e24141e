package com.milavan.wireless.im.module.channel.receiver;

import com.milavan.wireless.im.contact.ContactService;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.message.MessageService;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.L;

import java.util.List;

/**
 * Hands what the default channel receives on to the engine's message, conversation and contact
 * services.
 */
public class DoradoReceiverController {
    private static final String TAG = "DoradoReceiverController";

    private final L log;
    private MessageService messageService;
    private ConversationService conversationService;
    private ContactService contactService;

    public DoradoReceiverController(L log) {
        this.log = log;
    }

    public void register(MessageService messageService, ConversationService conversationService, ContactService contactService) {
        this.messageService = messageService;
        this.conversationService = conversationService;
        this.contactService = contactService;
        log.d(TAG, "Services registered");
    }

    /**
     * A new total unread count from the channel goes to the conversation service.
     */
    public void onUnreadCount(int count) {
        if (conversationService != null) {
            conversationService.onUnreadCountChanged(count);
        }
    }

    /**
     * Conversations from the channel go to the conversation service's receive handler; result is
     * told whether they were kept.
     */
    public void onConversations(List<Conversation> conversations, Action<Boolean> result) {
        if (conversationService != null) {
            conversationService.createReceiveHandler().onReceive(conversations, result);
        }
    }
}
