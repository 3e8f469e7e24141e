/*
 * Reports the result of a record deletion with only a success flag passed to BaseEvent.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;

public class DeleteRecordEvent extends BaseEvent{
    public DeleteRecordEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
