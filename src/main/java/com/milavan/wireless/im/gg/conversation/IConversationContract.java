/*
 * Callback contract that hands a Conversation to its implementer.
 */
package com.milavan.wireless.im.gg.conversation;

import com.milavan.wireless.im.conversation.Conversation;

public interface IConversationContract {
    void onWXConversation(Conversation conversation);
}
