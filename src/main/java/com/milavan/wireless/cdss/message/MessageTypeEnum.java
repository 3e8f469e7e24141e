/*
 * Maps a message type code to the class that handles that type; the only constant maps code "1" to
 * the box message handler.
 */
package com.milavan.wireless.cdss.message;

import com.milavan.wireless.cdss.message.submsg.BoxMessageHander;

/**
 * 消息类型
 */
public enum  MessageTypeEnum {
    /**
     * 盒子消息,消息类型为1
     */
    MESSAGE_TYPE_BOX_MSG("1", BoxMessageHander.class);

    private String type;
    /**
     * Holds a Class object rather than a handler instance; both fields have setters, so a change
     * made through one constant is seen by every user of that constant.
     */
    private Class parseClass;

    MessageTypeEnum(String type, Class parseClass) {
        this.type = type;
        this.parseClass = parseClass;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Class getParseClass() {
        return parseClass;
    }

    public void setParseClass(Class parseClass) {
        this.parseClass = parseClass;
    }
}
