/*
 * Carries nearby postman data and a success flag, both set once at construction; getResult returns
 * the same reference that was passed in.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.NearbyPostmanData;

public class QueryNearbyPostmansEvent extends BaseEvent {

    private NearbyPostmanData result;

    public QueryNearbyPostmansEvent(boolean isSuccess, NearbyPostmanData result) {
        super(isSuccess);
        this.result = result;
    }

    public NearbyPostmanData getResult() {
        return result;
    }
}
