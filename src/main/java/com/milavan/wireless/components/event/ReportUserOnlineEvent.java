package com.milavan.wireless.components.event;

import unnamed.BaseEvent;

/**
 * Result of reporting the user as online.
 */
public class ReportUserOnlineEvent extends BaseEvent {
    public ReportUserOnlineEvent(boolean success) {
        super(success);
    }
}
