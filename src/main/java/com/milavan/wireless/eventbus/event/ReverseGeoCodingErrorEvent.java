/*
 * Signals a reverse geocoding outcome carrying only the success flag.
 */
package com.milavan.wireless.eventbus.event;

public class ReverseGeoCodingErrorEvent extends BaseEvent {

    public ReverseGeoCodingErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }

}
