package com.milavan.wireless.eventbus.event;

/**
 * The base of the app's EventBus events: whether the work behind the event succeeded, with the
 * message and code of a failure, whether it failed on the network or the gateway (unnamed.ApiResultEvent
 * under the events' own package).
 */
public class BaseEvent extends unnamed.ApiResultEvent {

    /** The request failed for want of a network (ANDROID_SYS_NETWORK_ERROR). */
    public boolean isNetworkError;

    public BaseEvent(boolean success) {
        super(success);
    }
}
