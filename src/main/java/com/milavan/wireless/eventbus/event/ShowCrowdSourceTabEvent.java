/*
 * Event carrying two independent booleans: the inherited success flag and a separate result flag,
 * both set once by the constructor.
 */
package com.milavan.wireless.eventbus.event;

public class ShowCrowdSourceTabEvent extends BaseEvent {
    public boolean result;
    public ShowCrowdSourceTabEvent(boolean success, boolean result) {
        super(success);
        this.result = result;
    }
}
