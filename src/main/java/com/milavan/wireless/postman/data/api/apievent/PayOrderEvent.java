/*
 * Carries a pay-order result: a success flag passed to BaseEvent and a PostmanPayOrderEntity. The
 * only constructor requires the entity argument, but null is not rejected.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanPayOrderEntity;

public class PayOrderEvent extends BaseEvent {

    private PostmanPayOrderEntity payOrderEntity;

    public PayOrderEvent(boolean success, PostmanPayOrderEntity payOrderEntity) {
        super(success);
        this.payOrderEntity = payOrderEntity;
    }

    public PostmanPayOrderEntity getPayOrderEntity() {
        return payOrderEntity;
    }

}
