/*
 * Carries the result of an order-detail query: a success flag passed to BaseEvent and an optional
 * PostmanOrderDetailEntity.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;

public class QueryOrderDetailEvent extends BaseEvent {

    private PostmanOrderDetailEntity orderDetail;

    /**
     * Leaves orderDetail null, so getOrderDetail returns null for events built this way.
     */
    public QueryOrderDetailEvent(boolean success) {
        super(success);
    }

    public QueryOrderDetailEvent(boolean success, PostmanOrderDetailEntity orderDetail) {
        super(success);
        this.orderDetail = orderDetail;
    }

    public PostmanOrderDetailEntity getOrderDetail() {
        return orderDetail;
    }

}
