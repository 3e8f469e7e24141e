/*
 * Carries a cancel-order result: a success flag passed to BaseEvent and an optional
 * PostmanCancelOrderEntity.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanCancelOrderEntity;

public class CancelOrderEvent extends BaseEvent {

    private PostmanCancelOrderEntity cancelOrderEntity;

    /**
     * Leaves the entity null, so callers of getCancelOrderEntity must handle null.
     */
    public CancelOrderEvent(boolean success) {
        super(success);
    }

    public CancelOrderEvent(boolean success, PostmanCancelOrderEntity cancelOrderEntity) {
        super(success);
        this.cancelOrderEntity = cancelOrderEntity;
    }

    public PostmanCancelOrderEntity getCancelOrderEntity() {
        return cancelOrderEntity;
    }

}
