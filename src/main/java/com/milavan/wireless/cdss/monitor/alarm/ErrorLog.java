package com.milavan.wireless.cdss.monitor.alarm;

/**
 * One sync error as it is kept for upload: the topic, the event type, the message and the user.
 */
public class ErrorLog {
    public String topic;
    public String eventType;
    public String errorMessage;
    public String userId;

    @Override
    public String toString() {
        return "ErrorLog{topic=" + topic + ", eventType=" + eventType + ", errorMessage=" + errorMessage
                + ", userId=" + userId + "}";
    }
}
