/*
 * Serializable record of one chat message as stored and exchanged, holding ids, sender, session,
 * content, unique key, type, status and flags. The type is kept as a MessageType but travels
 * through fastjson as its text. getMsgType and setMsgType are hidden from JSON, while getType and
 * setType take the "msgType" key and convert with getText and MessageType.construct.
 * MessageAdapter reads the status integer: it maps -1, 0, 1, 10, 20 and 30 to labels and rewrites
 * 10 as 20 once shown.
 */
package com.milavan.wireless.im.db;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.wireless.im.message.MessageType;

import java.io.Serializable;
import java.util.Date;

public class Message implements Serializable {

    /**
     * Local id, separate from msgId, which MessageAdapter.markMsgStatus sets together with a new
     * status.
     */
    private Long id;

    /**
     * 消息唯一标识
     */
    private String uuid;

    /**
     * 创建时间
     */
    private Date gmtCreate;

    /**
     * 帐号ID(当前)
     */
    private Long userId;

    /**
     * 用户id
     */
    private Long senderId;

    /**
     * 关联会话
     */
    private Long sessionId;

    /**
     * 发送方名字
     */
    private String senderNick;

    /**
     * 内容
     */
    private String msgContent;

    /**
     * 唯一key
     */
    private String msgUniqueKey;

    /**
     * 消息id
     */
    private Long msgId;

    /**
     * 消息类型
     */
    private MessageType msgType;

    /**
     * 发送状态
     */
    private Integer msgStatus;

    /**
     * 删除
     */
    private boolean deleted;

    private boolean read;

    private boolean cancel;

    private String extra;

    /**
     * True for messages the current account sent; the adapter uses it to choose right-hand
     * layouts, to show the status label and to allow matching by unique key.
     */
    private boolean msgSender;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgUniqueKey() {
        return msgUniqueKey;
    }

    public void setMsgUniqueKey(String msgUniqueKey) {
        this.msgUniqueKey = msgUniqueKey;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    /**
     * Left out of JSON output; getType writes the same key as text.
     */
    @JSONField(serialize = false)
    public MessageType getMsgType() {
        return msgType;
    }

    @JSONField(deserialize = false)
    public void setMsgType(MessageType msgType) {
        this.msgType = msgType;
    }

    @JSONField(name = "msgType")
    public String getType() {
        return msgType == null ? null : msgType.getText();
    }

    @JSONField(name = "msgType")
    public void setType(String type) {
        this.msgType = MessageType.construct(type);
    }

    public Integer getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(Integer msgStatus) {
        this.msgStatus = msgStatus;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isMsgSender() {
        return msgSender;
    }

    public void setMsgSender(boolean msgSender) {
        this.msgSender = msgSender;
    }
}
