package com.milavan.wireless.im.conversation.load;

import com.milavan.wireless.im.conversation.Conversation;

/**
 * Refreshes a group conversation's notice and member count from the server.
 */
public interface GroupInfoLoader {

    interface OnGroupInfoLoading {
        void onSuccess(Conversation conversation);

        void onError(String code, String message);
    }

    void load(String conversationId, OnGroupInfoLoading listener);

    void cancel();
}
