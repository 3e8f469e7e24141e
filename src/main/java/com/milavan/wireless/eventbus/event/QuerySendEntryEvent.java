/*
 * Carries the send entry entity from a query along with the success flag, both fixed when the
 * event is built.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.postman.data.api.entity.SendEntryEntity;

public class QuerySendEntryEvent extends BaseEvent {

    private SendEntryEntity result;

    public QuerySendEntryEvent(boolean isSuccess, SendEntryEntity result) {
        super(isSuccess);
        this.result = result;
    }

    public SendEntryEntity getResult() {
        return result;
    }
}
