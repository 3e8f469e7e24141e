// Stand-in for the maker's IM engine (dingpaas): told of each change of the user's conversations.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMConvChangeListener {
    void onConvStatusChanged(ArrayList<AIMConversation> conversations);

    void onConvLastMessageChanged(ArrayList<AIMConversation> conversations);

    void onConvUnreadCountChanged(ArrayList<AIMConversation> conversations);

    void onConvBizTypeChanged(ArrayList<AIMConversation> conversations);

    void onConvClearMessage(ArrayList<AIMConversation> conversations);

    void onConvDraftChanged(ArrayList<AIMConversation> conversations);

    void onConvExtensionChanged(ArrayList<AIMConversation> conversations);

    void onConvLocalExtensionChanged(ArrayList<AIMConversation> conversations);

    void onConvNotificationChanged(ArrayList<AIMConversation> conversations);

    void onConvTopChanged(ArrayList<AIMConversation> conversations);

    void onConvTypingEvent(String cid, AIMConvTypingCommand command, AIMConvTypingMessageContent content);

    void onConvUTagsChanged(ArrayList<AIMConversation> conversations);

    void onConvUserExtensionChanged(ArrayList<AIMConversation> conversations);
}
