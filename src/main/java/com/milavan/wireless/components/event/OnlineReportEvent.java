package com.milavan.wireless.components.event;

import unnamed.BaseEvent;

/**
 * Posted when the report that the user is online ends: success, or the gateway's error.
 */
public class OnlineReportEvent extends BaseEvent {

    public OnlineReportEvent(boolean success) {
        super(success);
    }
}
