/*
 * Carries the result of an order-record query: a success flag passed to BaseEvent and an optional
 * response.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData;

public class QueryOrderRecordEvent extends BaseEvent {

    /**
     * Public and mutable, and it stays null when the one-argument constructor is used.
     */
    public MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData data;

    public QueryOrderRecordEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryOrderRecordEvent(boolean isSuccess, MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData data) {
        super(isSuccess);
        this.data = data;
    }
}
