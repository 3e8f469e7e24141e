/*
 * Reports the result of blacklisting a courier with only a success flag passed to BaseEvent.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;

public class PutPostmanIntoBlacklistEvent extends BaseEvent {
    public PutPostmanIntoBlacklistEvent(boolean success) {
        super(success);
    }
}
