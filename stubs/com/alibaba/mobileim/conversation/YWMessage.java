// Stand-in for the IM SDK's message (com.alibaba.mobileim): one chat message as the app's chat
// screens read it: its ids, author, sub type (SUB_MSG_TYPE), text and body, send state and read
// state.
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public interface YWMessage extends Serializable {

    /** The message sub types this stand-in makes (YWMessageChannel) and the chat screens tell apart. */
    class SUB_MSG_TYPE {
        public static final int IM_TEXT = 0;
        public static final int IM_IMAGE = 1;
        public static final int IM_AUDIO = 2;
        public static final int IM_P2P_CUS = 66;
    }

    long getMsgId();

    String getConversationId();

    String getAuthorUserId();

    String getAuthorUserName();

    int getSubType();

    String getContent();

    /** When the message was sent, in epoch milliseconds. */
    long getTimeInMillisecond();

    /** When the message was sent, in epoch seconds. */
    long getTime();

    YWMessageBody getMessageBody();

    YWMessageType.SendState getHasSend();

    /** 0 until the receiver has read it, then 1. */
    int getMsgReadStatus();

    /** A local message is shown in this chat only and is not handed to the partner. */
    void setIsLocal(boolean isLocal);
}
