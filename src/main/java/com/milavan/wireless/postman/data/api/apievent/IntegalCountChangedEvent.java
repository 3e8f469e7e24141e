/*
 * Signals a count change of the kind its name gives, carrying only the success flag passed to
 * BaseEvent.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;

public class IntegalCountChangedEvent extends BaseEvent {
    public IntegalCountChangedEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
