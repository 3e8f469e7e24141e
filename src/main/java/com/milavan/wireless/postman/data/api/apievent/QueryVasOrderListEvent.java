package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.MtopMilavanAppointGetorderlistResponseData;

/**
 * The answer to one page of value-added service orders; data is null on failure.
 */
public class QueryVasOrderListEvent extends BaseEvent {

    public MtopMilavanAppointGetorderlistResponseData data;

    public QueryVasOrderListEvent(boolean isSuccess, MtopMilavanAppointGetorderlistResponseData data) {
        super(isSuccess);
        this.data = data;
    }
}
