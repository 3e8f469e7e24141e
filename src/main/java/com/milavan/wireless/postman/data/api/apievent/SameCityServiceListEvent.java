/*
 * Carries the result of a same-city service query: a success flag passed to BaseEvent and optional
 * AgingChoiceItems.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.AgingChoiceItems;

public class SameCityServiceListEvent extends BaseEvent {

    private AgingChoiceItems items;

    /**
     * Leaves items null, so getAgingChoiceItems returns null here.
     */
    public SameCityServiceListEvent(boolean success) {
        super(success);
    }

    public SameCityServiceListEvent(boolean success, AgingChoiceItems items) {
        super(success);
        this.items = items;
    }

    public AgingChoiceItems getAgingChoiceItems() {
        return items;
    }

}
