package com.milavan.wireless.im.message;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.data.MsgDisplayType;

import java.io.Serializable;
import java.util.Date;

/**
 * One message of a session: who sent it (author) and to whom (receiver), when, its type and
 * content (with extended content beside it), its status, the service's id for it (msgId) and the
 * key the sending side made for it before it had one (localUniqueKey). msgSender tells whether the
 * signed-in user sent it.
 */
public class Message implements Serializable {
    private Long msgId;
    private Long sessionId;
    private Long authorUserId;
    private Long receiverUserId;
    private Date gmtCreate;
    private String content;
    private String extend;
    private String localUniqueKey;
    private MessageType msgType;
    private MessageStatus status;
    private boolean msgSender;
    private MsgDisplayType msgDisplayType;
    /** In a group: how many receivers have not read it yet. */
    private int unreadCount;
    /** The service's code for how the message was sent. */
    private int sendStrategy;
    /** The sender's contact, once the message list has looked it up. */
    private transient Contact author;
    /** The time shown above the message in the list; empty when none is shown. */
    private String showTime;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setAuthorUserId(Long authorUserId) {
        this.authorUserId = authorUserId;
    }

    public Long getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(Long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getLocalUniqueKey() {
        return localUniqueKey;
    }

    public void setLocalUniqueKey(String localUniqueKey) {
        this.localUniqueKey = localUniqueKey;
    }

    public MessageType getMsgType() {
        return msgType;
    }

    public void setMsgType(MessageType msgType) {
        this.msgType = msgType;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public boolean isMsgSender() {
        return msgSender;
    }

    public void setMsgSender(boolean msgSender) {
        this.msgSender = msgSender;
    }

    public Long getAuthorUserId() {
        return authorUserId;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public MessageStatus getStatus() {
        return status;
    }

    /**
     * The content read as the given content type (the content is that type's JSON), or null when
     * there is no content.
     */
    public <T> T getMessageContent(Class<T> clazz) {
        return content == null ? null : JSON.parseObject(content, clazz);
    }

    public MsgDisplayType getMsgDisplayType() {
        return msgDisplayType;
    }

    public void setMsgDisplayType(MsgDisplayType msgDisplayType) {
        this.msgDisplayType = msgDisplayType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getSendStrategy() {
        return sendStrategy;
    }

    public Contact getAuthor() {
        return author;
    }

    public void setAuthor(Contact author) {
        this.author = author;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
