package com.milavan.wireless.components.event;

import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;

/**
 * A log line from the home page's JS context.
 */
public class HomeJsLogEvent {
    public ContextLog contextLog;

    public HomeJsLogEvent(ContextLog contextLog) {
        this.contextLog = contextLog;
    }
}
