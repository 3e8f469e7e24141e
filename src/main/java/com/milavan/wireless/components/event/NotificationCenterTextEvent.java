package com.milavan.wireless.components.event;

import java.util.Map;

/**
 * A notification-center event by name with its text arguments, as the React Native alert module takes it.
 */
public class NotificationCenterTextEvent {
    public String eventName;
    public Map<String, String> args;
}
