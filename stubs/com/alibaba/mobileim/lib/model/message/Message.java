// Stand-in for the IM SDK's message model (com.alibaba.mobileim.lib.model.message): the one kind of
// message this stand-in keeps; made by YWMessageChannel, stamped when a conversation sends it.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageType;

import java.util.concurrent.atomic.AtomicLong;

public class Message implements YWMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final long msgId = NEXT_ID.incrementAndGet();
    private final int subType;
    private final YWMessageBody body;
    private String conversationId;
    private String authorUserId;
    private String authorUserName;
    private long timeInMillisecond = System.currentTimeMillis();
    private YWMessageType.SendState hasSend = YWMessageType.SendState.init;
    private int msgReadStatus;
    private boolean isLocal;

    public Message(int subType, YWMessageBody body) {
        this.subType = subType;
        this.body = body;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public String getAuthorUserId() {
        return authorUserId;
    }

    @Override
    public String getAuthorUserName() {
        return authorUserName;
    }

    public void setAuthor(String userId, String userName) {
        this.authorUserId = userId;
        this.authorUserName = userName;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public String getContent() {
        return body == null ? null : body.getContent();
    }

    @Override
    public long getTimeInMillisecond() {
        return timeInMillisecond;
    }

    @Override
    public long getTime() {
        return timeInMillisecond / 1000;
    }

    public void setTimeInMillisecond(long timeInMillisecond) {
        this.timeInMillisecond = timeInMillisecond;
    }

    @Override
    public YWMessageBody getMessageBody() {
        return body;
    }

    @Override
    public YWMessageType.SendState getHasSend() {
        return hasSend;
    }

    public void setHasSend(YWMessageType.SendState hasSend) {
        this.hasSend = hasSend;
    }

    @Override
    public int getMsgReadStatus() {
        return msgReadStatus;
    }

    public void setMsgReadStatus(int msgReadStatus) {
        this.msgReadStatus = msgReadStatus;
    }

    @Override
    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
