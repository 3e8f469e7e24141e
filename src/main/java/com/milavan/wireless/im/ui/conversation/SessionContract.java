package com.milavan.wireless.im.ui.conversation;

import com.milavan.wireless.im.conversation.Conversation;

import java.util.List;

/**
 * The conversation list screen and what it asks of its presenter.
 */
public interface SessionContract {

    interface View {
        /** Conversations of a further page, added after those shown. */
        void appendSession(List<Conversation> list);

        /** Conversations to show, merged into those shown. */
        void updateSession(List<Conversation> list);
    }

    interface Presenter {
        void loadSession(int size);

        void loadMoreSession(int offset, int size);

        void topConversation(Conversation conversation, boolean top);

        void delete(Conversation conversation);

        void changeConversationSetting(String conversationId);
    }
}
