package com.milavan.wireless.components.event;

/**
 * The app's EventBus event for a failed gateway call: eventbus.event.MtopErrorEvent under the
 * name the components' callers use.
 */
public class MtopErrorEvent extends com.milavan.wireless.eventbus.event.MtopErrorEvent {

    public MtopErrorEvent(int requestType, int errorType) {
        super(requestType, errorType);
    }

    public MtopErrorEvent(int requestType) {
        super(requestType);
    }
}
