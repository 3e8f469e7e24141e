package com.milavan.wireless.eventbus.event;

/**
 * The base of the app's EventBus events: whether the work behind the event succeeded, with the
 * message and code of a failure (unnamed.BaseEvent under the events' own package).
 */
public class BaseEvent extends unnamed.BaseEvent {

    public BaseEvent(boolean success) {
        super(success);
    }
}
