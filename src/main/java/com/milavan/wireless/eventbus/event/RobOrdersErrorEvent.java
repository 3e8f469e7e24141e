/*
 * Signals an order grab outcome carrying only the success flag.
 */
package com.milavan.wireless.eventbus.event;

public class RobOrdersErrorEvent extends BaseEvent {

    public RobOrdersErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
