package com.milavan.wireless.components.event;

import java.util.Map;

/**
 * A notification-center event by name with its text arguments, under the short name the React Native alert module uses.
 */
public class ap {
    public String eventName;
    public Map<String, String> args;
}
