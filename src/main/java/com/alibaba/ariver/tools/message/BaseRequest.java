/*
 * Base for outgoing messages; holds the MessageType whose string name subclasses write under the
 * messageType key.
 */
package com.alibaba.ariver.tools.message;

public class BaseRequest {
    protected MessageType type;

    public String getMessageTypeName(){
        return type.getType();
    }

    public BaseRequest(MessageType type) {
        this.type = type;
    }
}
