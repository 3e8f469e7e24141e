/*
 * Carries the result of a pay-amount calculation: a success flag passed to BaseEvent and, when
 * given, the computed entity.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanCalculateOrderPayEntity;

public class CalculateOrderPayEvent extends BaseEvent {

    private PostmanCalculateOrderPayEntity calculateOrderPayEntity;

    /**
     * Leaves the entity null, so getOrderAmount returns null for events built this way.
     */
    public CalculateOrderPayEvent(boolean success) {
        super(success);
    }

    public CalculateOrderPayEvent(boolean success, PostmanCalculateOrderPayEntity calculateOrderPayEntity) {
        super(success);
        this.calculateOrderPayEntity = calculateOrderPayEntity;
    }

    /**
     * Returns the whole calculation entity, not a single amount.
     */
    public PostmanCalculateOrderPayEntity getOrderAmount() {
        return calculateOrderPayEntity;
    }

}
