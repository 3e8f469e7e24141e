package com.milavan.wireless.components.event;

import java.util.HashMap;

/**
 * A named notification posted on EventBus, with optional arguments.
 */
public class EventMessage {
    public String eventName;
    public HashMap<String, String> args;

    public EventMessage(String eventName) {
        this.eventName = eventName;
    }

    public EventMessage(String eventName, HashMap<String, String> args) {
        this.eventName = eventName;
        this.args = args;
    }
}
