package com.milavan.wireless.webview.event;

import java.util.Map;

/**
 * A native action finished (for example "bind_Kuaishou"); web pages pass it on to their script as
 * an event with its parameters.
 */
public class ActionExecuteEvent {
    public String eventName;
    public Map<String, Object> eventParam;

    public ActionExecuteEvent(String eventName, Map<String, Object> eventParam) {
        this.eventName = eventName;
        this.eventParam = eventParam;
    }
}
