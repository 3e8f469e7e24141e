/*
 * Event carrying sender price info. BaseEvent receives the success flag, while the
 * OrderSenderPriceInfoEntity is kept as passed and read through getResult; no setter can replace
 * it.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.OrderSenderPriceInfoEntity;

public class QuerySenderPriceInfoEvent extends BaseEvent {
    private OrderSenderPriceInfoEntity result;

    public QuerySenderPriceInfoEvent(boolean success, OrderSenderPriceInfoEntity json) {
        super(success);
        this.result = json;
    }

    public OrderSenderPriceInfoEntity getResult() {
        return result;
    }

}
