/*
 * Event carrying the outcome of order creation. The success flag goes to BaseEvent, and the
 * OrderCreateRetEntity is stored without a check, so getResult returns whatever was passed, null
 * included.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.OrderCreateRetEntity;

/**
 * Description:
 * 创建订单
 */

public class CreateOrderEvent extends BaseEvent {
    private OrderCreateRetEntity result;

    public CreateOrderEvent(boolean success, OrderCreateRetEntity json) {
        super(success);
        this.result = json;
    }

    public OrderCreateRetEntity getResult() {
        return result;
    }
}
