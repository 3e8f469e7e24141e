/*
 * Event carrying a success flag, passed to BaseEvent, and a SendEntryEntity result. The result is
 * stored as passed, so it may be null.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.SendEntryEntity;

public class QuerySenderEntryEvent extends BaseEvent {

    private SendEntryEntity result;

    public QuerySenderEntryEvent(boolean success, SendEntryEntity result) {
        super(success);
        this.result = result;
    }

    public SendEntryEntity getResult() {
        return result;
    }
}
