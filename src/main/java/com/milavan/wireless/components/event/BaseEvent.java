package com.milavan.wireless.components.event;

/**
 * The app's EventBus event with a success flag, message and code: unnamed.BaseEvent under the
 * name the components' callers use.
 */
public class BaseEvent extends unnamed.BaseEvent {

    public BaseEvent(boolean success) {
        super(success);
    }
}
