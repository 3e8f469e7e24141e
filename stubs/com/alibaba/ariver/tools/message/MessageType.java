/* Stand-in for the mini-app debug tools' message kinds, named in the messageType field. */
package com.alibaba.ariver.tools.message;

public enum MessageType {
    HANDSHAKE("handshake");

    private final String type;

    MessageType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** The kind named by a message's messageType; null when none matches. */
    public static MessageType stringToMessageType(String type) {
        for (MessageType t : values()) {
            if (t.type.equals(type)) return t;
        }
        return null;
    }
}
