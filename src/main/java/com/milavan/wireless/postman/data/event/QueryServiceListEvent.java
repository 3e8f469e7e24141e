/*
 * Event carrying a success flag, passed to BaseEvent, and a ServiceEntity result. The result is
 * stored unchecked and may be null.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.ServiceEntity;

public class QueryServiceListEvent extends BaseEvent {

    private ServiceEntity result;

    public QueryServiceListEvent(boolean success, ServiceEntity result) {
        super(success);
        this.result = result;
    }

    public ServiceEntity getResult() {
        return result;
    }
}
