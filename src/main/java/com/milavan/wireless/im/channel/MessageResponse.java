/*
 * Serializable holder for a message's uuid, unique key and text, each with a plain getter and
 * setter and no checks; all three start null until set.
 */
package com.milavan.wireless.im.channel;

import java.io.Serializable;

public class MessageResponse implements Serializable {

    private String uuid;
    private String msgUniqueKey;
    private String message;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMsgUniqueKey() {
        return msgUniqueKey;
    }

    public void setMsgUniqueKey(String msgUniqueKey) {
        this.msgUniqueKey = msgUniqueKey;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
