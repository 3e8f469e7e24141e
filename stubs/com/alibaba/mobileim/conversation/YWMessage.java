// Stand-in for the IM SDK's message (com.alibaba.mobileim): one chat message as the app's chat
// screens read it.
package com.alibaba.mobileim.conversation;

public interface YWMessage {
    long getMsgId();

    String getConversationId();

    String getAuthorUserId();

    int getSubType();

    String getContent();

    /** When the message was sent, in epoch milliseconds. */
    long getTimeInMillisecond();
}
