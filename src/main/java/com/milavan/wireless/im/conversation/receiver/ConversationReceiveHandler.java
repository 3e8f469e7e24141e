package com.milavan.wireless.im.conversation.receiver;

import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.support.Action;

import java.util.List;

/**
 * Takes the conversations the server pushes; result is told whether they were kept.
 */
public interface ConversationReceiveHandler {
    void onReceive(List<Conversation> conversationList, Action<Boolean> result);
}
