package com.milavan.wireless.components.event;

import java.util.Map;

/**
 * A notification-center broadcast posted on EventBus: its name and optional arguments.
 */
public class NotificationCenterEvent {
    public String eventName;
    public Map args;

    public NotificationCenterEvent(String eventName) {
        this.eventName = eventName;
    }

    public NotificationCenterEvent(String eventName, Map args) {
        this.eventName = eventName;
        this.args = args;
    }
}
