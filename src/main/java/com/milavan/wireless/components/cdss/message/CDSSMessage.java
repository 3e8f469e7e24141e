package com.milavan.wireless.components.cdss.message;

import com.alibaba.fastjson.JSONObject;

/**
 * One message of the data sync channel: its id, type (a MessageTypeEnum type), sender, send time and
 * the business data the handler of that type reads.
 */
public class CDSSMessage {
    private Long msgId;
    private String msgType;
    private String sendId;
    private Long sendTime;
    private JSONObject data;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
