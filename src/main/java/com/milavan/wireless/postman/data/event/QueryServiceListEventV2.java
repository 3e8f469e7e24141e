/*
 * Event wrapping a ServiceTimeDTO. The success flag goes to BaseEvent, and getResult returns the
 * DTO exactly as the constructor received it.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeDTO;

/**
 * 获取寄件排期服务
 */
public class QueryServiceListEventV2 extends BaseEvent {
    private ServiceTimeDTO result;

    public QueryServiceListEventV2(boolean success, ServiceTimeDTO json) {
        super(success);
        this.result = json;
    }

    public ServiceTimeDTO getResult() {
        return result;
    }
}
