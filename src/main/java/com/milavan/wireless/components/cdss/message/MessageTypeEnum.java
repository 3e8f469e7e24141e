/*
 * Maps each message type code to the class that parses or handles that type; the only constant
 * pairs code "1" with BoxMessageHandler.
 */
package com.milavan.wireless.components.cdss.message;

import com.milavan.wireless.components.cdss.message.submsg.BoxMessageHandler;

public enum MessageTypeEnum {
    MESSAGE_TYPE_BOX_MSG("1", BoxMessageHandler.class);

    private String type;
    private Class parseClass;

    MessageTypeEnum(String type, Class parseClass) {
        this.type = type;
        this.parseClass = parseClass;
    }

    public String getType() {
        return type;
    }

    /**
     * Both setters change the one shared instance of a constant, so a change is seen by every user
     * of that constant.
     */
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
