package com.milavan.wireless.dorado.module.channel.mtop;

/**
 * The result event of a sync channel request: the request layer's BaseEvent (success, and the
 * business flag, code and message of a failure).
 */
public class BaseEvent extends unnamed.BaseEvent {
    public BaseEvent(boolean success) {
        super(success);
    }
}
