package com.milavan.wireless.im.ui;

import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageService;
import com.milavan.wireless.im.message.creator.MessageCreatorFactory;

import java.util.List;

/**
 * The chat screen and its presenter.
 */
public interface MessageContract {

    interface View {

        void bindList(List<Message> list);

        void moreMessages(boolean scrollToBottom, List<Message> messages);

        void markMsgStatus(String sessionCode, Long sessionId, int type);

        void markMsgStatus(List<Message> messages);

        void onMessageStartSend(Message message);

        void onMessageSendSuccess(Message message);

        void onMessageSendFail(Message message, String errorCode, String errorMessage);

        void showSendBar(boolean show);

        void onUnreadTipView(Conversation conversation);

        void cleanTextInput();
    }

    interface Presenter {

        void setSessionContext(long sessionId, Contact receiver);

        void loadMessagesBySessionId(int size);

        void loadMoreMessagesBySessionId(long lastId, int size);

        void readMessages(List<Message> messages);

        void sendAtMessage(List<Contact> at, CharSequence text);

        void sendAudioMessage(String name, String path, long length);

        void sendMessage(MessageCreatorFactory factory);

        void onCreate(MessageService messageService, ConversationService conversationService);

        void onResume();

        void onPause();

        void onDestroy();
    }
}
