package com.milavan.wireless.components.event;

import java.util.Map;

/**
 * A named notification posted on EventBus, with optional arguments.
 */
public class EventMessage {
    public String eventName;
    public Map args;

    public EventMessage(String eventName) {
        this.eventName = eventName;
    }

    public EventMessage(String eventName, Map args) {
        this.eventName = eventName;
        this.args = args;
    }
}
