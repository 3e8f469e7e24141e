/*
 * Carries the result of recreating an order: a success flag passed to BaseEvent and the new order
 * id.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;

public class RecreateOrderEvent extends BaseEvent {

    private String newOrderId;

    /**
     * Leaves newOrderId null unless setNewOrderId is called later.
     */
    public RecreateOrderEvent(boolean success) {
        super(success);
    }

    public RecreateOrderEvent(boolean success, String newOrderId) {
        super(success);
        this.newOrderId = newOrderId;
    }

    public String getNewOrderId() {
        return newOrderId;
    }

    public void setNewOrderId(String newOrderId) {
        this.newOrderId = newOrderId;
    }
}
