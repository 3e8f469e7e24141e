package com.milavan.wireless.components.event;

/**
 * Posted when a logistics compensation changed.
 */
public class LogisticsCompensateEvent {
    public boolean changed;

    public LogisticsCompensateEvent(boolean changed) {
        this.changed = changed;
    }
}
